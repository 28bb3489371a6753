package app.jalnetec.model

/**
 * Row of eligible_profile.
 */
data class EligibleProfileEntity(
    var primaryKey: Int? = null,
    val ssoId: String?,
    val name: String?,
    val ocn: String?,
)
