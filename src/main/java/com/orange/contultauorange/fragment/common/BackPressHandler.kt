package com.orange.contultauorange.fragment.common

/**
 * BaseContainerFragment pops its own stack when a child returns false.
 */
interface BackPressHandler {
    /**
     * @return true, if 'back press' event handled. Otherwise the parent will dispatch it.
     */
    fun onBackPressed(): Boolean
}
