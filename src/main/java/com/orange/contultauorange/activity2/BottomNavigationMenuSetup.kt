package com.orange.contultauorange.activity2

/**
 * Bottom navigation menu variants for different user segments
 */
enum class BottomNavigationMenuSetup {
    // normal user
    NORMAL,
    // yoxo subscriber
    YOXO_SUBSCRIBER
}
