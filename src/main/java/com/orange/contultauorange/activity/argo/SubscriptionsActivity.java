/*
 * Shows the subscriptions of one user profile. onCreate resolves the profile index and the profile
 * id and msisdn, taken from the intent or, behind a feature flag, from the globally selected
 * profile. With a profile id, loadSubscriptions builds a carousel of the subscriptions at the
 * selected phone's address and adds SubscriberListFragment. Otherwise it shows
 * SubscriptionsFragment for all profiles. profileIndex, profileId, msisdn and
 * subscriptionsFragment are shared by these paths, the back handling and the filter menu. Each
 * lifecycle override calls its Callback hook before the superclass.
 */
package com.orange.contultauorange.activity.argo;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dynatrace.android.callback.Callback;
import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.BaseNavDrawerActivity;
import com.orange.contultauorange.analytics.AnalyticsTracker;
import com.orange.contultauorange.fragment.subscriptions.argo.DetailsTransition;
import com.orange.contultauorange.global.AppGlobals;
import com.orange.contultauorange.model.CurrentSelectedProfileAndMsisdnModel;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.NameValuePair;

public class SubscriptionsActivity extends BaseNavDrawerActivity {

    //First element of each array is the card icon second the card color;
    public static final int[][] cardIconColors = {
            {R.drawable.card_icon_mobile, R.color.subsc_card_color_1},
            {R.drawable.card_icon_internet, R.color.subsc_card_color_2},
            {R.drawable.card_icon_phone, R.color.subsc_card_color_3},
            {R.drawable.card_icon_tv, R.color.subsc_card_color_4},
    };
    /**
     * Index into the profiles list. It is passed to SubscriptionsFragment and picks the profile
     * whose admin flag goes to the carousel. It stays 0 when no profile matches.
     */
    int profileIndex = 0;
    /**
     * Only set on the path without a profile id, so the filter menu item does nothing on the
     * carousel path.
     */
    SubscriptionsFragment subscriptionsFragment;
    /**
     * A non-null value selects the carousel path in onCreate, and it makes back finish the
     * activity.
     */
    String profileId;
    String msisdn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.title_activity_argo));

        // Runs before the extras are read. The feature-flag branch may then overwrite the index
        // with the selected profile's position.
        selectProfileIndex();
        profileId = getIntent().getStringExtra("profileId");
        msisdn = getIntent().getStringExtra("msisdn");

        // When enabled, the selected profile and msisdn replace whatever the intent carried.
        if (AppGlobals.FeatureFlags.isProfileSelectorEnabled()) {
            profileId = CurrentSelectedProfileAndMsisdnModel.instance.getCurrentSelectedProfileId();
            msisdn = CurrentSelectedProfileAndMsisdnModel.instance.getCurrentSelectedMsisdn();
            selectProfileIndexFor(profileId);
        }

        // If there is neither a profile id nor profile data, no fragment is attached and the
        // content frame stays empty.
        if (profileId != null) {
            loadSubscriptions();
        } else if(UserModel.getInstance().getProfilesData() != null){
            subscriptionsFragment = SubscriptionsFragment.newInstance(profileIndex, (ArrayList<Profile>) UserModel.getInstance().getProfilesData().getProfiles(), null, null);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Replace clears the frame, unlike the carousel path, which adds its fragment with a
            // tag.
            transaction.replace(R.id.content_frame, subscriptionsFragment);
            transaction.commit();
        }
    }

    /**
     * Returns without showing anything when the phone-to-subscription map is missing.
     * Preconditions are that msisdn is non-null and present in the profile's map, because its
     * subscriber's address and the msisdn itself are dereferenced. It iterates every subscription
     * of the profile once.
     */
    public void loadSubscriptions() {
        if (!UserModel.getInstance().hasPhoneToSubscriptionMap())
            return;

        //Get the profile's subscriptions
        Map<String, Subscriber> subMap = UserModel.getInstance().getSubscriptionMapFrom(profileId);
        Iterator<Map.Entry<String, Subscriber>> it = subMap.entrySet().iterator();
        //Get the currently selected phone

        Subscriber currentPhoneSubscriber = subMap.get(msisdn);

        //Map of all the addresses and all their subscriptions
        SortedMap<String, ArrayList<SubscriberViewModel>> subscriptionsPerAddress = new TreeMap<>();
        //Currently selected address
        String currentlySelectedAddress;
        //List of all existing contract types
        ArrayList<Integer> contractTypes = new ArrayList<>();
        //List of all existing contract icon indexes
        ArrayList<Integer> iconTypes = new ArrayList<>();
        //List of all subscriber view models
        ArrayList<SubscriberViewModel> listOfSubscribers = new ArrayList<>();
        //Currently selected header of the carousel
        SubscriberViewModel selectedHeader = null;

        //Get the address of the selected phone;
        if (currentPhoneSubscriber.getAddress() != null) {
            // The address id is the grouping key. A phone without an address uses "" so that
            // address-less subscriptions group together.
            currentlySelectedAddress = currentPhoneSubscriber.getAddress().getId();
        } else {
            currentlySelectedAddress = "";
        }

        // Only this key is ever filled, so the sorted map ends up with a single entry.
        subscriptionsPerAddress.put(currentlySelectedAddress, new ArrayList<SubscriberViewModel>());

        while (it.hasNext()) {

            Map.Entry<String, Subscriber> currentEntry = it.next();
            Subscriber subscriber = currentEntry.getValue();

            //Get the type index; types that don't exist (-1) are ignored
            int indexType = Arrays.asList(FilterConstants.TYPES_FOR_FILTER).indexOf("None");
            // The final value is the type's position in TYPES_FOR_FILTER, or -1 when the type is
            // not listed.
            indexType = Arrays.asList(FilterConstants.TYPES_FOR_FILTER).indexOf(subscriber.getSubscriberType());

            int indexIcons = Arrays.asList(FilterConstants.TYPES_FOR_ICON).indexOf(subscriber.getSubscriberType());
            //Only subscriptions at the selected address are shown
            boolean sameAddress = !(subscriber.getAddress() == null && !currentlySelectedAddress.equals("") || subscriber.getAddress() != null && !currentlySelectedAddress.equals(subscriber.getAddress().getId()));

            // Collects distinct filter indexes in first-seen order from every subscription,
            // including ones at other addresses.
            if ((indexType >= 0) && !contractTypes.contains(indexType))
                contractTypes.add(indexType);

            //DTH_LINE is not in the icon list, it uses the TV icon index
            if (indexIcons < 0 && subscriber.getSubscriberType().equalsIgnoreCase("DTH_LINE")) {
                indexIcons = 3;
            }

            // Unknown icon types fall back to index 0, added at most once.
            if (indexIcons >= 0 && !iconTypes.contains(indexIcons)) {
                iconTypes.add(indexIcons);
            } else if (indexIcons < 0 && !iconTypes.contains(0))
                iconTypes.add(0);

            //Create the header if one does not exist
            if (selectedHeader == null) {
                selectedHeader = new SubscriberViewModel();
                selectedHeader.setViewType(SubscriberViewModel.ViewType.HEADER);
                selectedHeader.setSubscriber(subscriber);
                listOfSubscribers.add(selectedHeader);
            }

            //Create a new MSISDN model
            SubscriberViewModel newSubscriberModel = new SubscriberViewModel();
            newSubscriberModel.setSubscriber(subscriber);
            newSubscriberModel.setSubscriberType(subscriber.getSubscriberType());
            newSubscriberModel.setViewType(SubscriberViewModel.ViewType.SUBSCRIPTION);

            String phoneForAddress = newSubscriberModel.getSubscriber().getMsisdn();
            // Contacts are looked up by msisdn only when permission is granted. Element 0 is the
            // name and element 1 the photo Uri.
            Object[] contactDetails = isContactsPermissionGranted() ? KeyboardUtils.getContactDetails(getApplicationContext(), phoneForAddress) : null;

            if (contactDetails != null && contactDetails.length > 0) {
                newSubscriberModel.setContactName((String) contactDetails[0]);
                newSubscriberModel.setContactPhoto((Uri) contactDetails[1]);
            }

            //Add it to the list of the address we are in
            if (sameAddress) {
                listOfSubscribers.add(newSubscriberModel);
                subscriptionsPerAddress.get(currentlySelectedAddress).add(newSubscriberModel);
                selectedHeader.setAmountEur(selectedHeader.getAmountEur() + newSubscriberModel.getSubscriber().getSubscription().getOptionAmountEurWithVat());
                selectedHeader.setAmountRon(selectedHeader.getAmountRon() + newSubscriberModel.getSubscriber().getSubscription().getOptionAmountRonWithVat());
            }
        }
        iconTypes.add(4);

        ArrayList<SubscriberViewModel> currentItems = new ArrayList<>();

        //We get the ArrayList of our current address
        ArrayList<SubscriberViewModel> items = subscriptionsPerAddress.get(currentlySelectedAddress);


        // The carousel starts on the selected msisdn, matched case-insensitively. If the msisdn is
        // not found, it starts on the first row; for example, a match at the third row gives 2.
        int currentPosition = 0;

        for (int i = 0; i < items.size(); i++) {
            SubscriberViewModel current = items.get(i);
            if (msisdn.equalsIgnoreCase(current.getSubscriber().getMsisdn())) {
                currentPosition = i;
                break;
            }
        }

        //Create the fragment to show
        SubscriberListFragment carouselFragment = SubscriberListFragment.newInstance(currentPosition, items, contractTypes, 4, UserModel.getInstance().getProfilesData().getProfiles().get(profileIndex).getAdmin());

        // These fragment transition setters exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            carouselFragment.setSharedElementEnterTransition(new DetailsTransition());
            carouselFragment.setEnterTransition(new Fade());
            carouselFragment.setSharedElementReturnTransition(new DetailsTransition());
        }

        //Add the fragment to the current activity
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added with a tag so that popSubscriptionFragment and onBackPressed can find it. Add
        // leaves any existing fragment in the frame underneath.
        transaction.add(R.id.content_frame, carouselFragment, SubscriberListFragment.TAG);
        transaction.commit();
    }

    @Override
    protected List<Integer> getExtraSections() {
        return null;
    }

    @Override
    protected void onNavDrawerItemSelected(NavDrawerItemIdEnum navDrawerItemId) {
        // Leaves this screen after the drawer has handled the navigation.
        super.onNavDrawerItemSelected(navDrawerItemId);
        finish();
    }

    /**
     * Finds the profile whose id equals the stored subscriber phone's profile id. It resets to 0
     * when the phone or profile data is missing, and keeps the previous index when nothing
     * matches.
     */
    public void selectProfileIndex() {
        SubscriberPhone subscriberPhone = UserModel.getInstance().getSubscriberPhone();
        if (subscriberPhone != null && UserModel.getInstance().getProfilesData() != null) {
            for (int i = 0; i < UserModel.getInstance().getProfilesData().getProfiles().size(); i++) {
                if (UserModel.getInstance().getProfilesData().getProfiles().get(i).getId().equals(UserModel.getInstance().getSubscriberPhone().getProfileId())) {
                    profileIndex = i;
                    break;
                }
            }
        } else {
            profileIndex = 0;
        }
    }

    /**
     * Same search by an explicit id. It does nothing when there is no profile data or no match.
     */
    private void selectProfileIndexFor(String id) {
        if (UserModel.getInstance().getProfilesData() == null)
            return;
        for (int i = 0; i < UserModel.getInstance().getProfilesData().getProfiles().size(); i++) {
            if (UserModel.getInstance().getProfilesData().getProfiles().get(i).getId().equals(id)) {
                profileIndex = i;
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subscription, menu);
        MenuItem item = menu.findItem(R.id.action_filter);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The filter item toggles the refresh indicator of SubscriptionsFragment and logs an analytics
     * event. The method always returns true, and the finally block guarantees the exit hook runs
     * even if the superclass throws.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            super.onOptionsItemSelected(item);
            if (item.getItemId() == R.id.action_filter && subscriptionsFragment != null && subscriptionsFragment.isAdded()) {
                subscriptionsFragment.getRefreshLayout().setRefreshing(!subscriptionsFragment.getRefreshLayout().isRefreshing());
                AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), "Subs_DidPressFilterMenuButton", new NameValuePair[0]);
            }
            return true;
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    @Override
    protected void onNavDrawerItemSkipped(NavDrawerItemIdEnum navDrawerItemId) {

    }

    /**
     * Removes the tagged carousel fragment and pops the back stack. It returns false when no such
     * fragment exists, so the caller can fall back to default back handling.
     */
    boolean popSubscriptionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SubscriberListFragment subscriptionFragment = (SubscriberListFragment) fragmentManager.findFragmentByTag(SubscriberListFragment.TAG);

        if (subscriptionFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(subscriptionFragment);
            transaction.commit();
            fragmentManager.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        SubscriberListFragment subscriptionFragment = (SubscriberListFragment) getSupportFragmentManager().findFragmentByTag(SubscriberListFragment.TAG);

        if (subscriptionFragment != null) {
            if (subscriptionFragment.isSearchVisible()) {
                subscriptionFragment.closeSearch();
                return;
            } else if (subscriptionFragment.isFilterVisible()) {
                subscriptionFragment.closeFilter();
                return;
            }
        }

        if (profileId != null) {
            finish();
        } else if (!popSubscriptionFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The Callback hook runs before the superclass, the same order every lifecycle override in
        // this class keeps.
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Reports the start to the Callback hook before the superclass starts the activity.
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
