/*
 * Wipes the app's stored session and data in one call. clearAllData resets the profile store and
 * user state objects, clears the user model, resets the refresh throttle when one was supplied,
 * empties API stores, databases and plain preferences, and clears the request dispatcher's
 * entries, cache and pending requests. The developer screen calls it just before finishing the
 * activity.
 */
package com.orange.contultauorange.fragment.developer

import androidx.lifecycle.ViewModel
import app.endpoints.RequestDispatcher
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import profiles.ProfileStore

class DeveloperViewModel(
        private val session: RefreshThrottle?,
        private val userService: ProfileStore,
) : ViewModel() {

    fun clearAllData() {
        userService.reset()
        UserStateHolder.reset()
        UserStateInfo.instance.clearAll()
        UserModel.getInstance().clear()
        session?.resetThrottle()
        ApiStoreProvider.clearAllStores()
        ApiStoreProvider.clearDatabases()
        PlainPreferences.clear()
        ApiStoreProvider.clearDatabases()
        RequestDispatcher.getInstance().entries.clear()
        RequestDispatcher.getInstance().cache.clear()
        RequestDispatcher.getInstance().pendingRequests.clear()
    }
}
