/*
 * Loads account data (profiles, phone numbers, subscribers and customer info) through keyed stores
 * and a summary API, and records what it learns in the shared UserModel and UserStateHolder
 * singletons. Store requests run on the io scheduler and answer on the Android main thread.
 * Profile and phone-list loads record flags and data before the caller's listener runs.
 * Phone-based lookups depend on that shared state, because the phone-to-profile map is filled only
 * while profiles data is already held in UserModel. initialize must run before any method that
 * reaches the summary API.
 */
package app.account;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;

import com.nytimes.android.external.store3.base.impl.BarCode;
import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.api.SummaryApi;
import com.orange.contultauorange.api.SummaryApiImpl;
import com.orange.contultauorange.global.ApiStoreProvider;
import com.orange.contultauorange.global.UserStateHolder;
import com.orange.contultauorange.model.CronosItemModel;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.model.ProfilesData;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.util.DualResultHolder;
import com.orange.contultauorange.widget.WidgetProfileChecker;
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProfileRepository implements AccountService {

    private SummaryApi summaryApi;
    /**
     * Guards initialize so the summary API object is created once, even if initialize is called
     * repeatedly or from several threads; the context argument is not used.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Read only by fetchCronosProfiles: when true and profiles data is already held in UserModel,
     * that method skips the profiles request.
     */
    private boolean useCache = true;

    private final WidgetProfileChecker profileChecker = new WidgetProfileChecker();

    @Override
    public void initialize(final Context ctx) {
        // getAndSet flips the flag atomically, so only the first caller creates the API;
        // summaryApi stays null until then.
        if (!this.initialized.getAndSet(true)) {
            this.summaryApi = new SummaryApiImpl();
        }
    }

    @Override
    public void fetchCustomerInfo(final Profile profile, final BaseApi.OnResponseListener<CustomerInfo> callback) {
        // Needs initialize to have run first, since summaryApi is assigned only there.
        summaryApi.requestCustomerInfo(profile.getId(), callback);
    }

    @Override
    public void fetchMsisdnProfile(final String msisdn, final DualResultHolder.DualResultCallback<SubscriberMsisdn, Profile> callback) {
        fetchMsisdnListAndMarkFixed(new BaseApi.OnResponseListener<SubscriberMsisdnList>() {
            @Override
            public void onSuccess(SubscriberMsisdnList response) {
                // Both phone lists in UserModel are replaced before the null check, so a response
                // without a list is stored as such too.
                UserModel.getInstance().setSubcribersMsisdnsForWidget(response.getPhonesList());
                UserModel.getInstance().setSubscribersMsisdns(response.getPhonesList());
                if (response.getPhonesList() != null && response.getPhonesList().size() > 0) {
                    // analiza msisdn response si ataseaza profileId -> POJO la msisdnMap
                    linkPhonesToProfiles(response.getPhonesList());
                    SubscriberMsisdn foundPhone = null;

                    // Linear search for the first entry whose number equals the requested one;
                    // null entries and null numbers are skipped, and with duplicates the earliest
                    // entry wins.
                    for (int i = 0; i < response.getPhonesList().size(); i++) {
                        SubscriberMsisdn subscriberMsisdn = response.getPhonesList().get(i);
                        if ((subscriberMsisdn != null) && (subscriberMsisdn.getMsisdn() != null)
                                && (subscriberMsisdn.getMsisdn().equals(msisdn))) {
                            foundPhone = subscriberMsisdn;
                            break;
                        }
                    }

                    //daca profilesData & msisdnFulll exista
                    if (UserModel.getInstance().hasProfilesData() && UserModel.getInstance().hasMsisdnToProfile()) {
                        Profile profileFromPhoneMap = UserModel.getInstance().getProfileFromPhone(msisdn);// ia profilul + msisdn

                        if (profileFromPhoneMap != null && foundPhone != null) {//verific daca exista deja prifilul insasi
                            // profil si pos gasit -> response
                            if (profileChecker.isLastProfileForMsisdn(msisdn, profileFromPhoneMap)) {
                                callback.onResult(foundPhone, profileFromPhoneMap);
                            } else {
                                // The number maps to a profile but the checker rejects it, so this
                                // failure carries a distinct error type that callers can tell
                                // apart from the plain failures below.
                                callback.onFailure(new MAResponseException().setResponseErrorType(MAResponseException.ResponseErrorType.WIDGET_UNKNOW_PROFILE_ID));
                            }
                        } else {
                            // Either the number maps to no profile, or it is absent from the
                            // returned list, so no phone object can be paired with the profile.
                            callback.onFailure(new MAResponseException());
                        }
                    } else {
                        callback.onFailure(new MAResponseException());
                    }
                } else {
                    // A missing or empty list leaves nothing to match.
                    callback.onFailure(new MAResponseException());
                }
            }

            @Override
            public void onFailure(MAResponseException exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void fetchSubscriberInfo(final Profile profile, final String msisdn, final DualResultHolder.DualResultCallback<CustomerInfo, Subscriber> callback) {
        // Both requests below start at once and report into this one holder: the subscriber fills
        // the second slot, customer info fills the first, and either failure goes to fail.
        DualResultHolder<CustomerInfo, Subscriber> dualResultHolder = new DualResultHolder<>(callback);
        fetchSubscriber(profile, msisdn, new BaseApi.OnResponseListener<Subscriber>() {
            @Override
            public void onSuccess(Subscriber response) {
                dualResultHolder.setSecond(response);
            }

            @Override
            public void onFailure(MAResponseException exception) {
                dualResultHolder.fail(exception);
            }
        });

        fetchCustomerInfo(profile, new BaseApi.OnResponseListener<CustomerInfo>() {
            @Override
            public void onSuccess(CustomerInfo response) {
                dualResultHolder.setFirst(response);
            }

            @Override
            public void onFailure(MAResponseException exception) {
                dualResultHolder.fail(exception);
            }
        });
    }

    @Override
    public void setCacheEnabled(boolean enable){
        useCache = enable;
    }

    @Override
    public void fetchSubscriber(final Profile profile, final String msisdn, final BaseApi.OnResponseListener<Subscriber> callback) {
        // Without a callback nothing is fetched, since no result could be delivered.
        if (callback == null) {
            return;
        }

        fetchSubscriptions(profile.getId(), new BaseApi.OnResponseListener<Subscriber[]>() {
            @Override
            public void onSuccess(Subscriber[] response) {

                // Store subscriber.
                UserModel.getInstance().putInPhoneToSubscriptionMap(profile.getId(), new HashMap<>());

                // A fresh empty map has just replaced the profile's previous one, so numbers
                // missing from this response no longer resolve. Entries without a number are
                // skipped, and a repeated number keeps the later subscriber.
                for (Subscriber subscr : response) {
                    if ((subscr != null) && (subscr.getMsisdn() != null)) {
                        UserModel.getInstance().getSubscriptionMapFrom(profile.getId()).put(subscr.getMsisdn(), subscr);
                    }
                }

                Map<String, Subscriber> map = UserModel.getInstance().getSubscriptionMapFrom(profile.getId());

                if (map != null) {
                    // Example: the response holds subscribers for numbers X and Y; asking for Z
                    // gives the failure naming Z, while asking for X returns X's subscriber.
                    Subscriber result = map.get(msisdn);

                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(new MAResponseException("No subscriber for " + msisdn));
                    }
                } else {
                    callback.onFailure(new MAResponseException("No subscribers available"));
                }
            }

            @Override
            public void onFailure(MAResponseException exception) {
                callback.onFailure(exception);
            }
        });
    }


    @Override
    public void fetchProfilesData(final BaseApi.OnResponseListener<ProfilesData> listener) {
        // Goes through fetchProfiles so the profiles are stored and the user flags are set before
        // the listener is called.
        fetchProfiles(new BaseApi.OnResponseListener<ProfilesData>() {
            @Override
            public void onSuccess(ProfilesData response) {
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(MAResponseException exception) {
                listener.onFailure(exception);
            }
        });
    }

    @Override
    public void fetchCronosProfiles(final String cronosId, final DualResultHolder.DualResultCallback<CronosItemModel, ProfilesData> callback) {
        DualResultHolder<CronosItemModel, ProfilesData> dualResultHolder = new DualResultHolder<>(callback);

        // The cronos request is always sent to the API, with no cache check; its result fills the
        // first slot.
        summaryApi.requestCronos(cronosId, new BaseApi.OnResponseListener<CronosItemModel>() {
            @Override
            public void onSuccess(CronosItemModel response) {
                dualResultHolder.setFirst(response);
            }

            @Override
            public void onFailure(MAResponseException exception) {
                dualResultHolder.fail(exception);
            }
        }, true);

        // With caching on and profiles already held, the second slot is filled synchronously from
        // UserModel, possibly before the cronos answer arrives. Otherwise the profiles are fetched
        // and stored through fetchProfiles.
        if (UserModel.getInstance().getProfilesData() != null && useCache) {
            dualResultHolder.setSecond(UserModel.getInstance().getProfilesData());
        } else {
            fetchProfiles(new BaseApi.OnResponseListener<ProfilesData>() {
                @Override
                public void onSuccess(ProfilesData response) {
                    dualResultHolder.setSecond(response);
                }

                @Override
                public void onFailure(MAResponseException exception) {
                    dualResultHolder.fail(exception);
                }
            });
        }
    }

    @Override
    public void fetchProfile(final String msisdn, final BaseApi.OnResponseListener<Profile> listener) {
        // Same matching as fetchMsisdnProfile, except that the requested number need not appear in
        // the returned list; only the phone-to-profile map decides.
        fetchMsisdnListAndMarkFixed(new BaseApi.OnResponseListener<SubscriberMsisdnList>() {
            @Override
            public void onSuccess(SubscriberMsisdnList response) {
                UserModel.getInstance().setSubcribersMsisdnsForWidget(response.getPhonesList());
                UserModel.getInstance().setSubscribersMsisdns(response.getPhonesList());
                if (response.getPhonesList() != null && response.getPhonesList().size() > 0) {
                    // analiza msisdn response si ataseaza profileId -> POJO la msisdnMap
                    linkPhonesToProfiles(response.getPhonesList());

                    //daca profilesData & msisdnFulll exista
                    if (UserModel.getInstance().hasProfilesData() && UserModel.getInstance().hasMsisdnToProfile()) {
                        Profile profileFromPhoneMap = UserModel.getInstance().getProfileFromPhone(msisdn);// ia profilul + msisdn
                        if (profileFromPhoneMap != null) {//verific daca exista deja prifilul insasi
                            // profil si pos gasit -> response
                            if (profileChecker.isLastProfileForMsisdn(msisdn, profileFromPhoneMap)) {
                                listener.onSuccess(profileFromPhoneMap);
                            } else {
                                listener.onFailure(new MAResponseException().setResponseErrorType(MAResponseException.ResponseErrorType.WIDGET_UNKNOW_PROFILE_ID));
                            }
                        } else {
                            listener.onFailure(new MAResponseException());
                        }
                    } else {
                        listener.onFailure(new MAResponseException());
                    }
                } else {
                    listener.onFailure(new MAResponseException());
                }
            }

            @Override
            public void onFailure(MAResponseException exception) {
                listener.onFailure(exception);
            }
        });
    }

    @Override
    public void fetchMsisdnList(final BaseApi.OnResponseListener<SubscriberMsisdnList> callback) {
        // Same store key as fetchMsisdnListAndMarkFixed, but without its processPhoneList step, so
        // the fixed-only mark is never set from here.
        ApiStoreProvider.instance.getSubscribersMsisdnListStore().get(new BarCode("request", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, error -> {
                    // Any store error is wrapped, so callers only ever see MAResponseException.
                    MAResponseException exception = new MAResponseException(error);
                    callback.onFailure(exception);
                });
    }

    public void fetchProfiles(final BaseApi.OnResponseListener<ProfilesData> listener) {
        // doOnSuccess runs processProfiles on the main thread before listener.onSuccess, so
        // UserModel already holds the data when the listener runs. On failure it is skipped and
        // nothing is stored.
        ApiStoreProvider.instance.getProfilesDataStore().get(new BarCode("z", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::processProfiles)
                .subscribe(listener::onSuccess, error -> {
                    MAResponseException exception = new MAResponseException(error);
                    listener.onFailure(exception);
                });
    }

    private void fetchSubscriptions(String profileId, final BaseApi.OnResponseListener<Subscriber[]> listener) {
        // Keyed by profile id, so each profile has its own store entry. subscribeOn applies
        // wherever it sits in the chain, so the request still runs on io and results arrive on the
        // main thread.
        ApiStoreProvider.instance.getSubscriberStore().get(new BarCode("subscribtion", profileId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscribedSubscribers -> {
                    listener.onSuccess(subscribedSubscribers);
                }, error -> {
                    MAResponseException exception = new MAResponseException(error);
                    listener.onFailure(exception);
                });
    }

    private void fetchMsisdnListAndMarkFixed(final BaseApi.OnResponseListener<SubscriberMsisdnList> listener) {
        // Uses the same key as fetchMsisdnList, but processPhoneList runs before the listener, so
        // the fixed-only flag is already set when callers see the list.
        ApiStoreProvider.instance.getSubscribersMsisdnListStore().get(new BarCode("request", "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::processPhoneList)
                .subscribe(listener::onSuccess, error -> {
                    MAResponseException exception = new MAResponseException(error);
                    listener.onFailure(exception);
                });
    }

    private void linkPhonesToProfiles(List<SubscriberMsisdn> phones) {
        // Returns early when no profiles are stored, leaving both maps untouched. Phones whose
        // profile id matches no stored profile are skipped.
        ProfilesData data = UserModel.getInstance().getProfilesData();

        if (data == null) {
            return;
        }

        for (SubscriberMsisdn subscriberMsisdn : phones) {
            Profile foundProfile = null;

            for (Profile profile : UserModel.getInstance().getProfilesData().getProfiles()) {
                if (profile.getId().equals(subscriberMsisdn.getProfileId())) {
                    foundProfile = profile;
                    break;
                }
            }

            if (foundProfile != null) {
                // The profile-to-phone entry keeps the first phone seen for a profile, while each
                // phone's entry is overwritten with its profile. Example: profile P owning phones
                // A then B gives P→A, A→P and B→P.
                if (UserModel.getInstance().getPhoneFromProfile(foundProfile.getId()) == null) {
                    UserModel.getInstance().putInProfileToPhone(foundProfile.getId(), subscriberMsisdn);
                }
                UserModel.getInstance().putInPhoneToProfile(subscriberMsisdn.getMsisdn(), foundProfile);
            }
        }
    }

    private void processProfiles(final ProfilesData profilesData) {
        storeProfilesData(profilesData);
    }

    private void storeProfilesData(ProfilesData profilesData) {

        // An empty profile list calls markNonOro. Otherwise markHasPpy is called if any profile's
        // customer type equals PREPAY ignoring case; for example, types "x" and "prepay" give the
        // mark, while "x" alone does not.
        if (profilesData.getProfiles().size() > 0) {
            boolean hasPPY = false;

            for (Profile profile : profilesData.getProfiles()) {
                if (profile.getCustomerType().equalsIgnoreCase("PREPAY")) {
                    hasPPY = true;
                    break;
                }
            }
            if (hasPPY) {
                UserStateHolder.INSTANCE.markHasPpy();
            }
        } else {
            UserStateHolder.INSTANCE.markNonOro();
        }

        // Profiles data is stored in every case, after the flags, which is what the phone lookups
        // later check with hasProfilesData.
        UserModel.getInstance().setProfilesData(profilesData);
    }

    private void processPhoneList(final SubscriberMsisdnList msisdns) {
        storeFixedPref(msisdns); }

    // Marks the user as fixed-only when no returned phone is a mobile resource.
    private void storeFixedPref(SubscriberMsisdnList phoneList) {
        // Null or empty lists set nothing. Example: two fixed resources lead to markFixed, while
        // one fixed and one non-fixed resource set no flag.
        if ((phoneList != null) && (phoneList.getPhonesList() != null) && !phoneList.getPhonesList().isEmpty()) {
            boolean hasMobile = false;

            for (SubscriberMsisdn msisdn : phoneList.getPhonesList()) {
                if (!msisdn.isFixedResource()) {
                    hasMobile = true;
                    break;
                }
            }
            if (!hasMobile) {
                UserStateHolder.INSTANCE.markFixed();
            }
        }
    }
}
