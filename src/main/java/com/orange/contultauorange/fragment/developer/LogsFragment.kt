/*
 * Shows log entries in a RecyclerView. Incoming entries are held in a pending list and flushed to
 * the adapter in one batch on each view model tick, and the list auto-scrolls only when it was
 * already showing its last row. A StringBuilder keeps the same entries as text. Two icons on the
 * parent developer screen's toolbar act on all these buffers together: one clears logcat, the
 * pending list, the adapter and the text, and the other copies the text and opens a mail client.
 */
package com.orange.contultauorange.fragment.developer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.fragment.common.BackPressHandler
import com.orange.contultauorange.util.extensions.copyToClipboard
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.view.MainToolbarView

class LogsFragment : BaseLogsFragment(), BackPressHandler {

    private val viewModel: LogsViewModel by viewModels()
    private var layoutManager: LinearLayoutManager? = null
    var adapter: LogsAdapter? = null
    /**
     * True only while the user is dragging the list, and in that case updateLogsScroll skips its
     * auto-scroll.
     */
    private var userScrolling = false

    /**
     * Opens the mail client for the logs after a short delay.
     */
    private fun scheduleMailIntent() {
        // Posts on the main looper with a 2000 ms delay, so the fragment may already be detached
        // when launchMailIntent runs.
        Handler(Looper.getMainLooper()).postDelayed({ launchMailIntent() }, 2000)

    }

    private fun launchMailIntent() {
        // The delayed call can arrive after the fragment has left its activity, where
        // startActivity would throw, so it returns early instead.
        if (!isAdded) return
        val intent = Intent(Intent.ACTION_VIEW)
        val logs ="Logs"
        val data = Uri.parse("mailto:logs@mail.example?subject=$logs")
        intent.data = data
        startActivity(intent)
    }

    private fun setupView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv)
        recyclerView.setHasFixedSize(true)
        val myLayoutManager = LinearLayoutManager(recyclerView.getContext())
        layoutManager = myLayoutManager
        recyclerView.setLayoutManager(myLayoutManager)
        context?.let {
            val myAdapter = LogsAdapter(it)
            adapter = myAdapter
            recyclerView.setAdapter(myAdapter)
        }
        // Entries wait here between ticks and updateLogsScroll drains them, while stringBuilder
        // keeps every entry as text until the delete icon clears it.
        val pendingItems = mutableListOf<LogEntry>()
        val stringBuilder = StringBuilder()
        viewModel.getLogEvents()?.observe(viewLifecycleOwner) { e ->
            appendLogEvent(pendingItems, stringBuilder, e)
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView2: RecyclerView, state: Int) {
                super.onScrollStateChanged(recyclerView2, state)
                // Settling or idle states reset the flag, so only an active drag blocks
                // auto-scroll.
                userScrolling = state == RecyclerView.SCROLL_STATE_DRAGGING
            }

            override fun onScrolled(recyclerView2: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView2, dx, dy)
                // canScrollVertically(1) checks for room below, so the go-down button shows only
                // when the list is not at its end.
                val view = requireView().findViewById<View>(ViewIds.buttonGoDown)
                view.setVisible(recyclerView2.canScrollVertically(1))
            }
        })
        // Each tick moves all pending entries into the adapter at once instead of updating it once
        // per entry.
        viewModel.ticker.observe(viewLifecycleOwner) { tick -> updateLogsScroll(pendingItems, tick) }
        requireView().findViewById<View>(ViewIds.buttonGoDown).setOnClickAction {
            val currentAdapter = adapter
            if (currentAdapter != null) {
                requireView().findViewById<RecyclerView>(ViewIds.rv).scrollToPosition(currentAdapter.getItems().size - 1)
            }
        }

        // Only a DeveloperFragment parent supplies the toolbar; under any other host it is null
        // and every toolbar step below is skipped.
        fun findDeveloperToolbar(host: Fragment?): MainToolbarView? {
            return if (host is DeveloperFragment) {
                parentFragment?.view?.findViewById(ViewIds.toolbar)
            } else {
                null
            }
        }

        val toolbar = findDeveloperToolbar(parentFragment)
        toolbar?.findViewById<ImageView>(ViewIds.rightCustomIcon)?.setImageResource(R.drawable.ic_delete_black)
        toolbar?.findViewById<ImageView>(ViewIds.rightCustomIcon2)
            ?.setImageResource(R.drawable.ic_mail_outline_black)

        fun showRightCustomLayout(toolbarView: MainToolbarView): MainToolbarView {
            toolbarView.findViewById<RelativeLayout>(ViewIds.rightCustomLayout)?.let { layout -> layout.show() }
            return toolbarView
        }

        toolbar?.let { showRightCustomLayout(it) }
        toolbar?.findViewById<ImageView>(ViewIds.rightCustomIcon)?.let { it.show() }
        toolbar?.findViewById<ImageView>(ViewIds.rightCustomIcon2)?.let { it.show() }
        // Clears logcat, pending entries, adapter rows and the text buffer together, so the screen
        // and the copied text stay in step.
        toolbar?.setOnRightIconClickListener {
            viewModel.clearLogcat()
            pendingItems.clear()
            adapter?.clearItems()
            stringBuilder.clear()
        }
        // Copies the accumulated text first and then opens mail after the delay.
        toolbar?.setOnRightIcon2ClickListener {
            val logs = stringBuilder.toString()
            logs.copyToClipboard("Logs copied, launching mail client", context)
            scheduleMailIntent()
        }
    }

    private fun appendLogEvent(loopItems: MutableList<LogEntry>, stringBuilder: StringBuilder, e: LogEntry) {
        loopItems.add(e)
        stringBuilder.append("${e.tag} : ${e.message} \n")
    }

    private fun updateLogsScroll(loopItems: MutableList<LogEntry>, tick: Boolean?) {
        val myLoopItems = loopItems
        if (myLoopItems.size > 0) {
            // Index of the last row before the batch is added; with no adapter it falls back to 0.
            val adapterSize = (adapter?.getItemCount() ?: 1) - 1
            adapter?.addItems(myLoopItems)
            val manager = layoutManager
            if (manager != null) {
                val findLastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // Scrolls only if the old last row was visible or nothing is laid out yet (-1).
                // For example, with 5 rows, row 4 visible and 3 new entries, it scrolls to row 7.
                if (findLastVisibleItemPosition == adapterSize || findLastVisibleItemPosition == -1) {
                    val newAdapterSize = (adapter?.getItemCount() ?: 1) - 1
                    if (!userScrolling) {
                        view?.findViewById<RecyclerView>(ViewIds.rv)?.scrollToPosition(newAdapterSize)
                    }
                }
            }
            // Emptied so the next tick does not add the same entries again.
            myLoopItems.clear()


        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun layout(): Int {
        return R.layout.fragment_logs
    }

    companion object {
        fun createInstance(): LogsFragment {
            return LogsFragment()
        }
    }
}
