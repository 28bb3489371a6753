/*
 * Shows one profile's subscribers as cards, grouped by address and narrowed by a type filter,
 * under a pull-down header that switches profiles and picks filters. onCreateView wires the header
 * and starts loading. The store request runs on the io scheduler and answers on the main thread,
 * where the subscriber array is kept and updateList rebuilds the cards through
 * SubscriberListBuilder with the current filterIndex. Filter taps reuse the kept array without a
 * new request. Picking a card turns its subscriber types into filter indexes and passes them, with
 * the admin flag, to filterListener.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nytimes.android.external.store3.base.impl.BarCode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.orange.contultauorange.R;
import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecRedirect;
import com.orange.contultauorange.fragment.subscriptions.argo.view.NonSwipeableViewPager;
import com.orange.contultauorange.fragment.subscriptions.argo.view.PullDownLayout;
import com.orange.contultauorange.global.ApiStoreProvider;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.util.Logger;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import subscriptions.SubscriberListBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SubscriptionListFragment extends Fragment implements SubscriberCardsAdapter.SubscriberSelectionListener {
    /**
     * Filter slots by index; buildActiveFilters uses 0 to 3 for the listed types, and the last
     * entry means no filter.
     */
    public static String[] subscriberTypes = {"Mobile", "Fixed", "Broadband", "TV", "None"};
    /**
     * onSubscriberSelected uses a subscriber type's position in this array as its selected-filter
     * value.
     */
    public static String[] internetSubscriberTypes = {"ORO_Fixed_VoIP", "ORO_Fixed_Line", "ORO_Fixed_TV_STB","ORO_Fixed_TV_Line", "Fixed_VoIP", "Broadband", "ORO_Broadband","Fixed_TV_Line"};
    public PullDownLayout pullDownLayout;
    public FilterListener filterListener;
    /**
     * Package-level so the host can set it; it must be set before onCreateView, which hands it to
     * the pull-down layout.
     */
    PullDownLayout.ProfilePickedListener profilePickedListener;
    private RecyclerView recyclerView;
    private SubscriberCardsAdapter adapter;
    private View loadingView;
    private View filtersOverlay;
    /**
     * Last loaded result, kept so a filter change can rebuild the list without a new request; null
     * until the first load succeeds.
     */
    private Subscriber[] subscribers;
    private Profile profile;
    private List<Profile> profiles;
    /**
     * Index into subscriberTypes; subscriberTypes.length - 1 means no filter.
     */
    private int filterIndex;
    private NonSwipeableViewPager viewPager;
    private final ArrayList<Integer> selectedFilters = new ArrayList<>();

    private final SubscriberListBuilder subscriptionMapper = new SubscriberListBuilder();
    private int profilePosition = 0;

    /**
     * Declared to throw Exception so it fits the RxJava consumer lambdas in fetchSubscribers.
     */
    private static void notifySuccess(BaseApi.OnResponseListener<Subscriber[]> listener, Subscriber[] response) throws Exception {
        listener.onSuccess(response);
    }

    /**
     * Any error from the store is wrapped in MAResponseException before it reaches the listener.
     */
    private static void notifyFailure(BaseApi.OnResponseListener<Subscriber[]> listener, Throwable error) throws Exception {
        listener.onFailure(new MAResponseException(error));
    }

    /**
     * Starts with no filter and stores the page position, the profile, the pager whose paging is
     * toggled during pulls, and the profile list for the header.
     */
    public static SubscriptionListFragment newInstance(int pos, Profile profile, NonSwipeableViewPager viewPager, List<Profile> profiles) {
        SubscriptionListFragment newSubscriptionListFragment = new SubscriptionListFragment();
        newSubscriptionListFragment.filterIndex = subscriberTypes.length - 1;
        newSubscriptionListFragment.profilePosition = pos;
        newSubscriptionListFragment.profile = profile;
        newSubscriptionListFragment.viewPager = viewPager;
        newSubscriptionListFragment.profiles = profiles;
        return newSubscriptionListFragment;
    }

    /**
     * Key is the address id, or city, street name and number joined by spaces when the id is null;
     * subscribers without an address share the empty key. The TreeMap sorts groups by key, so the
     * empty key comes first, and each group keeps input order. Example: two subscribers with
     * address id A1 and one without an address give group "" with one and group A1 with two.
     */
    private SortedMap<String, ArrayList<Subscriber>> groupSubscribersByAddress(Subscriber[] subscribers) {
        SortedMap<String, ArrayList<Subscriber>> addressSubscribers = new TreeMap<>();
        for (Subscriber subscriber : subscribers) {
            String key = "";
            if (subscriber.getAddress() != null) {
                if (subscriber.getAddress().getId() != null) {
                    key = subscriber.getAddress().getId();
                } else {
                    key = subscriber.getAddress().getCity() + " " + subscriber.getAddress().getStreetName() + " " + subscriber.getAddress().getStreetNo();
                }
            }
            if (addressSubscribers.containsKey(key)) {
                addressSubscribers.get(key).add(subscriber);
            } else {
                ArrayList<Subscriber> subs = new ArrayList<>();
                subs.add(subscriber);
                addressSubscribers.put(key, subs);

            }
        }
        return addressSubscribers;
    }


    private void updateList(Subscriber[] subscribers, Integer filterIndex) {
        // Results can arrive after the fragment has left its activity; nothing is updated then.
        if (getActivity() == null) return;

        // Available filters are computed from the full array, not from the filtered list.
        pullDownLayout.setActiveFilters(buildActiveFilters(subscribers));
        Pair<ArrayList<SubscriberViewModel>, SortedMap<String, ArrayList<SubscriberViewModel>>> items = subscriptionMapper.buildSubscriberList(groupSubscribersByAddress(subscribers), filterIndex, getContext());
        // The adapter is created once and refreshed in place on later loads and filter changes.
        if (adapter == null) {
            adapter = new SubscriberCardsAdapter(items.first, items.second, this, getActivity());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateSubscribers(items.first, items.second);
            adapter.notifyDataSetChanged();
        }
        // The overlay click and pull-progress handlers are attached here, so they are not set
        // before the first successful load.
        filtersOverlay.setOnClickListener(this::onRefreshClick);
        pullDownLayout.setPosListener(this::onPullProgress);
        // One-shot flag, cleared before selecting the current number so later updates do not
        // select it again.
        if (JalnetecRedirect.callDetailsRedirectEnabled) {
            JalnetecRedirect.callDetailsRedirectEnabled = false;
            adapter.selectCurrentMsisdn();
        }
    }

    private Integer[] buildActiveFilters(Subscriber[] subscribers) {
        // One slot per subscriberTypes entry, set to 1 when at least one subscriber fits that
        // type. Example: a mobile voice subscriber and a fixed voice subscriber give [1, 1, 0, 0,
        // 1].
        Integer[] filterableSubscriptions = new Integer[subscriberTypes.length];

        Arrays.fill(filterableSubscriptions, 0);

        for (Subscriber subscriber : subscribers) {
            String subscription = subscriber.getSubscriberType();
            // Fixed voice types count only as Fixed, not as Mobile.
            if (SubscriberMsisdn.isVoiceSubscriberType(subscription) && !SubscriberMsisdn.isFixedVoiceType(subscription)) {
                filterableSubscriptions[0] = 1;
            }
            if (SubscriberMsisdn.isFixedVoiceType(subscription)) {
                filterableSubscriptions[1] = 1;
            }
            if (SubscriberMsisdn.isInternetSubscriberType(subscription)) {
                filterableSubscriptions[2] = 1;
            }
            if (SubscriberMsisdn.isTvSubscriberFixedType(subscription)) {
                filterableSubscriptions[3] = 1;
            }
        }
        //Last entry (no filter) is always available
        filterableSubscriptions[filterableSubscriptions.length - 1] = 1;
        return filterableSubscriptions;
    }

    /**
     * Key type "subscribtion" with the profile id; the request runs on the io scheduler and both
     * callbacks run on the main thread, so listeners may touch views.
     */
    private void fetchSubscribers(String fcId, BaseApi.OnResponseListener<Subscriber[]> listener) {
        ApiStoreProvider.INSTANCE
                .getSubscriberStore()
                .get(new BarCode("subscribtion", fcId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response ->
                        notifySuccess(listener, response),
                        error ->
                                notifyFailure(listener, error));
    }

    /**
     * Does nothing when detached, without an activity or without a profile.
     */
    void reload() {
        if (!isDetached() && getActivity() != null) {
            if (profile != null) {
                loadSubscribers(profile.getId());
            }
        }
    }

    private void loadSubscribers(String id) {
        fetchSubscribers(id, new BaseApi.OnResponseListener<Subscriber[]>() {
            @Override
            public void onSuccess(Subscriber[] subscribers) {
                // Both outcomes hide the loader shown in onCreateView; on failure the error is
                // only logged and any earlier list stays.
                loadingView.setVisibility(View.GONE);
                SubscriptionListFragment.this.subscribers = subscribers;
                updateList(SubscriptionListFragment.this.subscribers, filterIndex);
            }

            @Override
            public void onFailure(MAResponseException error) {
                loadingView.setVisibility(View.GONE);
                Logger.logTag(SubscriptionListFragment.class.getSimpleName(), error.getMessage());
            }
        });
    }

    @Override
    public void onSubscriberSelected(ArrayList<SubscriberViewModel> subscribers, int pos) {
        // Rebuilt on every selection, with each index added once.
        selectedFilters.clear();
        List<String> internetArray = Arrays.asList(internetSubscriberTypes);
        for (SubscriberViewModel subscriber : subscribers) {
            // An internet type adds its position in internetSubscriberTypes; otherwise, or when
            // that index is already present, a DTH_LINE product adds index 2 once. Example: an
            // ORO_Fixed_Line and a Broadband subscriber give [1, 5].
            int index = internetArray.indexOf(subscriber.getSubscriber().getSubscriberType());
            if (index >= 0 && !selectedFilters.contains(index)) {
                selectedFilters.add(index);
            } else {
                if (subscriber.getProductType().equalsIgnoreCase("DTH_LINE")) {
                    if (!selectedFilters.contains(2))
                        selectedFilters.add(2);
                }
            }
        }
        // Forwarded only when both profilePickedListener and profile are set; filterListener then
        // gets the profile's admin flag.
        if (profilePickedListener != null && profile != null) {
            filterListener.applyFilters(subscribers, pos, profile.getAdmin(), selectedFilters, filterIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_subscription, container, false);
        recyclerView = rootView.findViewById(R.id.argo_cards_view);
        filtersOverlay = rootView.findViewById(R.id.filters_overlay);
        recyclerView.setHasFixedSize(true);
        loadingView = rootView.findViewById(R.id.subscription_loading_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loader stays visible until the first load finishes and hides it.
        loadingView.setVisibility(View.VISIBLE);
        // Assigned before loading starts because updateList reads it when results come back.
        pullDownLayout = rootView.findViewById(R.id.drag_layout);
        pullDownLayout.setOnProfilePickedListener(profilePickedListener);
        pullDownLayout.filterListener = this::onFilterSelected;
        if (profile != null) {
            loadSubscribers(profile.getId());
        }
        // The header gets the profile list and this page's position, as both current and initial
        // position, before it restores that position.
        pullDownLayout.setProfilesData(profiles);
        pullDownLayout.setProfilePosition(profilePosition);
        pullDownLayout.setInitialProfilePosiotion(profilePosition);
        pullDownLayout.restoreProfilePosition();
        pullDownLayout.setOnRefreshListener(this::onRefresh);

        return rootView;
    }

    private void onRefresh(boolean isScrolling, int position) {
        // While the header is dragged the pager cannot page; when the drag settles paging is
        // enabled again.
        if (isScrolling) {
            viewPager.setPagingEnabled(false);
        } else {
            // If the drag settled on another profile, the header is put back on this page's
            // profile and the listener gets the new position to switch pages.
            if (profilePosition != position) {
                pullDownLayout.setProfilePosition(profilePosition);
                pullDownLayout.selectProfile(profilePosition);
                if (profilePickedListener != null) {
                    profilePickedListener.onProfilePicked(position);
                }
            }
            viewPager.setPagingEnabled(true);
        }
    }

    private void onRefreshClick(View view) {
        // Tapping the overlay only ends the header's refreshing state; no new request is made.
        refreshSubscriptions(view);

    }

    private void refreshSubscriptions(View view) {
        pullDownLayout.setRefreshing(false);
    }

    private void onPullProgress(float offset) {
        // Alpha falls as the pull grows: offset 0.5 gives 0.5, so the colour's alpha channel lands
        // halfway between 0x00 and 0xCC, about 0x66. At an absolute offset of 0.95 or more the
        // overlay is hidden.
        float alpha = 1 - Math.abs(offset);
        if (alpha <= 0.05f) {
            filtersOverlay.setVisibility(View.GONE);
        } else {
            filtersOverlay.setVisibility(View.VISIBLE);
        }
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int newColor = (int) evaluator.evaluate(alpha, 0x141414, 0xCC141414);
        filtersOverlay.setBackgroundColor(newColor);
    }

    private void onFilterSelected(int index) {
        // Choosing no filter, or tapping the active filter again, clears it. Example with
        // filterIndex 2: tapping 2 gives 4, tapping 1 gives 1.
        if (index == subscriberTypes.length - 1 || filterIndex == index) {
            filterIndex = subscriberTypes.length - 1;
        } else {
            filterIndex = index;
        }
        // Before the first load there is nothing to filter; the new index is used when results
        // arrive.
        if (subscribers != null) {
            updateList(subscribers, filterIndex);
        }
    }

    /**
     * Receives the selected subscribers, the card position, the admin flag, the filter indexes
     * built in onSubscriberSelected and the current filterIndex.
     */
    public interface FilterListener {
        void applyFilters(ArrayList<SubscriberViewModel> subscribers, int position, boolean isAdmin, ArrayList<Integer> filters, int filterIndex);
    }
}
