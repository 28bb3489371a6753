/*
 * Confirms an option change from the activation dialog: it logs analytics, disables the tapped row
 * view and starts an activate or deactivate request for the option, then closes the dialog. The
 * direction comes from the model's view type. An OPTION_ACTIVE option is sent the deactivate
 * action, and any other view type is sent the activate action. The OperationResultHandler attached
 * to the request reads this object's fields back when the server answers, so they must stay as
 * they were at click time.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.content.DialogInterface;
import android.view.View;

import com.orange.contultauorange.fragment.subscriptions.argo.model.SubscriptionOptionViewModel;
import com.orange.contultauorange.global.TokenStore;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionOperation;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionsManager;
import com.orange.orangerequests.requests.base.GsonRequest;
import app.analytics.Analytics;
import app.endpoints.RequestDispatcher;

final class ActivateDialogListener implements DialogInterface.OnClickListener {
    final OptionSelectHandler optionClickListener;
    final SubscriptionOptionViewModel model;
    final View view;
    final int position;

    ActivateDialogListener(OptionSelectHandler optionClickListener, SubscriptionOptionViewModel model, View view, int position) {
        this.optionClickListener = optionClickListener;
        this.model = model;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.INSTANCE.trackNamedEvent("Subs_OptDetails_ActionButton");
        Analytics.INSTANCE.trackNamedEvent(model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE ? "Subs_OptionActivation" : "Subs_OptionDeactivation");
        view.setEnabled(false);
        // Stores the position as a string tag so the result handler can re-enable the view only if
        // it still carries this position, for example tag "3" for position 3.
        view.setTag("" + position);

        // The subscriber id is read through the option click listener's load handler from the
        // fragment's subscriberModel, and the option is identified by its Vantive id.
        GsonRequest<SubscriptionOperation> optionDeactivationRequest = SubscriptionsManager.sendSubcriptionOption(TokenStore.getInstance().getAccessToken(),
                optionClickListener.loadHandler.fragment.subscriberModel.getSubscriber().getSubscriberId(),
                model.getActiveOptions().getVantiveId(),
                (model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE ? SubscriptionsManager.OPTION_ACTION_DEACTIVATE : SubscriptionsManager.OPTION_ACTION_ACTIVATE),
                new OperationResultHandler(this));
        RequestDispatcher.getInstance().enqueue(optionDeactivationRequest);
        // The fragment's activeDialog field is the dialog built by showActivationDialog, so this
        // closes the same dialog whose button was pressed.
        optionClickListener.loadHandler.fragment.activeDialog.dismiss();
    }
}
