/*
 * Refreshes one home-screen widget: it draws an interim state, then runs a chain of asynchronous
 * account requests in which each callback starts the next request. updateWidget checks the login
 * session. If no number is stored for the widget id, it resolves one from the profile list;
 * otherwise it follows the fixed-resource chain or the cronos chain, chosen by the stored
 * subscriber type. Per-widget PlainPreferences keys let later updates skip the lookup. Every shown
 * branch ends at the presenter and one listener call: onUpdateComplete on success, or
 * onUpdateFailed through handleError.
 */
package com.orange.contultauorange.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.account.AccountService;
import app.account.ProfileRepository;
import com.orange.contultauorange.api.BaseApi;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.global.ApiStoreProvider;
import com.orange.contultauorange.global.PlainPreferences;
import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.model.CronosItemModel;
import com.orange.contultauorange.model.Profile;
import com.orange.contultauorange.model.ProfilesData;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.model.WidgetShowParams;
import com.orange.contultauorange.util.DualResultHolder;
import com.orange.contultauorange.util.Logger;
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.List;

/**
 * Each instance creates its own presenter and repository, and holds at most one listener.
 */
class WidgetUpdater2 implements WidgetUpdater {

    private final WidgetDisplayPresenter viewUpdater;
    /**
     * Package-visible so the nested callbacks can issue follow-up requests through their outer
     * reference.
     */
    final AccountService api;
    /**
     * Null means results are only drawn, not reported; addListener replaces it rather than adding
     * to it.
     */
    private UpdateListener listener;

    WidgetUpdater2() {
        this.viewUpdater = new WidgetDisplayPresenterImpl();
        this.api = new ProfileRepository();
    }

    /**
     * Update a widget
     *
     * @param params the parameters of the widget to update
     */
    @Override
    public void updateWidget(WidgetShowParams params, Context context, AppWidgetManager appWidgetManager) {
        // Set before any request of this update, so the whole chain follows the widget's cache
        // setting.
        api.setCacheEnabled(params.isCacheEnabled());

        // Both checks must pass. If either fails, the setup prompt is drawn and the update counts
        // as complete, with no request made.
        if (!TokenStore.getInstance().isLoggedIn() || !TokenStore.getInstance().hasStoredSession()) {
            viewUpdater.showSetupPrompt(context, appWidgetManager, params.getAppWidgetId());
            if (listener != null) {
                listener.onUpdateComplete();
            }
        } else {
            // Initialized only on the logged-in path, before the first fetch.
            api.initialize(context);

            //determine what state to show while loading information
            if (params.isSilentRefresh()) {
                viewUpdater.showNoNumbers(context, appWidgetManager, params.getAppWidgetId());
            } else {
                viewUpdater.showErrorState(context, appWidgetManager, params.getAppWidgetId());
            }

            // With no msisdn stored for this widget id, one is resolved from the profiles; with a
            // stored one, its data loads directly.
            String currentMsisdn = PlainPreferences.getString(OrangeAppWidgetProvider.getCurrentMsisdnKey(params.getAppWidgetId()));
            if (currentMsisdn == null) {
                fetchProfiles(params, context, appWidgetManager);
            } else {
                // applyMsisdnList saves the subscriber type beside the msisdn; it chooses between
                // the fixed-resource chain and the cronos chain.
                String subscriberType = PlainPreferences.getString(OrangeAppWidgetProvider.getCurrentSubscriberTypeKey(params.getAppWidgetId()));
                if (SubscriberMsisdn.hasFixedResource(subscriberType)) {
                    loadFixedResource(context, currentMsisdn, appWidgetManager, params.getAppWidgetId());
                } else {
                    loadCronos(context, currentMsisdn, appWidgetManager, params.getAppWidgetId());
                }
            }
        }
    }

    /**
     * Start of the no-stored-number chain: profiles, then the msisdn list, then applyMsisdnList.
     */
    private void fetchProfiles(final WidgetShowParams params, final Context context, final AppWidgetManager appWidgetManager) {
        api.fetchProfilesData(new ProfilesCallback(this, context, appWidgetManager, params));
    }

    /**
     * Picks the first msisdn whose profile id equals the last used profile id, saves it and its
     * subscriber type under this widget's keys, then loads it. A null profile id, no match, or a
     * match with a null msisdn draws the content state instead. For example, entries with ids A,
     * B, B and profileId B select the second entry.
     */
    void applyMsisdnList(SubscriberMsisdnList msisdnList, String profileId, WidgetShowParams params, Context context, AppWidgetManager appWidgetManager) {
        if (profileId != null) {
            SubscriberMsisdn lastUsedMsisdn = null;
            for (SubscriberMsisdn subscriberMsisdn : msisdnList.getPhonesList()) {
                if (subscriberMsisdn.getProfileId().equals(profileId)) {
                    lastUsedMsisdn = subscriberMsisdn;
                    break;
                }
            }

            if (lastUsedMsisdn == null) {
                showState(true, context, appWidgetManager, params);
            } else {
                // Saved before loading, so the next update takes the stored-msisdn branch even if
                // this load fails. handleError removes these keys for unknown-profile or forbidden
                // errors.
                PlainPreferences.putString(OrangeAppWidgetProvider.getCurrentMsisdnKey(params.getAppWidgetId()), lastUsedMsisdn.getMsisdn());
                PlainPreferences.putString(OrangeAppWidgetProvider.getCurrentSubscriberTypeKey(params.getAppWidgetId()), lastUsedMsisdn.getSubscriberType());
                if (lastUsedMsisdn.getMsisdn() != null) {
                    if (lastUsedMsisdn.isFixedResource()) {
                        loadFixedResource(context, lastUsedMsisdn.getMsisdn(), appWidgetManager, params.getAppWidgetId());
                    } else {
                        loadCronos(context, lastUsedMsisdn.getMsisdn(), appWidgetManager, params.getAppWidgetId());
                    }
                } else {
                    showState(true, context, appWidgetManager, params);
                }
            }
        } else {
            showState(true, context, appWidgetManager, params);
        }
    }

    /**
     * Final step for paths with no number data to draw; it reports completion to the listener.
     */
    void showState(boolean isLoggedIn, Context context, AppWidgetManager appWidgetManager, WidgetShowParams params) {
        viewUpdater.showContent(context, appWidgetManager, params.getAppWidgetId(), isLoggedIn);
        if (listener != null) {
            listener.onUpdateComplete();
        }
    }

    /**
     * Shared failure step of every chain. error may be null, because the fixed-resource chain
     * passes null when the profile or its number is missing; that case reaches the last branch.
     */
    void handleError(final AppWidgetManager appWidgetManager, final Context context, int appWidgetId, final MAResponseException error) {
        if (error != null && error.isUnauthorized()) {
            viewUpdater.showSetupPrompt(context, appWidgetManager, appWidgetId);
        } else if (error != null && (error.getResponseErrorType() == MAResponseException.ResponseErrorType.WIDGET_UNKNOW_PROFILE_ID || error.isForbidden())) {
            PlainPreferences.remove(OrangeAppWidgetProvider.getCurrentMsisdnKey(appWidgetId));
            PlainPreferences.remove(OrangeAppWidgetProvider.getCurrentSubscriberTypeKey(appWidgetId));
            ApiStoreProvider.INSTANCE.clearAllStores();
            viewUpdater.showContent(context, appWidgetManager, appWidgetId, false);
        } else {
            // Any other error, including null, draws the loading view.
            viewUpdater.showLoading(context, appWidgetManager, appWidgetId);
        }
        // Reached after every branch above, once the view is drawn.
        if (listener != null) {
            listener.onUpdateFailed();
        }
    }

    /**
     * Last step of the cronos chain: it fetches customer info for the profile, then draws the
     * widget from it, the cronos item and the number.
     */
    void loadCronosCustomer(final CronosItemModel cronosItemModel, final SubscriberMsisdn subscriberMsisdn, final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final Profile profile) {
        api.fetchCustomerInfo(profile, new BaseApi.OnResponseListener<CustomerInfo>() {
            @Override
            public void onSuccess(CustomerInfo response) {
                Logger.logWarning(WidgetUpdater2.class.getSimpleName(), "Customer info retrieved for chronos item");
                viewUpdater.updateWidget(context, cronosItemModel, subscriberMsisdn, response, appWidgetManager, appWidgetId);
                if (listener != null) {
                    listener.onUpdateComplete();
                }
            }

            @Override
            public void onFailure(MAResponseException error) {
                handleError(appWidgetManager, context, appWidgetId, error);
            }
        });
    }

    /**
     * Last step of the fixed-resource chain. Admin profiles fetch customer info and subscriber
     * together; other profiles fetch only the subscriber and draw with null customer info.
     */
    void loadSubscriberCustomer(final SubscriberMsisdn subscriberMsisdn, final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final Profile profile) {
        if (profile.getAdmin()) {
            api.fetchSubscriberInfo(profile, subscriberMsisdn.getMsisdn(), new DualResultHolder.DualResultCallback<CustomerInfo, Subscriber>() {
                @Override
                public void onResult(CustomerInfo customerInfo, Subscriber subscriber) {
                    Logger.logWarning(WidgetUpdater2.class.getSimpleName(), "Customer info retrieved for SubscriberPhone item");
                    viewUpdater.updateWidgetWithSubscriber(context, subscriberMsisdn, subscriber, customerInfo, appWidgetManager, appWidgetId);
                    if (listener != null) {
                        listener.onUpdateComplete();
                    }
                }

                @Override
                public void onFailure(MAResponseException error) {
                    handleError(appWidgetManager, context, appWidgetId, error);
                }
            });
        } else {
            api.fetchSubscriber(profile, subscriberMsisdn.getMsisdn(), new BaseApi.OnResponseListener<Subscriber>() {
                @Override
                public void onSuccess(Subscriber subscriber) {
                    viewUpdater.updateWidgetWithSubscriber(context, subscriberMsisdn, subscriber, null, appWidgetManager, appWidgetId);
                    if (listener != null) {
                        listener.onUpdateComplete();
                    }
                }

                @Override
                public void onFailure(MAResponseException error) {
                    handleError(appWidgetManager, context, appWidgetId, error);
                }
            });
        }
    }

    /**
     * First callback of the no-stored-number chain; it keeps the update arguments for the next
     * callback.
     */
    private class ProfilesCallback implements BaseApi.OnResponseListener<ProfilesData> {

        final Context context;
        final AppWidgetManager appWidgetManager;
        final WidgetShowParams params;
        final WidgetUpdater2 outer;

        ProfilesCallback(WidgetUpdater2 widgetUpdater2, Context context, AppWidgetManager appWidgetManager, WidgetShowParams params) {
            this.outer = widgetUpdater2;
            this.context = context;
            this.appWidgetManager = appWidgetManager;
            this.params = params;
        }

        @Override
        public void onSuccess(ProfilesData response) {
            // Only a non-null response with an empty profile list ends here. A null response goes
            // on with a null profile id, which applyMsisdnList turns into the content state.
            boolean noProfiles = response != null && response.getProfiles().size() == 0;
            if (noProfiles) {
                outer.showState(true, context, appWidgetManager, params);
            } else {
                String profileId = response != null ? response.getLastProfileId() : null;
                api.fetchMsisdnList(new MsisdnListCallback(this, profileId));
            }
        }

        @Override
        public void onFailure(MAResponseException error) {
            outer.handleError(appWidgetManager, context, params.getAppWidgetId(), error);
        }

        /**
         * Carries the last profile id from the profiles response into applyMsisdnList.
         */
        private class MsisdnListCallback implements BaseApi.OnResponseListener<SubscriberMsisdnList> {

            final String profileId;
            final ProfilesCallback outer;

            MsisdnListCallback(ProfilesCallback profilesCallback, String profileId) {
                this.outer = profilesCallback;
                this.profileId = profileId;
            }

            @Override
            public void onSuccess(SubscriberMsisdnList response) {
                outer.outer.applyMsisdnList(response, profileId, outer.params, outer.context, outer.appWidgetManager);
            }

            @Override
            public void onFailure(MAResponseException error) {
                outer.outer.handleError(outer.appWidgetManager, outer.context, outer.params.getAppWidgetId(), error);
            }
        }

    }

    /**
     * Start of the cronos chain: the cronos item and profiles together, then the number's
     * subscriber entry and profile, then customer info.
     */
    private void loadCronos(final Context context, final String msisdn, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        api.fetchCronosProfiles(msisdn, new CronosProfilesCallback(this, msisdn, context, appWidgetManager, appWidgetId));
    }

    private class CronosProfilesCallback implements DualResultHolder.DualResultCallback<CronosItemModel, ProfilesData> {

        private final String msisdn;
        final Context context;
        final AppWidgetManager appWidgetManager;
        final int appWidgetId;
        final WidgetUpdater2 outer;

        CronosProfilesCallback(WidgetUpdater2 widgetUpdater2, String msisdn, Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            this.outer = widgetUpdater2;
            this.msisdn = msisdn;
            this.context = context;
            this.appWidgetManager = appWidgetManager;
            this.appWidgetId = appWidgetId;
        }

        @Override
        public void onResult(CronosItemModel cronosItemModel, ProfilesData profilesData) {
            // A null result is replaced by an empty object, so the singleton always receives a
            // value.
            if (profilesData == null) {
                profilesData = new ProfilesData();
            }
            // Stored in the shared UserModel singleton before the next request starts.
            UserModel.getInstance().setProfilesData(profilesData);
            outer.api.fetchMsisdnProfile(msisdn, new CronosCustomerCallback(this, cronosItemModel));
        }

        @Override
        public void onFailure(MAResponseException error) {
            outer.handleError(appWidgetManager, context, appWidgetId, error);
        }

        /**
         * Passes the subscriber entry and profile, with the cronos item kept from the earlier
         * step, to loadCronosCustomer.
         */
        private class CronosCustomerCallback implements DualResultHolder.DualResultCallback<SubscriberMsisdn, Profile> {

            final CronosItemModel cronosItemModel;
            final CronosProfilesCallback outer;

            CronosCustomerCallback(CronosProfilesCallback cronosProfilesCallback, CronosItemModel cronosItemModel) {
                this.outer = cronosProfilesCallback;
                this.cronosItemModel = cronosItemModel;
            }

            @Override
            public void onResult(SubscriberMsisdn subscriberMsisdn, Profile profile) {
                outer.outer.loadCronosCustomer(cronosItemModel, subscriberMsisdn, outer.context, outer.appWidgetManager, outer.appWidgetId, profile);
            }

            @Override
            public void onFailure(MAResponseException error) {
                outer.outer.handleError(outer.appWidgetManager, outer.context, outer.appWidgetId, error);
            }
        }

    }

    /**
     * Start of the fixed-resource chain: profiles data, then the profile for the number, then
     * subscriber details.
     */
    private void loadFixedResource(final Context context, final String msisdn, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        api.fetchProfilesData(new ProfilesDataCallback(this, msisdn, context, appWidgetManager, appWidgetId));
    }

    /**
     * Only the most recently added listener is notified.
     */
    @Override
    public void addListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * First callback of the fixed-resource chain; it keeps the number and widget id for
     * ProfileCallback.
     */
    private class ProfilesDataCallback implements BaseApi.OnResponseListener<ProfilesData> {

        final String msisdn;
        final Context context;
        final AppWidgetManager appWidgetManager;
        final int appWidgetId;
        final WidgetUpdater2 outer;

        ProfilesDataCallback(WidgetUpdater2 widgetUpdater2, String msisdn, Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            this.outer = widgetUpdater2;
            this.msisdn = msisdn;
            this.context = context;
            this.appWidgetManager = appWidgetManager;
            this.appWidgetId = appWidgetId;
        }

        @Override
        public void onSuccess(ProfilesData response) {
            if (response == null) {
                response = new ProfilesData();
            }
            UserModel.getInstance().setProfilesData(response);
            // Requested only after the profiles are stored, so the singleton holds them when
            // ProfileCallback reads its widget number list.
            outer.api.fetchProfile(msisdn, new ProfileCallback(this));
        }

        @Override
        public void onFailure(MAResponseException error) {
            outer.handleError(appWidgetManager, context, appWidgetId, error);
        }

        private class ProfileCallback implements BaseApi.OnResponseListener<Profile> {

            final ProfilesDataCallback profilesDataCallback;

            ProfileCallback(ProfilesDataCallback profilesCallback) {
                this.profilesDataCallback = profilesCallback;
            }

            @Override
            public void onSuccess(Profile profile) {
                // Finds the stored number in the singleton's widget number list by exact string
                // match. A null profile or no match calls handleError with a null error, which
                // draws the loading view and reports failure.
                if (profile != null) {
                    SubscriberMsisdn lastUsedMsisdn = null;
                    List<SubscriberMsisdn> subscriberMsisdnList = UserModel.getInstance().getSubcribersMsisdnsForWidget();
                    for (SubscriberMsisdn subscriberMsisdn : subscriberMsisdnList) {
                        if (subscriberMsisdn.getMsisdn().equals(profilesDataCallback.msisdn)) {
                            lastUsedMsisdn = subscriberMsisdn;
                            break;
                        }
                    }
                    if (lastUsedMsisdn == null) {
                        profilesDataCallback.outer.handleError(profilesDataCallback.appWidgetManager, profilesDataCallback.context, profilesDataCallback.appWidgetId, null);
                    } else {
                        profilesDataCallback.outer.loadSubscriberCustomer(lastUsedMsisdn, profilesDataCallback.context, profilesDataCallback.appWidgetManager, profilesDataCallback.appWidgetId, profile);
                    }
                } else {
                    profilesDataCallback.outer.handleError(profilesDataCallback.appWidgetManager, profilesDataCallback.context, profilesDataCallback.appWidgetId, null);
                }
            }

            @Override
            public void onFailure(MAResponseException error) {
                profilesDataCallback.outer.handleError(profilesDataCallback.appWidgetManager, profilesDataCallback.context, profilesDataCallback.appWidgetId, error);
            }
        }

    }

}
