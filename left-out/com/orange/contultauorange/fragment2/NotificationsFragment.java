/*
 * Shows the user's notifications as a searchable, sortable inbox and as a detail view of one
 * notification, switching between the two through the state field. onStart restores user and
 * profile data from preferences on a background thread, then loadProfilesAndUser fetches whatever
 * is still missing before loadContent decides between opening the notification whose id came in
 * the arguments and loading the inbox. Network steps run as ActionSequence actions (mark read,
 * fetch, refresh list), and each one calls proceed on its sequence when it succeeds. Static
 * callback classes carry the fragment and sequence through RequestQueue and
 * NotificationSsoService, and they write results back into the fragment's notifications, adapter
 * and views.
 */
package com.orange.contultauorange.fragment2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.logout.LogoutHelper;
import com.orange.contultauorange.activity2.FragmentNavigation;
import com.orange.contultauorange.api.ApiCallbacks;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.api.NotificationApi;
import com.orange.contultauorange.api.NotificationApiImpl;
import com.orange.contultauorange.api.ApiService;
import com.orange.contultauorange.api.ProfileService;
import com.orange.contultauorange.api.SubscriberRequests;
import com.orange.contultauorange.api.UserApi;
import com.orange.contultauorange.api.queue.RequestQueue;
import com.orange.contultauorange.fragment2.broadcast.NotificationBroadcasts;
import com.orange.contultauorange.global.AppPreferences;
import com.orange.contultauorange.global.SessionManager;
import com.orange.contultauorange.listeners.BackPressListener;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.notifications.ActionSequence;
import com.orange.contultauorange.notifications.MyOrangeFirebaseMessagingService;
import com.orange.contultauorange.notifications.NotificationFormatter;
import com.orange.contultauorange.notifications.NotificationSsoService;
import com.orange.contultauorange.notifications.PromoAdapter;
import com.orange.contultauorange.notifications.model.ItemAction;
import com.orange.contultauorange.notifications.model.Notification;
import com.orange.contultauorange.oauth.AccessTokenRequestData;
import com.orange.contultauorange.oauth.UserData;
import com.orange.contultauorange.profiles.Profile;
import com.orange.contultauorange.profiles.ProfilesData;
import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.contultauorange.util.Logger;
import com.orange.contultauorange.view.DialogUtils;
import com.orange.contultauorange.view.MainToolbarView;
import com.orange.contultauorange.view.custom.SearchLayoutView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the swipe-to-refresh listener, which reloads the inbox, and as a back-press listener
 * that leaves the detail view or closes search before the host handles back.
 */
public class NotificationsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BackPressListener {

    private SearchView searchView;
    private SearchLayoutView searchLayout;
    private MenuItem searchMenuItem;

    /**
     * Created in onAttach together with userApi, so neither is available before the fragment is
     * attached.
     */
    private NotificationApi notificationApi;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Set from the server by loadUnreadCount, then kept in step locally: decremented when an
     * unread item is opened and incremented when a read item is long-pressed back to unread.
     * updateTitle shows it in the inbox title.
     */
    private int unreadCount;

    /**
     * Keeps the extras as fragment arguments; getDetailsId later reads an int "id" from a nested
     * "data" bundle in them to open one notification directly.
     */
    public static NotificationsFragment newInstance(Bundle extras) {
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private final Gson gson = new Gson();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; onStart relies on this to move back from its worker thread before
     * loading.
     */
    private final Handler handler = new Handler();
    private final ProfileService profileService = new SubscriberRequests();
    private UserApi userApi;

    private MainToolbarView toolbar;
    private MenuItem rootMenuItem;
    // inbox
    private ListView inboxListView;
    /**
     * Null until loadContent, showDetails or showInbox sets it, and null is treated like INBOX
     * wherever the code only checks for DETAILS.
     */
    private FragmentState state;
    View noNotificationsView;
    private View pendingView;
    // details view
    private View detailsContainer;
    private TextView detailTimeView;
    private TextView detailDateView;
    private WebView detailWebView;
    private LinearLayout actionsContainer;
    /**
     * Kept while the details are shown so that loadContent can show them again after a restart,
     * and cleared by hideDetails.
     */
    private Notification selectedNotification;
    /**
     * UI elements
     **/
    PromoAdapter adapter;
    /**
     * UI data
     **/
    List<Notification> notifications;
    /**
     * Action sequences for loading the inbox and for sending the read status
     **/
    private ActionSequence actionSequence;
    /**
     * Holds the one-action sequence made by queueReadAction; a new sequence replaces the old one
     * on every open or long-press.
     */
    private ActionSequence readActions;

    /**
     * True when the fragment was opened for a specific notification id; loadNotifications then
     * leaves out the RefreshListAction so the fetched inbox does not replace the detail view.
     */
    private boolean fromDetails = false;

    /**
     * Passed as the error listener to every NotificationSsoService load. On any error it calls
     * refreshList with no sequence, so the list shows whatever notifications are already held (or
     * the empty view) and no sequence is advanced.
     */
    final NotificationSsoService.ErrorListener ssoListener = new NotificationSsoService.ErrorListener() {
        @Override
        public void onError(Exception e) {
            refreshList(null);
        }

        @Override
        public void onError(int code, String message) {
            refreshList(null);
        }
    };

    /**
     * Creates the API objects here rather than in field initializers, so they exist before onStart
     * begins loading.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userApi = new ApiService();
        notificationApi = new NotificationApiImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    /**
     * Clearing these three views marks the view as gone: refreshList checks pendingView,
     * showDetails checks detailDateView and setTitle checks toolbar, so late network callbacks
     * return instead of touching destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detailDateView = null;
        toolbar = null;
        pendingView = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notifications_list, menu);
        rootMenuItem = menu.findItem(R.id.root_menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // Sort order 1 means by type and any other value means by date, the same rule
        // onOptionsItemSelected writes and refreshList applies.
        if (AppPreferences.getInstance().getSortOrder() == 1) {
            menu.findItem(R.id.sort_by_type).setChecked(true);
        } else {
            menu.findItem(R.id.sort_by_date).setChecked(true);
        }
        searchView = (SearchView) a.g.k.g_2.b(searchMenuItem);

        setupSearch(searchView);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Clears the pending-notifications key and cancels the status-bar notification with
     * NOTIFICATION_ID, because the user is now looking at the inbox. It then starts the load chain
     * off the main thread.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppPreferences.getInstance().clearKey(MyOrangeFirebaseMessagingService.KEY_PENDING_NOTIFICATIONS);
        if (getContext() != null && getContext().getSystemService(Context.NOTIFICATION_SERVICE) != null) {
            ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(MyOrangeFirebaseMessagingService.NOTIFICATION_ID);
        }
        fromDetails = false;

        // Parsing the stored JSON runs on a worker thread; only missing models are filled in, and
        // profiles are sorted right after they are restored.
        new Thread(() -> {
            if (UserModel.getInstance().getUserData() == null) {
                UserModel.getInstance().setUserData(
                        gson.fromJson(AppPreferences.getInstance().getUserDataJson(), UserData.class));
            }

            if (UserModel.getInstance().getProfilesData() == null) {
                UserModel.getInstance().setProfilesData(
                        gson.fromJson(AppPreferences.getInstance().getProfilesDataJson(), ProfilesData.class));
                if (UserModel.getInstance().getProfilesData() != null) {
                    UserModel.getInstance().getProfilesData().sortProfiles();
                }
            }

            // Goes back to the handler's thread before loadProfilesAndUser, which starts API calls
            // and later touches views.
            handler.post(this::loadProfilesAndUser);
        }).start();
    }

    /**
     * Looks up all inbox and detail views, wires the listeners, then records the swipe indicator's
     * original offsets, which filterNotifications needs to restore.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.mainToolbar);
        // Back from the toolbar checks the same order as onBackPressed (details, then open
        // search), but when neither applies it pops the host's navigation. It returns
        // kotlin.Unit.INSTANCE because the listener is a Kotlin function type.
        toolbar.setOnBackListener(() -> {
            if (state == FragmentState.DETAILS) {
                showInbox();
            } else if (searchLayout.isSearchOpen()) {
                searchLayout.closeSearch();
            } else if (getActivity() instanceof FragmentNavigation) {
                ((FragmentNavigation) getActivity()).pop();
            }
            return kotlin.Unit.INSTANCE;
        });

        detailDateView = view.findViewById(R.id.ntfs_detail_date);
        inboxListView = view.findViewById(R.id.inbox_listview);
        swipeRefresh = view.findViewById(R.id.swipe_container);
        pendingView = view.findViewById(R.id.pending_view);
        noNotificationsView = view.findViewById(R.id.no_notifications_info);
        detailTimeView = view.findViewById(R.id.ntfs_detail_time);
        detailWebView = view.findViewById(R.id.ntfs_detail_webview);
        detailsContainer = view.findViewById(R.id.notification_details);
        actionsContainer = view.findViewById(R.id.actions_container);
        searchLayout = view.findViewById(R.id.searchView);

        setupListeners();

        // Must run after swipeRefresh is assigned above, since it reads the layout's current
        // offsets.
        saveRefreshOffsets();
    }

    /**
     * Home in the detail view goes back to the inbox. Sort choices are stored (0 for date, 1 for
     * type) and applied only once an adapter exists; before that the menu item falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (state == FragmentState.DETAILS && item.getItemId() == android.R.id.home) {
            showInbox();
            return true;
        }

        if (adapter == null) {
            return super.onOptionsItemSelected(item);
        }

        switch (item.getItemId()) {

            case R.id.sort_by_date:
                item.setChecked(true);
                AppPreferences.getInstance().setSortOrder(0);
                adapter.sortByDate();
                adapter.notifyDataSetChanged();
                break;
            case R.id.sort_by_type:
                item.setChecked(true);
                AppPreferences.getInstance().setSortOrder(1);
                adapter.sortByType();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * INBOX shows the list or the empty view; DETAILS hides the list and shows one notification
     * with its action buttons.
     */
    private enum FragmentState {
        INBOX,
        DETAILS
    }

    /**
     * Sends the notification's current read flag, which the caller has already changed, as a
     * single MarkReadAction in a new sequence of its own.
     */
    private void queueReadAction(Notification notification) {
        ActionSequence.Action[] actions = new ActionSequence.Action[]{
                new MarkReadAction(notification.getId(), notification.isRead())
        };

        List<ActionSequence.Action> actionList = new ArrayList<>(Arrays.asList(actions));

        readActions = new ActionSequence();
        readActions.execute(actionList);
    }

    private void setUnreadTitle(int unreadCount) {

    }

    /**
     * Opening an unread item marks it read locally first, so the title count and list update at
     * once, then sends the read flag and broadcasts the refresh action intent. Already-read items
     * just open.
     */
    private void openNotification(int position) {
        Notification notification = notifications.get(position);
        if (!notification.isRead()) {
            notification.setRead(true);
            // With unreadCount 3 and an unread item opened, the count becomes 2 and the inbox
            // title shows "(2)" next time updateTitle runs in INBOX state.
            unreadCount--;
            updateTitle(notification);
            adapter.notifyDataSetChanged();
            queueReadAction(notification);
            if (getContext() != null) {
                a.o.a.a_2.a(getContext()).a(new Intent(NotificationBroadcasts.Actions.refreshAction()));
            }
        }
        showDetails(notification);
        hideInboxList();
    }

    /**
     * Only turns read items back to unread; a long press on an unread item changes nothing.
     */
    private void toggleRead(int position) {
        Notification notification = notifications.get(position);
        if (notification.isRead()) {
            notification.setRead(false);
            unreadCount++;
            updateTitle(notification);
            adapter.notifyDataSetChanged();
            queueReadAction(notification);
        }
    }

    /**
     * -1 means not yet saved; saveRefreshOffsets fills each one only while it is still negative,
     * so the first values read are kept across view recreations.
     */
    private int progressEndOffset = -1, progressStartOffset = -1;

    private void saveRefreshOffsets() {
        /** Save the original offsets of the progress view once **/
        if (progressEndOffset < 0) {
            progressEndOffset = swipeRefresh.getProgressViewEndOffset();
        }

        if (progressStartOffset < 0) {
            progressStartOffset = swipeRefresh.getProgressViewStartOffset();
        }
    }

    /**
     * Adjusts only the swipe indicator, not the list. While search text is present, the offsets
     * and trigger distance are replaced by fixed large constants; empty text restores the saved
     * original offsets and uses progressEndOffset as the trigger distance.
     */
    private void filterNotifications(String text) {
        if (text.isEmpty()) {
            swipeRefresh.setProgressViewOffset(false, progressStartOffset, progressEndOffset);
        } else {
            swipeRefresh.setProgressViewOffset(false, 9999999, 19999998);
        }

        swipeRefresh.setDistanceToTriggerSync(text.isEmpty() ? progressEndOffset : 9999999);
    }

    /**
     * The adapter position is used as an index into notifications, so the adapter must list items
     * in the same order as that list.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int adapterPosition, long id) {
            openNotification(adapterPosition);
        }
    }

    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            toggleRead(position);
            // Returning true consumes the long press, so the item click does not also fire.
            return true;
        }
    }

    /**
     * Two search paths exist: this layout filters the adapter and also changes the swipe
     * indicator, while setupSearch wires the menu's SearchView to filter only.
     */
    private void setupListeners() {
        searchLayout.setOnSearchActiveListener(searchActive -> {
            if (toolbar != null) {
                toolbar.setTitleVisibility(searchActive ? View.GONE : View.VISIBLE);
            }
        });
        searchLayout.setOnSearchQueryChangedListener(s -> {
            if (adapter != null) {
                adapter.getFilter().filter(s);
            }
            filterNotifications(s);
        });
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light);
        // Allows pull-to-refresh only when the first visible row's top is at or below the list's
        // top edge, i.e. the list is scrolled fully up; an empty list gives 0 and keeps refresh
        // enabled.
        inboxListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int topRowVerticalPosition =
                        (inboxListView == null || inboxListView.getChildCount() == 0) ? 0 : inboxListView.getChildAt(0).getTop();
                swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (getActivity() != null) KeyboardUtils.hideKeyboard(getActivity());
                Logger.debug(NotificationsFragment.class.getSimpleName(), "onScrollStateChanged " + scrollState);
            }
        });
    }

    /**
     * Both the submitted query and each text change are passed to the adapter's filter; nothing
     * happens while no adapter exists.
     */
    private void setupSearch(final SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the list from the notifications already held if there are any, otherwise shows the
     * loading view; no network call is made here.
     */
    private void showInbox() {
        state = FragmentState.INBOX;
        if (notifications != null) {
            refreshList(null);
        } else {
            showPendingView();
        }
        hideDetails();
    }

    /**
     * Does nothing once the fragment is detached or its activity is finishing. In DETAILS it uses
     * the notification title, falling back to the information string when no notification is
     * given; otherwise, with unreadCount 5, the title becomes the notifications string followed by
     * " (5)".
     */
    private void updateTitle(Notification notification) {
        if (isDetached()) {
            return;
        }

        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        if (state == FragmentState.DETAILS) {
            if (notification != null) {
                setTitle(notification.getTitle());
            } else {
                setTitle(getResources().getString(R.string.information));
            }
        } else {
            if (unreadCount > 0) {
                setTitle(getResources().getString(R.string.menu_notifications) + " (" + unreadCount + ")");
            } else {
                setTitle(getResources().getString(R.string.menu_notifications));
            }
        }
    }

    /**
     * A null title or a destroyed toolbar is ignored, so callers need no checks of their own.
     */
    private void setTitle(String title) {
        if (title != null && toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Not private because SsoDetailsListener calls it; guarded against a destroyed view for the
     * same reason.
     */
    final void hidePendingView() {
        if (pendingView != null) {
            pendingView.setVisibility(View.GONE);
        }
    }

    private void showPendingView() {
        pendingView.setVisibility(View.VISIBLE);
    }

    final void hideInboxList() {
        if (inboxListView != null) {
            inboxListView.setVisibility(View.GONE);
        }
    }

    /**
     * Called with a sequence by RefreshListAction and without one from ssoListener and showInbox.
     * It builds a new adapter each time, then re-applies the stored sort order.
     */
    private void refreshList(ActionSequence actionSequence) {
        if (pendingView == null) { // view may already be destroyed
            return;
        }
        hidePendingView();

        // Re-enables search, which showDetails disables.
        searchLayout.setEnabled(true);

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        if (notifications != null && notifications.size() > 0) {
            noNotificationsView.setVisibility(View.GONE);
            hidePendingView();
            // Attaching the click listeners here means items become clickable only after the first
            // successful refresh.
            adapter = new PromoAdapter(getActivity(), notifications);
            inboxListView.setAdapter(adapter);

            inboxListView.setOnItemClickListener(new ItemClickListener());
            inboxListView.setOnItemLongClickListener(new ItemLongClickListener());
            if (state != FragmentState.DETAILS) {
                inboxListView.setVisibility(View.VISIBLE);
                setMenuVisible(true);
                updateTitle(null);
            }

            // Sorts the adapter right after it is set, so it must stay after setAdapter for the
            // list to show the stored order.
            if (AppPreferences.getInstance().getSortOrder() == 1) {
                adapter.sortByType();
            } else {
                adapter.sortByDate();
            }
        } else {
            updateTitle(null);
            inboxListView.setVisibility(View.GONE);
            hidePendingView();
            noNotificationsView.setVisibility(View.VISIBLE);
        }

        // Advances the caller's sequence only after the list state is final.
        if (actionSequence != null) {
            actionSequence.proceed();
        }
    }

    /**
     * Loads profiles when either model is missing, then user data if still missing, and only then
     * loadContent. If both were restored in onStart, it goes straight to loadContent.
     */
    private void loadProfilesAndUser() {
        if (UserModel.getInstance().getProfilesData() == null
                || UserModel.getInstance().getUserData() == null) {
            notificationApi.loadProfiles(new ApiCallbacks.ResponseCallback<ProfilesData>() {
                @Override
                public void onSuccess(ProfilesData data) {
                    UserModel.getInstance().setProfilesData(data);
                    if (UserModel.getInstance().getUserData() == null) {
                        userApi.loadUserData(new ApiCallbacks.ResponseCallback<UserData>() {
                            @Override
                            public void onSuccess(UserData data) {
                                UserModel.getInstance().setUserData(data);
                                loadContent();
                            }

                            @Override
                            public void onFailure(MAResponseException error) {
                                handleLoadError(error);
                            }
                        });
                    } else {
                        loadContent();
                    }
                }

                @Override
                public void onFailure(MAResponseException error) {
                    handleLoadError(error);
                }
            });
        } else {
            loadContent();
        }
    }

    private void handleLoadError(MAResponseException error) {
    }

    /**
     * An id in the arguments always wins: the details are fetched and the inbox is loaded with
     * that id marked read. Otherwise a notification already on screen is shown again, and the
     * inbox is only loaded when none is held yet.
     */
    private void loadContent() {
        if (hasDetailsId()) {
            fromDetails = true;

            state = FragmentState.DETAILS;
            hideInboxList();

            int id = getDetailsId();
            fetchDetails(id, null);
            loadNotifications(id);
        } else {
            // Restores the detail view after onStart instead of replacing it with the inbox.
            if (state == FragmentState.DETAILS && selectedNotification != null) {
                showDetails(selectedNotification);
                return;
            }

            // A non-empty list already held is kept as it is; pull-to-refresh is then the way to
            // reload it.
            if (notifications == null || notifications.size() == 0) {
                state = FragmentState.INBOX;
                loadNotifications(-1);
            }
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so 0 and absence both map to -1. With data
     * holding id 42 the result is 42; without a "data" bundle it is -1.
     */
    private int getDetailsId() {
        if (getArguments() != null && getArguments().getBundle("data") != null
                && getArguments().getBundle("data").getInt("id") != 0) {
            return getArguments().getBundle("data").getInt("id");
        } else {
            return -1;
        }
    }

    private boolean hasDetailsId() {
        return getDetailsId() != -1;
    }

    /**
     * The unread count is fetched on its own, outside the sequence. For id 42 coming from details
     * the actions are MarkRead(42, true) then Fetch; from a refresh with -1 they are Fetch then
     * RefreshList.
     */
    private void loadNotifications(int notificationId) {
        actionSequence = new ActionSequence();
        loadUnreadCount(null);

        List<ActionSequence.Action> actions = new ArrayList<>();
        if (notificationId > 0) {
            actions.add(new MarkReadAction(notificationId, true));
        }
        actions.add(new FetchAction());
        if (!fromDetails) {
            actions.add(new RefreshListAction());
        }

        actionSequence.execute(actions);
    }

    /**
     * On failure, the dialog's retry repeats this same call with the same sequence, which is
     * advanced only once a count has arrived.
     */
    private void loadUnreadCount(ActionSequence seq) {
        profileService.fetchUnreadCount(new ApiCallbacks.ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                unreadCount = count;
                if (seq != null) {
                    seq.proceed();
                }
            }

            @Override
            public void onFailure(MAResponseException error) {
                DialogInterface.OnClickListener onClick = (dialog, which) -> loadUnreadCount(seq);
                showErrorDialog(onClick);
            }
        });
    }

    /**
     * Records the notification before the view check, so even when the views are gone loadContent
     * can show it later. Search is closed and disabled and the menu hidden while details are
     * visible.
     */
    void showDetails(Notification notification) {
        selectedNotification = notification;

        hidePendingView();

        searchLayout.closeSearch();
        searchLayout.setEnabled(false);

        // hide search keyboard
        hideSearchKeyboard();

        // hide menu items
        setMenuVisible(false);

        // A null date view means onDestroyView has run, so none of the detail views may be
        // touched.
        if (detailDateView == null) {
            return;
        }

        detailDateView.setText(NotificationFormatter.formatDate(notification.getCreatedAt(),
                getResources().getString(R.string.today)));
        detailTimeView.setText(NotificationFormatter.formatTime(notification.getCreatedAt()));
        // The body is loaded as HTML text with no base URL.
        detailWebView.loadDataWithBaseURL(null, notification.getBody(), "text/html", "utf-8", null);

        detailsContainer.setVisibility(View.VISIBLE);
        state = FragmentState.DETAILS;

        updateTitle(notification);
        setUnreadTitle(unreadCount);
        updateActionButtons(notification);
    }

    private void hideSearchKeyboard() {
        if (searchMenuItem != null) {
            a.g.k.g_2.a(searchMenuItem);
        }

        if (searchView != null && getContext() instanceof Activity) {
            KeyboardUtils.hideKeyboard((Activity) getContext(), searchView);
        }
    }

    /**
     * Clears every detail field and replaces the web content, so the next notification never shows
     * the previous one's text.
     */
    private void hideDetails() {
        if (detailsContainer == null) {
            return;
        }

        selectedNotification = null;
        detailsContainer.setVisibility(View.GONE);
        detailDateView.setText("");
        detailTimeView.setText("");
        detailWebView.loadDataWithBaseURL(null, "about:blank", "text/html", "utf-8", null);
    }

    /**
     * Without UserData it returns silently and the passed sequence is not advanced.
     */
    private void fetchDetails(int notificationId, ActionSequence seq) {
        if (UserModel.getInstance().getUserData() == null) {
            return;
        }

        RequestQueue.execute(new SsoDetailsCallback(this, notificationId, seq));
    }

    /**
     * Skipped when the activity is missing or finishing; then the passed sequence is not advanced
     * either.
     */
    private void fetchNotifications(ActionSequence seq) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            RequestQueue.execute(new SsoLoadCallback(this, seq));
        }
    }

    /**
     * The first listener given is the retry action, and the second one logs the user out. Nothing
     * is shown once the fragment is detached.
     */
    final void showErrorDialog(DialogInterface.OnClickListener onRetry) {
        if (isDetached()) {
            return;
        }
        Resources r = getResources();
        String dialogTitle = r.getString(R.string.error);
        String dialogMsg = r.getString(R.string.error_retrieving_info_logout);

        if (getContext() != null && getActivity() != null) {
            DialogUtils.showDialog(getActivity(), dialogTitle, dialogMsg, onRetry,
                    (dialog, which) -> LogoutHelper.logout(getContext()));
        }
    }

    /**
     * Needs ProfilesData; when it is missing, the call logs an error and the sequence stays where
     * it is. A login-required reply shows a retry dialog that repeats the whole call, and a
     * received token is saved through SessionManager.
     */
    private void sendReadAction(ActionSequence seq, long notificationId, boolean isRead) {
        ProfilesData profilesData = UserModel.getInstance().getProfilesData();
        if (profilesData == null) {
            Logger.error(NotificationsFragment.class.getSimpleName(), "No profiles available");
            return;
        }
        NotificationSsoService.sendRead(UserModel.getInstance().getSsoId(), notificationId, isRead, null,
                new NotificationSsoService.SendReadListener() {
                    @Override
                    public void onSuccess() {
                        if (seq != null) {
                            seq.proceed();
                        }
                    }

                    @Override
                    public void onLoginRequired() {
                        DialogInterface.OnClickListener onRetry =
                                (dialog, which) -> sendReadAction(seq, notificationId, isRead);
                        showErrorDialog(onRetry);
                    }

                    @Override
                    public void onTokenReceived(AccessTokenRequestData ard) {
                        SessionManager.getInstance().saveToken(ard);
                    }
                }, true);
    }

    /**
     * Every child of the container is first reset to the black style and hidden, then one is shown
     * for each action up to the number of children, and the last visible one gets the orange
     * style. With 3 buttons and 2 actions, index is 1: buttons 0 and 1 are shown and button 1 is
     * orange.
     */
    private void updateActionButtons(Notification n) {
        if (actionsContainer == null) {
            return;
        }

        List<ItemAction> itemActions = n.getActions();

        for (int i = 0; i < actionsContainer.getChildCount(); i++) {
            actionsContainer.getChildAt(i).setBackgroundResource(R.drawable.rounded_coners_black_stroke);

            if (actionsContainer.getChildAt(i) instanceof Button && getContext() != null) {
                ((Button) actionsContainer.getChildAt(i))
                        .setTextColor(androidx.core.content.a_2.a(getContext(), R.color.orange_black));
            }
            actionsContainer.getChildAt(i).setVisibility(View.GONE);
        }

        // The smaller of the button count and the action count; zero actions give an index of -1,
        // so all buttons stay hidden.
        int index = actionsContainer.getChildCount() < itemActions.size() ?
                actionsContainer.getChildCount() : itemActions.size();

        index--;

        if (index >= 0) {
            actionsContainer.getChildAt(index)
                    .setBackgroundResource(R.drawable.rounded_coners_orange_stroke);

            if (actionsContainer.getChildAt(index) instanceof Button && getContext() != null) {
                ((Button) actionsContainer.getChildAt(index))
                        .setTextColor(androidx.core.content.a_2.a(getContext(), R.color.orange_brand_orange));
            }

            // Each child is cast to Button, so the container must hold only Buttons. Each click
            // handler keeps its own action's href.
            for (int i = 0; i < itemActions.size() && i < actionsContainer.getChildCount(); i++) {
                Button action = (Button) actionsContainer.getChildAt(i);
                action.setVisibility(View.VISIBLE);
                action.setText(itemActions.get(i).getTitle());
                String url = itemActions.get(i).getHref();
                action.setOnClickListener(v -> openAction(this, url, n, v));
            }
        }
    }

    /**
     * A null href or an intent that cannot be built does nothing. For a notification tied to a
     * profile, the app switches to that profile first unless it is already the last used one; if
     * no matching profile is found, nothing starts.
     */
    private void handleActionClick(String url, Notification n, View v) {
        if (url == null) {
            return;
        }
        Intent i = KeyboardUtils.buildIntent(getContext(), url, false);
        if (i == null) {
            return;
        }

        if (n.getProfileId() != null && !n.getProfileId().isEmpty()) {
            // avoid unneeded profile switch actions
            Profile lastProfile = ProfilesData.findLastProfile(
                    UserModel.getInstance().getProfilesData().getProfiles(), n.getProfileId());
            if (lastProfile != null) {
                // Same profile as the last one used, so the intent starts directly without a
                // switch call.
                if (lastProfile.getId().equals(UserModel.getInstance().getProfilesData().getLastProfileId())) {
                    if (i.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivity(i);
                    }
                } else {
                    // The intent starts only after a successful switch; a failure shows a long
                    // toast and nothing opens.
                    notificationApi.switchProfile(lastProfile, new ApiCallbacks.ResponseCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            if (i.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(i);
                            }
                        }

                        @Override
                        public void onFailure(MAResponseException error) {
                            Toast.makeText(getContext(), "Eroare schimbare profil", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        } else {
            // The intent starts only if some activity can handle it.
            if (i.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(i);
            }
        }
    }

    /**
     * rootMenuItem is set in the same place as searchMenuItem, so checking one covers both.
     */
    private void setMenuVisible(boolean visible) {
        if (!visible) {
            hideSearchKeyboard();
        }

        if (searchMenuItem != null) {
            searchMenuItem.setVisible(visible);
            rootMenuItem.setVisible(visible);
        }
    }

    /**
     * Returns false in the inbox with search closed, letting the host handle back.
     */
    @Override
    public boolean onBackPressed() {
        if (state == FragmentState.DETAILS) {
            showInbox();
            return true;
        } else if (searchLayout.isSearchOpen()) {
            searchLayout.closeSearch();
            return true;
        }

        return false;
    }

    /**
     * Fetches the inbox; SsoLoadListener advances the sequence once the list is stored.
     */
    private class FetchAction implements ActionSequence.Action {
        @Override
        public void execute(ActionSequence seq) {
            fetchNotifications(seq);
        }
    }

    /**
     * Sends one read flag for one id; its sequence advances on a successful send.
     */
    private class MarkReadAction implements ActionSequence.Action {
        private final long notificationId;
        private final boolean read;

        public MarkReadAction(long notificationId, boolean read) {
            this.notificationId = notificationId;
            this.read = read;
        }

        @Override
        public void execute(ActionSequence seq) {
            sendReadAction(seq, notificationId, read);
        }
    }

    /**
     * Places refreshList in a sequence so the list is rebuilt only after the fetch has stored new
     * data.
     */
    private class RefreshListAction implements ActionSequence.Action {
        @Override
        public void execute(ActionSequence seq) {
            refreshList(seq);
        }
    }

    /**
     * Called by the swipe layout; always reloads the whole inbox with no notification id.
     */
    @Override
    public void onRefresh() {
        loadNotifications(-1);
    }

    /**
     * First stage of an inbox fetch, run through RequestQueue. On success it asks
     * NotificationSsoService for the notifications, with the fragment's ssoListener for errors; on
     * failure the retry dialog refetches with the same sequence.
     */
    static class SsoLoadCallback implements ApiCallbacks.ResponseCallback<Object> {

        final NotificationsFragment fragment;
        final ActionSequence actionSequence;

        SsoLoadCallback(NotificationsFragment fragment, ActionSequence actionSequence) {
            this.fragment = fragment;
            this.actionSequence = actionSequence;
        }

        @Override
        public void onFailure(MAResponseException error) {
            DialogInterface.OnClickListener onClick =
                    (dialog, which) -> fragment.fetchNotifications(actionSequence);
            fragment.showErrorDialog(onClick);
        }

        @Override
        public void onSuccess(Object data) {
            NotificationSsoService.loadNotifications(
                    UserModel.getInstance().getSsoId(),
                    fragment.ssoListener,
                    new SsoLoadListener(this),
                    true);
        }
    }

    /**
     * Stores the loaded list straight into the fragment and then advances the sequence, which lets
     * a following RefreshListAction display it.
     */
    static class SsoLoadListener implements NotificationSsoService.LoadListener {

        final SsoLoadCallback callback;

        SsoLoadListener(SsoLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoaded(List<Notification> data) {
            callback.fragment.notifications = data;
            if (callback.actionSequence != null) {
                callback.actionSequence.proceed();
            }
        }

        @Override
        public void onTokenReceived(AccessTokenRequestData data) {
            SessionManager.getInstance().saveToken(data);
        }

        /**
         * Offers a retry of the whole fetch with the same sequence, or logout.
         */
        @Override
        public void onLoginRequired() {
            final ActionSequence seq = callback.actionSequence;
            DialogInterface.OnClickListener onClick =
                    (dialog, which) -> callback.fragment.fetchNotifications(seq);
            callback.fragment.showErrorDialog(onClick);
        }
    }

    /**
     * First stage of loading one notification's details, run through RequestQueue; on success it
     * loads that id from NotificationSsoService.
     */
    static class SsoDetailsCallback implements ApiCallbacks.ResponseCallback<Object> {
        final NotificationsFragment fragment;
        final int notificationId;
        final ActionSequence actionSequence;

        SsoDetailsCallback(NotificationsFragment fragment, int notificationId, ActionSequence actionSequence) {
            this.fragment = fragment;
            this.notificationId = notificationId;
            this.actionSequence = actionSequence;
        }

        @Override
        public void onFailure(MAResponseException error) {
            DialogInterface.OnClickListener onClick =
                    (dialog, which) -> fragment.fetchNotifications(actionSequence);
            fragment.showErrorDialog(onClick);
        }

        @Override
        public void onSuccess(Object data) {
            NotificationSsoService.loadDetails(
                    UserModel.getInstance().getSsoId(),
                    notificationId,
                    fragment.ssoListener,
                    new SsoDetailsListener(this),
                    true);
        }
    }

    /**
     * Receives one notification and forces the detail view: the pending view, list and empty view
     * are hidden before showDetails fills the fields.
     */
    static class SsoDetailsListener implements NotificationSsoService.DetailsListener {

        final SsoDetailsCallback callback;

        SsoDetailsListener(SsoDetailsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoginRequired() {
            final ActionSequence seq = callback.actionSequence;
            DialogInterface.OnClickListener onClick =
                    (dialog, which) -> callback.fragment.fetchNotifications(seq);
            callback.fragment.showErrorDialog(onClick);
        }

        @Override
        public void onTokenReceived(AccessTokenRequestData data) {
            SessionManager.getInstance().saveToken(data);
        }

        /**
         * Notifying the adapter lets the list reflect read changes made while the details were
         * loading.
         */
        @Override
        public void onLoaded(final Notification n) {
            callback.fragment.hidePendingView();
            callback.fragment.hideInboxList();
            callback.fragment.noNotificationsView.setVisibility(View.GONE);
            callback.fragment.updateTitle(n);
            callback.fragment.showDetails(n);

            if (callback.fragment.adapter != null) {
                callback.fragment.adapter.notifyDataSetChanged();
            }

            if (callback.actionSequence != null) {
                callback.actionSequence.proceed();
            }
        }
    }

    /**
     * Used by the action buttons' click lambda; it passes straight through to handleActionClick on
     * the given fragment.
     */
    private static void openAction(NotificationsFragment f, String url, Notification n, View v) {
        f.handleActionClick(url, n, v);
    }
}
