/*
 * Builds the rows for an expandable subscriber list. The input is groups of subscribers keyed by a
 * string, and a spinner position picks which subscriber types stay visible. buildSubscriberList
 * walks each group once. For each group it makes one header row from the group's first subscriber
 * and one subscription row per subscriber, and attaches a matching local contact's name and image
 * to each row. Only rows that pass the type filter go into the flat list and the per-key map. A
 * second pass drops any header whose group ended up with no visible rows.
 */
package subscriptions;

import android.content.Context;
import android.util.Pair;

import com.orange.contultauorange.fragment.subscriptions.argo.SubscriberViewModel;
import com.orange.contultauorange.fragment.subscriptions.argo.SubscriptionListFragment;
import com.orange.contultauorange.util.ContactModel;
import com.orange.contultauorange.util.ContactsHelper;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds no fields, so every call starts from fresh collections and one instance can serve any
 * number of calls.
 */
public class SubscriberListBuilder {

    public SubscriberListBuilder() {
    }

    /**
     * Returns a Pair. The first part is the flat list: each visible group's header followed by its
     * visible rows, with groups in the iteration order of subscribersMap. The second part is a map
     * holding every input key, each with its visible rows. spinnerValue must not be null because
     * it is unboxed when compared, and an empty input map yields an empty list and an empty map.
     */
    public Pair<ArrayList<SubscriberViewModel>, SortedMap<String, ArrayList<SubscriberViewModel>>> buildSubscriberList(SortedMap<String, ArrayList<Subscriber>> subscribersMap, Integer spinnerValue, Context context) {
        ArrayList<SubscriberViewModel> expandableSubscribers = new ArrayList<>();
        SortedMap<String, ArrayList<SubscriberViewModel>> filteredSubscribers = new TreeMap<>();
        Iterator it = subscribersMap.entrySet().iterator();
        // Counts visible rows per group key; the removal pass at the end reads it to find groups
        // with nothing left to show.
        HashMap<String, Integer> counterMap = new HashMap<>();
        // Keeps each group's header object so the removal pass can find and drop it by key.
        HashMap<String, SubscriberViewModel> headers = new HashMap<>();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            // An empty list is put for every key before any filtering, so a key stays in the
            // returned map even when its group is empty or none of its subscribers pass.
            filteredSubscribers.put((String) pair.getKey(), new ArrayList<SubscriberViewModel>());
            // Reset for each group so every group gets its own header, built from its first
            // subscriber.
            SubscriberViewModel header = null;
            for (Subscriber subscriber : (ArrayList<Subscriber>) pair.getValue()) {
                // The last spinner entry shows every subscriber type
                boolean doFilter = true;
                // Comparing the Integer with an int unboxes it. With, for example, a five-entry
                // subscriberTypes array, value 4 skips this block and keeps doFilter true, so
                // every subscriber is shown.
                if (spinnerValue != SubscriptionListFragment.subscriberTypes.length - 1) {
                    String productType = subscriber.getSubscriberType();
                    // For value 0 only voice types that are not fixed voice pass. Any other value
                    // starts as true here, and the checks below then narrow it, for example value
                    // 2 keeps only internet types.
                    doFilter = spinnerValue != 0 || SubscriberMsisdn.isVoiceSubscriberType(productType) && !SubscriberMsisdn.isFixedVoiceType(productType);
                    // Value 1 keeps only fixed voice types; value 3 below keeps only TV types, and
                    // values with no check of their own stay true.
                    if (spinnerValue == 1 && !SubscriberMsisdn.isFixedVoiceType(productType)) {
                        doFilter = false;
                    }
                    if (spinnerValue == 2 && !SubscriberMsisdn.isInternetSubscriberType(productType)) {
                        doFilter = false;
                    }
                    if (spinnerValue == 3 && !SubscriberMsisdn.isTvSubscriberType(productType)) {
                        doFilter = false;
                    }
                }
                // The header is made from the first subscriber even if that subscriber is filtered
                // out. It is appended before any of the group's rows so it sits above them, while
                // a group with an empty list gets no header and no counter entry.
                if (header == null) {
                    header = new SubscriberViewModel();
                    header.setViewType(SubscriberViewModel.ViewType.HEADER);
                    header.setSubscriber(subscriber);
                    expandableSubscribers.add(header);
                    String customerId = "";
                    if (header.getSubscriber().getAddress() != null) {
                        customerId = header.getSubscriber().getAddress().getId();
                    }
                    // The counter starts at zero; the removal pass uses a zero count to drop the
                    // header added just above.
                    counterMap.put((String) pair.getKey(), 0);
                    headers.put((String) pair.getKey(), header);
                }
                // A row is built and a contact lookup is made for every subscriber, but only rows
                // that pass the filter are added to the outputs.
                SubscriberViewModel expandableSubscriber = new SubscriberViewModel();
                expandableSubscriber.setSubscriber(subscriber);
                String productType = subscriber.getSubscriberType();
                expandableSubscriber.setProductType(productType);
                expandableSubscriber.setViewType(SubscriberViewModel.ViewType.SUBSCRIPTION);
                String phoneNumber = expandableSubscriber.getSubscriber().getMsisdn();
                ContactModel localContact = ContactsHelper.INSTANCE.findContactByPhone(context, phoneNumber);
                // When no contact matches the phone number, the row keeps the view model's default
                // display name and image.
                if (localContact != null) {
                    expandableSubscriber.setDisplayName(localContact.getName());
                    expandableSubscriber.setImageUri(localContact.getImageUri());
                }
                if (doFilter) {
                    expandableSubscribers.add(expandableSubscriber);
                    filteredSubscribers.get(pair.getKey()).add(expandableSubscriber);
                    String customerId = "";
                    if (header.getSubscriber().getAddress() != null) {
                        customerId = header.getSubscriber().getAddress().getId();
                    }
                    // The group's key was put in counterMap when the header was made, so get is
                    // not null here.
                    counterMap.put((String) pair.getKey(), counterMap.get((String) pair.getKey()) + 1);
                    // The header's latitude sums the EUR-with-VAT option amount and its longitude
                    // the RON-with-VAT amount of each visible row. For example, two visible rows
                    // with 5 and 7 EUR raise latitude by 12 from its starting value.
                    header.setLatitude(header.getLatitude() + expandableSubscriber.getSubscriber().getSubscription().getOptionAmountEurWithVat());
                    header.setLongitude(header.getLongitude() + expandableSubscriber.getSubscriber().getSubscription().getOptionAmountRonWithVat());
                }
            }
        }
        // Drop headers whose group has no visible subscriptions
        for (Map.Entry<String, Integer> counterPair : counterMap.entrySet()) {
            // The key read here is the group key from subscribersMap, the same one used for
            // counterMap and headers.
            String customerId = counterPair.getKey();
            // A group whose subscribers were all filtered out still has a header in the flat list
            // from the first pass. That header is removed here, while its empty list stays in the
            // returned map.
            if (counterPair.getValue() == 0) {
                expandableSubscribers.remove(headers.get(customerId));
            }
        }

        // The raw Pair constructor fills the declared generic return type; the first element is
        // the flat list, the second the per-key map.
        return new Pair(expandableSubscribers, filteredSubscribers);
    }
}
