/*
 * Declares the two loads the account layer offers: a combined load whose callback takes the msisdn
 * list, the subscriber arrays and the profile list, and a cronos lookup for one msisdn.
 */
package app.account;

import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.util.TripleResultHolder;
import com.orange.orangerequests.oauth.requests.cronos.CronosItem;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.List;

public interface AccountRepository {
    void loadAccountData(
            TripleResultHolder.TripleResultCallback<SubscriberMsisdnList, Subscriber[], List<Profile>> callback);

    void loadCronosItem(String msisdn, BaseApi.OnResponseListener<CronosItem> listener);
}
