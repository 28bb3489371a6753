/*
 * Hosts a swipeable pager of subscription detail pages, one per subscriber in the list given to
 * newInstance, opened at the requested index. onCreateView builds the pager over the child
 * fragment manager. updateViews then sets up the page indicator and shows the map area only when
 * the first subscriber has an address, recording that in hasAddress for the pages. Back presses go
 * to the current page: an open option-details dialog is closed first, then an open redeem view,
 * and only otherwise is the press left unhandled. If a detach listener is set, it is told when the
 * fragment leaves its activity.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.orange.contultauorange.R;
import com.orange.contultauorange.fragment.common.BackPressHandler;
import com.orange.contultauorange.view.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionDetailsPagerFragment extends Fragment implements BackPressHandler {

    public static final String TAG = SubscriptionDetailsPagerFragment.class.getName();
    static final String KEY_POS = "KEY_POSITION";
    List<Integer> positions;
    View rootView;
    CirclePageIndicator pageIndicator;
    View mapContainer;
    ArrayList<SubscriberViewModel> subscribers;
    boolean hasAddress;
    boolean showSingleSubscriber;
    FragmentDetachListener detachListener = null;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    public SubscriptionDetailsPagerFragment() {
    }

    /**
     * Returns early on a null or empty list, leaving the indicator and the map area as the layout
     * defines them.
     */
    private void updateViews() {
        if (subscribers == null || subscribers.size() <= 0) {
            return;
        }
        SubscriberViewModel currentSubscriber = subscribers.get(0);

        // With a single page the indicator is made invisible but still takes up its space.
        if (subscribers.size() == 1) {
            pageIndicator.setVisibility(View.INVISIBLE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        pageIndicator.setViewPager(pager);

        // Whether there is an address is judged from the first subscriber only, and the result
        // applies to every page.
        if (currentSubscriber.getSubscriber().getAddress() != null) {
            hasAddress = true;
            mapContainer.setVisibility(View.VISIBLE);
            // Swallow touches so the map area does not react to them
            mapContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            hasAddress = false;
            mapContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only the start index goes into the arguments bundle. The list, positions and
     * single-subscriber flag are assigned directly to fields.
     */
    public static SubscriptionDetailsPagerFragment newInstance(int resourcesSubscriberId, ArrayList<SubscriberViewModel> subscribers, List<Integer> positions, int lat, boolean singleSubscriber) {
        SubscriptionDetailsPagerFragment f = new SubscriptionDetailsPagerFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POS, resourcesSubscriberId);
        f.showSingleSubscriber = singleSubscriber;
        f.setArguments(args);
        f.subscribers = subscribers;
        f.positions = positions;
        return f;
    }

    public SubscriptionDetailsFragment currentPageFragment() {
        // With a FragmentStatePagerAdapter, instantiateItem returns the page fragment already
        // present at that index, or creates one.
        return (SubscriptionDetailsFragment) pagerAdapter.instantiateItem(pager, currentPosition());
    }

    public int currentPosition() {
        return pager.getCurrentItem();
    }

    public boolean hasPendingNavigation() {
        SubscriptionDetailsFragment page = currentPageFragment();
        if (page != null) {
            return page.isRedeemShown();
        }
        return false;
    }

    public boolean hasPendingDialog() {
        SubscriptionDetailsFragment page = currentPageFragment();
        if (page != null) {
            return page.isOptionDetailsShown();
        }
        return false;
    }

    public void collapseCurrentPage() {

        SubscriptionDetailsFragment page = currentPageFragment();
        if (page != null) {
            page.hideRedeemFragment();
        }
    }

    public void hideCurrentOptionDetails() {
        SubscriptionDetailsFragment page = currentPageFragment();
        if (page != null) {
            page.hideOptionDetails();
        }
    }

    public void setDetachListener(FragmentDetachListener detachListener) {
        this.detachListener = detachListener;
    }

    @Override
    public boolean onBackPressed() {
        // The dialog is checked before the redeem view, so one press closes only the topmost
        // layer. Returning true marks the press as handled.
        if (hasPendingDialog()) {
            hideCurrentOptionDetails();
            return true;
        }
        if (hasPendingNavigation()) {
            collapseCurrentPage();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subscription_details_pager, container, false);
        Bundle bundle = getArguments();
        FragmentManager fm = getChildFragmentManager();

        mapContainer = rootView.findViewById(R.id.map_container);

        int requestedMsisdnId = bundle.getInt(KEY_POS);

        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pagerindicator);

        pager = (ViewPager) rootView.findViewById(R.id.subspager);
        pagerAdapter = new DetailsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Called after the adapter is set so the index applies to a populated pager. ViewPager
        // clamps an index beyond getCount to the last page.
        pager.setCurrentItem(requestedMsisdnId);

        pager.setPageTransformer(true, new CardPageTransformer());

        // Runs last because it binds the indicator to the pager created above.
        updateViews();

        return rootView;

    }


    @Override
    public void onDetach() {
        // The listener is called only while the fragment is still attached to an activity.
        if (getActivity() != null && detachListener != null) {
            detachListener.onFragmentDetached();
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public interface FragmentDetachListener {
        void onFragmentDetached();
    }

    public class CardPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
        }
    }

    private class DetailsPagerAdapter extends FragmentStatePagerAdapter {

        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            // A null list means the pager has no pages.
            if (subscribers != null) {
                return subscribers.size();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its own index together with the shared list and both flags, so it
            // can pick out its own subscriber.
            return SubscriptionDetailsFragment.newInstance(new SubscriptionDetalisAdapterFragmentParameters(position, SubscriptionDetailsPagerFragment.this.subscribers, showSingleSubscriber, SubscriptionDetailsPagerFragment.this.hasAddress));
        }

    }

}
