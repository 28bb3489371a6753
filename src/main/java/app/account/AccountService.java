/*
 * Declares asynchronous account lookups. Each one reports either through a listener that carries
 * one result, or through a dual-result callback that carries two values, such as customer info
 * with a subscriber, or an msisdn entry with a profile.
 */
package app.account;

import android.content.Context;

import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.model.CronosItemModel;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.model.ProfilesData;
import com.orange.contultauorange.util.DualResultHolder;
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

public interface AccountService {
    void initialize(final Context context);

    void setCacheEnabled(final boolean enabled);

    void fetchProfile(final String msisdn, final BaseApi.OnResponseListener<Profile> listener);

    void fetchSubscriber(final Profile profile, final String msisdn,
                         final BaseApi.OnResponseListener<Subscriber> listener);

    void fetchProfilesData(final BaseApi.OnResponseListener<ProfilesData> listener);

    /**
     * Returns CustomerInfo and Subscriber together in one callback, where fetchCustomerInfo and
     * fetchSubscriber each return only one of the two.
     */
    void fetchSubscriberInfo(final Profile profile, final String msisdn,
                             final DualResultHolder.DualResultCallback<CustomerInfo, Subscriber> callback);

    void fetchCustomerInfo(final Profile profile, final BaseApi.OnResponseListener<CustomerInfo> listener);

    void fetchMsisdnList(final BaseApi.OnResponseListener<SubscriberMsisdnList> listener);

    /**
     * Returns the SubscriberMsisdn entry for the given msisdn together with a Profile.
     */
    void fetchMsisdnProfile(
            final String msisdn, final DualResultHolder.DualResultCallback<SubscriberMsisdn, Profile> callback);

    /**
     * Returns a CronosItemModel for the msisdn together with ProfilesData in one dual-result
     * callback.
     */
    void fetchCronosProfiles(final String msisdn,
                             final DualResultHolder.DualResultCallback<CronosItemModel, ProfilesData> callback);
}
