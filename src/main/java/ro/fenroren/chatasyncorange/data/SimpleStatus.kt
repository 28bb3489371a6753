package ro.fenroren.chatasyncorange.data

/**
 * Status of a resource that is provided to the UI.
 */
enum class SimpleStatus {
    /**
     * Unlike Status, these values do not record network versus cache origin.
     */
    ERROR,
    LOADING,
    SUCCESS,
    UPDATE
}
