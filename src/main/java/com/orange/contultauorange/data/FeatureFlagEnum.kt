/*
 * Names feature flags, each paired with its string key.
 */
package com.orange.contultauorange.data

enum class FeatureFlagEnum(val key: String) {
    MyHeartbeats("myHeartbeats"),
    FunnyBits("FunnyBits"),
    AsyncChat("AsyncChat"),
    PpyRegister("PpyRegister")
}
