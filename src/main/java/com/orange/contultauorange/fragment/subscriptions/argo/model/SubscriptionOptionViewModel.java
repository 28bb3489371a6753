package com.orange.contultauorange.fragment.subscriptions.argo.model;

import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionOption;

/**
 * One option row of the subscription details list: the option and how the row shows it.
 */
public class SubscriptionOptionViewModel {

    public enum ViewType {
        OPTION_ACTIVE,
        OPTION_AVAILABLE,
        OPTION_IN_PROGRESS
    }

    public SubscriptionOption activeOptions;
    private ViewType viewType;

    public SubscriptionOptionViewModel(SubscriptionOption option) {
        this.activeOptions = option;
    }

    public SubscriptionOption getActiveOptions() {
        return activeOptions;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}
