/*
 * Fills the fragment's grouped option list from the subscription options response. On success it
 * hides the loading view and rebuilds optionGroups from scratch. The subscriber's current active
 * options go into one group keyed "Optiuni", and each returned option goes into a group keyed by
 * its category name. Each group is a SortedList using the fragment's optionsComparator. It then
 * switches between the empty state and the list, creates or refreshes the adapter and attaches the
 * row and info listeners. Errors and exceptions hide the list and loading view and show the
 * general server error state instead.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.view.View;

import androidx.recyclerview.widget.SortedList;

import com.orange.contultauorange.R;
import com.orange.contultauorange.fragment.subscriptions.argo.model.SubscriptionOptionViewModel;
import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionOption;
import com.orange.orangerequests.requests.base.RequestHandler;
import app.analytics.Analytics;

final class OptionsLoadHandler extends RequestHandler<SubscriptionOption[]> {
    /**
     * OptionSelectHandler, ActivateDialogListener and OperationResultHandler all reach the
     * fragment and its views through this field.
     */
    final SubscriptionDetailsFragment fragment;

    OptionsLoadHandler(SubscriptionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Info-tap target installed on the adapter. The view and position are not used; only the model
     * and the fragment's subscriber are passed to the details screen.
     */
    private void onOptionSelected(SubscriptionOptionViewModel model, View v, int position) {
        Analytics.INSTANCE.trackNamedEvent("Subs_OptDetails");
        fragment.showOptionDetails(fragment.subscriberModel, model);
    }


    @Override
    public void deliverResponse(SubscriptionOption[] subscriptionOptions) {
        super.deliverResponse(subscriptionOptions);
        fragment.loadingView.setVisibility(View.GONE);

        // Clearing first means a repeated response does not duplicate entries. Because
        // optionGroups is a LinkedHashMap, groups keep their insertion order: "Optiuni" comes
        // first whenever active options exist, then each category in the order it first appears.
        fragment.optionGroups.clear();

        // Active options come from the subscriber model the fragment already holds, not from this
        // response.
        if (fragment.subscriberModel.getSubscriber().getSubscription().getActiveOptions() != null) {
            for (int i = 0; i < fragment.subscriberModel.getSubscriber().getSubscription().getActiveOptions().length; i++) {

                SubscriptionOption option = fragment.subscriberModel.getSubscriber().getSubscription().getActiveOptions()[i];
                SubscriptionOptionViewModel model = new SubscriptionOptionViewModel(option);
                // Status matching ignores case, so "deactivating" also marks the row as in
                // progress; any other status, including null, makes it an active row.
                if ("ACTIVATING".equalsIgnoreCase(option.getStatus()) ||
                        "REACTIVATING".equalsIgnoreCase(option.getStatus()) ||
                        "DEACTIVATING".equalsIgnoreCase(option.getStatus())) {
                    model.setViewType(SubscriptionOptionViewModel.ViewType.OPTION_IN_PROGRESS);
                } else {
                    model.setViewType(SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE);
                }

                if (fragment.optionGroups.containsKey("Optiuni")) {
                    SortedList<SubscriptionOptionViewModel> group = fragment.optionGroups.get("Optiuni");
                    group.add(model);
                } else {
                    // A group is created the first time its key is seen. Its callback compares by
                    // commercial name and never reports equal items, so two options with the same
                    // name are both kept.
                    SortedList<SubscriptionOptionViewModel> group = new SortedList<SubscriptionOptionViewModel>(
                            SubscriptionOptionViewModel.class,
                            fragment.optionsComparator);

                    group.add(model);
                    fragment.optionGroups.put("Optiuni", group);
                }
            }
        }

        if (subscriptionOptions != null) {
            for (int i = 0; i < subscriptionOptions.length; i++) {
                SubscriptionOption option = subscriptionOptions[i];
                SubscriptionOptionViewModel model = new SubscriptionOptionViewModel(option);

                if ("ACTIVATING".equalsIgnoreCase(option.getStatus()) ||
                        "REACTIVATING".equalsIgnoreCase(option.getStatus()) ||
                        "DEACTIVATING".equalsIgnoreCase(option.getStatus())) {
                    model.setViewType(SubscriptionOptionViewModel.ViewType.OPTION_IN_PROGRESS);
                } else {
                    // Options from the response that are not in a pending state are shown as
                    // available to activate.
                    model.setViewType(SubscriptionOptionViewModel.ViewType.OPTION_AVAILABLE);
                }

                // The category name doubles as the group header key, so options whose categories
                // map to the same name share one group.
                String categoryName = KeyboardUtils.getCategoryName(model.getActiveOptions().getComercialCategory());

                if (fragment.optionGroups.containsKey(categoryName)) {
                    SortedList<SubscriptionOptionViewModel> group = fragment.optionGroups.get(categoryName);
                    group.add(model);
                } else {
                    SortedList<SubscriptionOptionViewModel> group = new SortedList<SubscriptionOptionViewModel>(
                            SubscriptionOptionViewModel.class,
                            fragment.optionsComparator);

                    group.add(model);
                    fragment.optionGroups.put(categoryName, group);
                }
            }
        }

        // An empty map means the subscriber had no active options and the response was null or
        // empty.
        if (fragment.optionGroups.size() == 0) {
            fragment.noDataView.setVisibility(View.VISIBLE);
            fragment.noDataImage.setImageResource(R.drawable.no_data_icon);
            fragment.noDataTitle.setText(R.string.serviciu_fara_optiuni);
            fragment.noDataText.setText(R.string.no_options_text);

            fragment.subscriptionsList.setVisibility(View.GONE);
        } else {
            fragment.subscriptionsList.setVisibility(View.VISIBLE);
            fragment.noDataView.setVisibility(View.GONE);
        }

        // The adapter is only created or refreshed while the fragment is added and attached; the
        // visibility changes above run regardless.
        if (!fragment.isDetached() && fragment.isAdded()) {
            if (fragment.adapter == null) {
                fragment.adapter = new SubscriptionOptionsAdapter(fragment.getContext(), fragment.optionGroups, fragment.getParameters().isFirstFlag());
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
            // The listeners are replaced on every response, so each load gets a fresh
            // OptionSelectHandler bound to this handler.
            fragment.adapter.setSelectListener(new OptionSelectHandler(this));
            fragment.adapter.setInfoListener((o, v, p) -> onOptionSelected(o, v, p));
            fragment.subscriptionsList.setAdapter(fragment.adapter);

            fragment.subscriptionsList.setVisibility(fragment.optionGroups.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // The error and exception paths set the same views to the same state, replacing the list
        // with the server error message.
        fragment.subscriptionsList.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.VISIBLE);
        fragment.noDataImage.setImageResource(R.drawable.msg_serv_error_icon);
        fragment.noDataTitle.setText(R.string.account_login_error_title);
        fragment.noDataText.setText(R.string.server_error_general);
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        fragment.subscriptionsList.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.noDataView.setVisibility(View.VISIBLE);
        fragment.noDataImage.setImageResource(R.drawable.msg_serv_error_icon);
        fragment.noDataTitle.setText(R.string.account_login_error_title);
        fragment.noDataText.setText(R.string.server_error_general);
    }
}
