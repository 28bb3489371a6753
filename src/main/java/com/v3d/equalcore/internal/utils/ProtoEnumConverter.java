package com.v3d.equalcore.internal.utils;

/**
 * Converts the SDK enums into the numeric values of the report protocol: the constant's ordinal,
 * or null when there is no value.
 */
public final class ProtoEnumConverter {

    private ProtoEnumConverter() {
    }

    public static Integer convert(Enum<?> value) {
        return value == null ? null : value.ordinal();
    }

    public static Integer convert(Boolean value) {
        return value == null ? null : (value ? 1 : 0);
    }

    /** The converted value as written in the SDK's text records. */
    public static String formatEnum(Enum<?> value) {
        return ValueFormatter.format(convert(value));
    }
}
