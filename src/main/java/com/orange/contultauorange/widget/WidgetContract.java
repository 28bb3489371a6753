/*
 * Declares the operations a widget configuration view offers to its controller: registering reload
 * and configuration callbacks, reading the subscriber phones, subscribers, profiles and the
 * current selections, binding a phone to a subscriber or resource, and showing errors. The nested
 * listeners carry user actions back from the view.
 */
package com.orange.contultauorange.widget;

import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.model.Profile;
import com.orange.orangerequests.oauth.requests.cronos.CronosItem;
import com.orange.orangerequests.oauth.requests.cronos.CronosResource;
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.List;

public interface WidgetContract {
    interface ReloadListener {
        void onReload();
    }

    /**
     * Receives save, cancel and eco-mode toggle events from the configuration UI, plus a signal
     * once configuration has completed.
     */
    interface ConfigurationListener {
        void onSave();

        void onCancel();

        void onEcoModeChanged(boolean checked);

        void onConfigured();
    }

    void setOnWidgetReloadListener(ReloadListener listener);

    void setOnWidgetConfigurationListener(ConfigurationListener listener);

    void setCronosItem(CronosItem item);

    List<SubscriberMsisdn> getSubscriberPhones();

    SubscriberMsisdn getCurrentSelectedSubscriberPhone();

    CronosResource getCurrentCronosResourceName();

    void setConfigurationEnabled(boolean enabled);

    void setEcoModeEnabled(boolean enabled);

    Subscriber[] getSubscribers();

    List<Profile> getProfiles();

    void bindSubscriber(SubscriberMsisdn phone, Subscriber selectedSubscriber);

    void bindSubscriberResource(SubscriberMsisdn phone, CronosResource resource);

    /**
     * Differs from the overload below only in that the other one also takes a selectedIndex to
     * preselect.
     */
    void populateSubscriptions(List<SubscriberMsisdn> list, Subscriber[] subscribers, List<Profile> profileList);

    void populateSubscriptions(List<SubscriberMsisdn> list, Subscriber[] subscribers, List<Profile> profileList, int selectedIndex);

    void clearSelection();

    /**
     * Returns a boolean so the implementation can report the outcome of the back press to its
     * caller.
     */
    boolean onBackPressed();

    void reload();

    void showError(MAResponseException error);
}
