package com.v3d.equalcore.external.manager.result.data.cube;

/**
 * @hide
 * @brief Enum class EQTechnology used to store the couple bearer supported
 */
public enum EQTechnology {

    /**
     * Value associated with the technology 4G
     */
    techno4G(4),

    /**
     * Value associated with the technology 3G
     */
    techno3G(3),

    /**
     * Value associated with the technology 2G
     */
    techno2G(2),

    /**
     * Default technology
     */
    technoNC(0);
    /**
     * Value of the one technology
     */
    private final int mValue;

    /**
     * Constructor of EQTechnology
     * @param value the value to set
     */
    EQTechnology(int value) {
        // The value equals the generation number (4, 3, 2), and 0 is kept for the default
        // technology.
        this.mValue = value;
    }

    /**
     * Get the technology value
     * @return the technology value
     */
    public int getValue() {
        return mValue;
    }
}
