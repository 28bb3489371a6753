/*
 * Gathers account data. loadAccountData starts a profiles request and a subscriber-msisdn request
 * at once from the ApiStoreProvider stores; each runs on the io scheduler and is delivered on the
 * Android main thread. Before listeners see a result, the profiles path updates the
 * UserStateHolder flags and UserModel, and the msisdn path may call markFixed. One
 * TripleResultHolder per load takes the msisdn list as first, the merged subscribers of all
 * profiles as second and the profile list as third, and it receives every failure. loadCronosItem
 * calls SummaryApi directly.
 */
package app.account;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.nytimes.android.external.store3.base.impl.BarCode;
import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.api.SummaryApi;
import com.orange.contultauorange.global.ApiStoreProvider;
import com.orange.contultauorange.global.UserStateHolder;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.model.ProfilesData;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.util.TripleResultHolder;
import com.orange.orangerequests.oauth.requests.cronos.CronosItem;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DefaultAccountRepository implements AccountRepository {
    /**
     * Used only by loadCronosItem; the account load reads everything through ApiStoreProvider.
     */
    private final SummaryApi summaryApi;
    /**
     * Instance field; each load collects its subscribers in its own local queue instead.
     */
    private final Queue<Subscriber[]> subscriberQueue = new ConcurrentLinkedQueue<>();

    public DefaultAccountRepository(final SummaryApi summaryApi) {
        this.summaryApi = summaryApi;
    }

    /**
     * doOnSuccess runs checkMsisdns before listener.onSuccess. An exception thrown there reaches
     * the error consumer just as a store error does, so the listener gets an MAResponseException
     * in either case.
     */
    private void fetchSubscriberMsisdns(final BaseApi.OnResponseListener<SubscriberMsisdnList> listener) {
        ApiStoreProvider.instance.getSubscribersMsisdnListStore()
                .get(new BarCode("request", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::handleMsisdns)
                .subscribe(listener::onSuccess, throwable -> forwardMsisdnError(listener, throwable));
    }

    /**
     * Follows the same pattern as the msisdn fetch: storeProfiles updates UserStateHolder and
     * UserModel before the listener receives the data.
     */
    private void fetchProfiles(final BaseApi.OnResponseListener<ProfilesData> listener) {
        ApiStoreProvider.instance.getProfilesDataStore()
                .get(new BarCode("z", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::handleProfiles)
                .subscribe(listener::onSuccess, throwable -> forwardProfilesError(listener, throwable));
    }

    /**
     * Fans out one subscriber request per profile. Each success adds its array to the local queue,
     * and the callback that brings the queue size up to the profile count drains the queue into
     * one flat array. With profiles answering 2, 0 and 1 subscribers, the third arrival sees size
     * 3 and sets a 3-element array. A failed profile adds nothing, so the count is never reached
     * and setSecond is not called for that load.
     */
    private void collectSubscribers(final ProfilesData profilesData,
                                    final TripleResultHolder<SubscriberMsisdnList, Subscriber[], List<Profile>> holder) {
        final List<Profile> profiles = profilesData.getProfiles();
        // A queue per load, so arrays from another load don't count toward this load's total.
        final Queue<Subscriber[]> subscriberQueue = new ConcurrentLinkedQueue<>();
        holder.setThird(profiles);
        if (profiles.size() > 0) {
            for (Profile profile : profiles) {
                fetchSubscribers(profile.getId(), new BaseApi.OnResponseListener<Subscriber[]>() {
                    @Override
                    public void onSuccess(Subscriber[] object) {
                        // Results arrive on the main thread through observeOn, so this add and the
                        // size check run one callback at a time.
                        subscriberQueue.add(object);
                        if (subscriberQueue.size() == profiles.size()) {
                            final List<Subscriber> subscriberList = new ArrayList<>();
                            while (!subscriberQueue.isEmpty()) {
                                final Subscriber[] subscribers = subscriberQueue.poll();
                                if (subscribers != null) {
                                    subscriberList.addAll(Arrays.asList(subscribers));
                                }
                            }
                            final Subscriber[] subscribers =
                                    subscriberList.toArray(new Subscriber[subscriberList.size()]);
                            holder.setSecond(subscribers);
                        }
                    }

                    @Override
                    public void onFailure(MAResponseException error) {
                        holder.fail(error);
                    }
                });
            }
        } else {
            // Reached with an empty list, after setThird has already received it and storeProfiles
            // has already called markNonOro.
            holder.fail(new MAResponseException("No profiles found")
                    .setResponseErrorType(MAResponseException.ResponseErrorType.NO_PROFILES_ON_THIS_ACCOUNT));
        }
    }

    /**
     * This wrapper and the forward methods below fit the Rx consumer signatures, which may throw
     * Exception. Each error forwarder wraps the Throwable in MAResponseException, so listeners see
     * one error type.
     */
    private void handleMsisdns(final SubscriberMsisdnList list) throws Exception {
        checkMsisdns(list);
    }

    private static void forwardMsisdnError(final BaseApi.OnResponseListener listener,
                                           final Throwable throwable) throws Exception {
        listener.onFailure(new MAResponseException(throwable));
    }

    private void handleProfiles(final ProfilesData profilesData) throws Exception {
        storeProfiles(profilesData);
    }

    private static void forwardProfilesError(final BaseApi.OnResponseListener listener, final Throwable throwable)
            throws Exception {
        listener.onFailure(new MAResponseException(throwable));
    }

    private static void forwardCronosItem(final BaseApi.OnResponseListener listener, final CronosItem item)
            throws Exception {
        listener.onSuccess(item);
    }

    private static void forwardCronosError(final BaseApi.OnResponseListener listener, final Throwable throwable)
            throws Exception {
        listener.onFailure(new MAResponseException(throwable));
    }

    private static void forwardSubscribers(final BaseApi.OnResponseListener listener, final Subscriber[] subs)
            throws Exception {
        listener.onSuccess(subs);
    }

    private static void forwardSubscriberError(final BaseApi.OnResponseListener listener, final Throwable throwable)
            throws Exception {
        listener.onFailure(new MAResponseException(throwable));
    }

    /**
     * Keys the store request by profile id, so each profile is a separate key. Unlike the other
     * fetches, this one has no doOnSuccess step.
     */
    private void fetchSubscribers(final String profileId, final BaseApi.OnResponseListener<Subscriber[]> listener) {
        ApiStoreProvider.instance.getSubscriberStore()
                .get(new BarCode("subscribtion", profileId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subs -> forwardSubscribers(listener, subs),
                        throwable -> forwardSubscriberError(listener, throwable));
    }

    /**
     * Any profile whose customer type is PREPAY in any casing leads to a single markHasPpy call,
     * because the loop stops at the first match. An empty list calls markNonOro instead, and
     * UserModel receives the data in every case. For example, the types POSTPAY then Prepay mark
     * once, at the second entry.
     */
    private void storeProfiles(final ProfilesData profilesData) {
        if (profilesData.getProfiles().size() > 0) {
            boolean hasPpy = false;
            for (final Profile p : profilesData.getProfiles()) {
                if (p.getCustomerType().equalsIgnoreCase("PREPAY")) {
                    hasPpy = true;
                    break;
                }
            }
            if (hasPpy) {
                UserStateHolder.INSTANCE.markHasPpy();
            }
        } else {
            UserStateHolder.INSTANCE.markNonOro();
        }
        UserModel.getInstance().setProfilesData(profilesData);
    }

    /**
     * A null or empty list changes no flag. hasFixed becomes true at the first entry whose
     * isFixedResource is false, so markFixed runs only when every entry is a fixed resource. Two
     * fixed entries finish the loop with hasFixed false and mark; one non-fixed entry breaks out
     * without marking.
     */
    private void checkMsisdns(final SubscriberMsisdnList subscriberMsisdnList) {
        if (subscriberMsisdnList == null
                || subscriberMsisdnList.getPhonesList() == null
                || subscriberMsisdnList.getPhonesList().isEmpty()) {
            return;
        }
        boolean hasFixed = false;
        for (final SubscriberMsisdn subscriberMsisdn : subscriberMsisdnList.getPhonesList()) {
            if (!subscriberMsisdn.isFixedResource()) {
                hasFixed = true;
                break;
            }
        }
        if (!hasFixed) {
            UserStateHolder.INSTANCE.markFixed();
        }
    }

    @Override
    public void loadAccountData(
            final TripleResultHolder.TripleResultCallback<SubscriberMsisdnList, Subscriber[], List<Profile>> callback) {
        // One holder per call ties this load's two independent requests together; the order in
        // which they complete is not fixed.
        final TripleResultHolder<SubscriberMsisdnList, Subscriber[], List<Profile>> holder =
                new TripleResultHolder<>(callback);
        fetchProfiles(new BaseApi.OnResponseListener<ProfilesData>() {
            @Override
            public void onSuccess(ProfilesData obj) {
                collectSubscribers(obj, holder);
            }

            @Override
            public void onFailure(MAResponseException e) {
                holder.fail(e);
            }
        });
        fetchSubscriberMsisdns(new BaseApi.OnResponseListener<SubscriberMsisdnList>() {
            @Override
            public void onSuccess(SubscriberMsisdnList object) {
                // The phone list goes through both UserModel setters before setFirst, so UserModel
                // is already updated when the holder receives the first result.
                UserModel.getInstance().setSubscribersMsisdns(object.getPhonesList());
                UserModel.getInstance().setSubcribersMsisdnsForWidget(object.getPhonesList());
                holder.setFirst(object);
            }

            @Override
            public void onFailure(MAResponseException error) {
                holder.fail(error);
            }
        });
    }

    @Override
    public void loadCronosItem(final String msisdn, final BaseApi.OnResponseListener<CronosItem> listener) {
        // Bypasses the stores: each call requests SummaryApi, and the item or the wrapped error
        // goes to the listener on the main thread without touching UserModel or UserStateHolder.
        summaryApi.cronosItemRaw(msisdn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cronosItem -> forwardCronosItem(listener, cronosItem),
                        throwable -> forwardCronosError(listener, throwable));
    }
}
