/*
 * Shows the user's notifications from an activity-scoped view model, with search filtering,
 * pull-to-refresh and a details screen opened as a child fragment. On view creation it posts an
 * inbox-opened event on the bus, clears stored push messages and the system notification, and then
 * wires the adapter and listeners before observing the view model. That order matters because the
 * observers use the lateinit adapter that setupView creates. Back presses first close the details
 * child, then an active search, and otherwise fall through to the host.
 */
package com.orange.contultauorange.fragment.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.alvanex.JalnetecEventAction
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.fragment.notifications.details.NotificationDetailsFragment
import com.orange.contultauorange.global.SecurePreferencesHolder
import com.orange.contultauorange.notifications.model.NotificationDTO
import com.orange.contultauorange.util.extensions.hideKeyboard
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.replaceChildFragment
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.view.custom.SearchLayoutView
import kotlinx.android.synthetic.main.fragment_notifications.*
import push.PushTokenSource
import jalnetec.RxBusHelper
import app.jalnetec.JalnetecActionHolder

class NotificationsFragment : NotificationsFragmentBase(), BackPressHandler {

    private lateinit var adapter: NotificationsAdapter
    /**
     * Scoped to the host activity, so notification state and unread count outlive this fragment's
     * view and are shared with other fragments of that activity.
     */
    private val viewModel: NotificationsViewModel by activityViewModels()

    override fun layout() = R.layout.fragment_notifications

    companion object {
        fun newInstance(bundle: Bundle?) = NotificationsFragment().apply {
            arguments = bundle
        }
    }

    private fun observeViewModel() {
        viewModel.notifications.observe(viewLifecycleOwner, Observer {
            onNotificationsResource(it)
        })

        viewModel.notificationsCount.observe(viewLifecycleOwner, Observer {
            onUnreadCountChanged(it)
        })
    }

    private fun onNotificationsResource(res: SimpleResource<*>) {
        if(res.status == SimpleStatus.SUCCESS) {
            // A null payload becomes an empty list, so a successful load without data shows the
            // empty view instead of keeping the previous rows.
            adapter.setNotifications((res.data as List<NotificationDTO>?)?.toMutableList()
                ?: mutableListOf())
            notificationsRv.setVisible(adapter.getNotifications().size > 0)
            noDataView.setVisible(adapter.getNotifications().size == 0)
            loadingView.hide()
            swipeRefreshLayout.isRefreshing = false
        }
        if(res.status == SimpleStatus.ERROR) {
            loadingView.hide()
            swipeRefreshLayout.isRefreshing = false
            // On error the previously loaded rows stay on screen, and the empty view appears only
            // if nothing had been loaded before.
            noDataView.setVisible(adapter.getNotifications().size == 0)
            Toast.makeText(context, "A aparut o eroare la incarcarea notificarilor", Toast.LENGTH_SHORT).show()
        }

        // Runs for every status, so search stays disabled until the adapter holds at least one
        // notification.
        searchLayoutView.isEnabled = adapter.getNotifications().size > 0
    }

    private fun onUnreadCountChanged(value: Int) {
        updateToolbarCount(value)
    }

    private fun clearNotificationBadge() {
        // Removes stored recent push messages from secure preferences, then cancels the posted
        // system notification by its shared id, so opening the inbox clears the badge.
        SecurePreferencesHolder.getSecurePreferences().removeNotifications(PushTokenSource.maxRecentMessages())
        // The null check avoids requireContext, which throws when the fragment is not attached.
        if(context != null && requireContext().getSystemService(Context.NOTIFICATION_SERVICE) != null) {
            (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager?)?.cancel(
                PushTokenSource.notificationId)
        }
    }

    private fun updateToolbarCount(count: Int) {
        val mainToolbarView = mainToolbar
        // For a count of 3 the title reads as the menu label followed by " (3)". Zero or a
        // negative count shows the bare label.
        if(count > 0) {
            mainToolbarView?.setTitle(resources.getString(R.string.menu_notifications) + " (${count})")
        } else {
            mainToolbarView?.setTitle(resources.getString(R.string.menu_notifications))
        }
    }

    private fun updateToolbarTitle(dto: NotificationDTO) {
        val mainToolbarView = mainToolbar
        // A notification without a title falls back to the generic information string.
        if(dto.title != null) {
            mainToolbarView?.setTitle(dto.title)
        } else {
            mainToolbarView?.setTitle(resources.getString(R.string.information))
        }
    }

    private fun setupView() {
        searchLayoutView.closeSearch()
        // Search stays off until onNotificationsResource sees a non-empty list.
        searchLayoutView.isEnabled = false

        adapter = NotificationsAdapter(requireContext()).apply {
            setClickListener {
                // A tap marks the item read before opening it, and a long press marks it unread
                // again without opening anything.
                viewModel.updateReadFlag(it, true)
                openNotificationDetails(it)
            }

            setLongClickListener {
                viewModel.updateReadFlag(it, false)
            }
        }

        notificationsRv.layoutManager = LinearLayoutManager(
            notificationsRv.context, RecyclerView.VERTICAL, false
        )
        notificationsRv.adapter = adapter

        mainToolbar.setOnBackListener {
            activity?.onBackPressed()
        }

        searchLayoutView?.setOnSearchActiveListener(object : SearchLayoutView.OnSearchActiveListener {
            override fun onSearchActiveChanged(searchActive: Boolean) {
                mainToolbar?.setTitleVisibility(if(searchActive) View.GONE else View.VISIBLE)
            }
        })

        searchLayoutView?.setOnSearchQueryChangedListener(object : SearchLayoutView.OnSearchQueryChangedListener {
            override fun onQueryChanged(query: String) {
                adapter.setFilterQuery(query)
                // Pull-to-refresh is allowed only while no filter query is typed.
                swipeRefreshLayout.isEnabled = query.isEmpty()
            }
        })

        swipeRefreshLayout?.setOnRefreshListener {
            viewModel.loadNotifications()
        }
        swipeRefreshLayout?.setColorSchemeResources(
            android.R.color.holo_orange_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_orange_dark,
            android.R.color.holo_orange_light
        )

        notificationsRv.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any change in scroll state, including the start of a drag, dismisses the soft
                // keyboard.
                activity?.hideKeyboard()
                return super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    private fun openNotificationDetails(dto: NotificationDTO) {
        // Details replace the contents of the child container, and onBackPressed pops this child
        // stack to return to the list.
        replaceChildFragment(R.id.childFragmentContainer,  NotificationDetailsFragment.newInstance(dto))
        searchLayoutView?.closeSearch()
        searchLayoutView?.isEnabled = false
        activity?.hideKeyboard()
        // Clearing the filter means the full list shows again when the user comes back from
        // details.
        adapter.setFilterQuery("")
        updateToolbarTitle(dto)
    }



    //region back press handler impl
    override fun onBackPressed(): Boolean {
        // A child fragment here means details are open. After popping it, search is re-enabled and
        // the unread count is refreshed, because opening details marked an item read.
        if(childFragmentManager.fragments.size > 0) {
            childFragmentManager.popBackStack()
            searchLayoutView?.isEnabled = true
            viewModel.refreshNotificationsCount()
            return true
        }

        if(searchLayoutView?.isSearchActive() == true) {
            searchLayoutView?.closeSearch()
            return true
        }

        // False tells the caller that this fragment did not consume the back press.
        return false
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bus event is posted before the badge is cleared and the view is built, once per view
        // creation.
        RxBusHelper.post(JalnetecActionHolder(JalnetecEventAction.ACTION_OPEN_NOTIFICATION_INBOX))
        clearNotificationBadge()
        setupView()
        observeViewModel()
    }


}
