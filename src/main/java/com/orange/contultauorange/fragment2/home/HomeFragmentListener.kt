package com.orange.contultauorange.fragment2.home

import com.orange.contultauorange.api.pojo.funnybits.response.UserPrizeResponse
import com.orange.contultauorange.model.funnybits.Event
import com.orange.contultauorange.model.funnybits.Prize
import com.orange.contultauorange.model.funnybits.User
import com.orange.contultauorange.model.funnybits.UserEvent
import com.orange.contultauorange.model.funnybits.UserPrize
import com.orange.contultauorange.view.funnybits.EventItemView

/** What the step-game card of the home screen shows and observes. */
interface HomeFragmentListener {
    fun observeFunnyBitsData()
    fun observePrizeDialog()
    fun observeLoading()
    fun observeErrors()
    fun checkLocationPermission()
    fun openFriendsPage()
    fun setupBenefitsSelectListener()
    fun showNoConnectionSnackbar()
    fun showUserPrizeDialog(userPrizeResponse: UserPrizeResponse)
    fun showPrizes(prizes: List<Prize>)
    fun showServiceError()
    fun showHistoricalBenefits(prizes: List<UserPrize>?)
    fun showErrorMessage(errorMessage: String?)
    fun showHeaderLoader()
    fun hideHeaderLoader()
    fun updateFunnyBits(count: Int)
    fun startEventTracking()
    fun setEvents(events: ArrayList<EventItemView.FunnyBitsEvent>)
    fun showCurrentEvent(event: Event)
    fun showLastEvent(lastEvent: Event, userEvent: UserEvent)
    fun setCounterValue(value: Long?)
    fun showMaxReached(event: Event?, isGlobal: Boolean = false)
    fun showUser(user: User)
    fun onSelected()
    fun showLoading(show: Boolean = true)
}
