package com.orange.contultauorange.model

/**
 * Every field has a default, so a bare instance holds no profiles.
 */
class ProfilesData(
  val ssoId: String? = null,
  val ssoUsername: String? = null,
  val lastProfileId: String? = null,
  val profiles: List<Profile> = emptyList()
) {
  /** The profile of lastProfileId; null when none has that id. */
  val lastProfile: Profile?
    get() = profiles.firstOrNull { it.id == lastProfileId }
}
