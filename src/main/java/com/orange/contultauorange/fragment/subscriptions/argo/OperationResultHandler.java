/*
 * Handles the server's answer to the activate or deactivate request sent by
 * ActivateDialogListener, and reads that listener's model, view, position and fragment chain. Both
 * outcomes re-enable the tapped view when its tag still matches the stored position. They touch
 * dialogs and the adapter only while the fragment has an activity and is not detached. On success
 * it shows a confirmation text, moves the model into the in-progress state and refreshes the list.
 * On error it chooses between general and more specific messages by parsing the error body, then
 * shows the one for the request's direction.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import com.google.gson.Gson;
import com.orange.contultauorange.R;
import com.orange.contultauorange.fragment.subscriptions.argo.model.SubscriptionOptionViewModel;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionOperation;
import com.orange.orangerequests.requests.base.RequestHandler;
import app.analytics.Analytics;

final class OperationResultHandler extends RequestHandler<SubscriptionOperation> {
    final ActivateDialogListener activateDialogListener;

    OperationResultHandler(ActivateDialogListener activateDialogListener) {
        this.activateDialogListener = activateDialogListener;
    }

    @Override
    public void deliverResponse(SubscriptionOperation subscriptionOperation) {
        super.deliverResponse(subscriptionOperation);
        Analytics.INSTANCE.trackNamedEvent(activateDialogListener.model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE ? "Subs_OptionDeactivationWithSuccess" : "Subs_OptionActivationWithSuccess");
        // The tag check skips views that now carry a different position, so another row's button
        // is not re-enabled by mistake.
        if (activateDialogListener.view != null && ("" + activateDialogListener.position).equals(activateDialogListener.view.getTag())) {
            activateDialogListener.view.setEnabled(true);
        }

        if (activateDialogListener.optionClickListener.loadHandler.fragment.getActivity() != null && !activateDialogListener.optionClickListener.loadHandler.fragment.isDetached()) {
            // The message is chosen from the view type before the next lines change it, so an
            // OPTION_ACTIVE model still gets the deactivation text.
            activateDialogListener.optionClickListener.loadHandler.fragment.showResultDialog(activateDialogListener.model, (activateDialogListener.model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE
                    ? "Optiunea in curs de dezactivare, vei primi un sms de confirmare."
                    : "Optiunea in curs de activare, vei primi un sms de confirmare."));

            // After this change OptionSelectHandler ignores further taps on this row until the
            // options are reloaded from the server.
            activateDialogListener.model.setViewType(SubscriptionOptionViewModel.ViewType.OPTION_IN_PROGRESS);
            activateDialogListener.model.getActiveOptions().setStatus("ACTIVATING");
            activateDialogListener.optionClickListener.loadHandler.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        if (activateDialogListener.view != null && ("" + activateDialogListener.position).equals(activateDialogListener.view.getTag())) {
            activateDialogListener.view.setEnabled(true);
        }
        // Unlike the success path, the error analytics event is only sent while the fragment is
        // attached.
        if (activateDialogListener.optionClickListener.loadHandler.fragment.getActivity() != null && !activateDialogListener.optionClickListener.loadHandler.fragment.isDetached()) {
            Analytics.INSTANCE.trackNamedEvent(activateDialogListener.model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE ? "Subs_OptionDeactivationWithError" : "Subs_OptionActivationWithError");

            String errDeactivate = activateDialogListener.optionClickListener.loadHandler.fragment.getString(R.string.options_error_general_deactivate);
            String errActivate = activateDialogListener.optionClickListener.loadHandler.fragment.getString(R.string.options_error_general_activate);
            try {
                // The error body is read as JSON into a SubscriberLabelPair. Any exception in this
                // block, such as a body that is not JSON, leaves the general messages unchanged.
                SubscriberLabelPair pair = (new Gson()).fromJson(message, SubscriberLabelPair.class);
                if ("422".equalsIgnoreCase(pair.getFirstLabel())) {
                    if ("changeInProcess".equalsIgnoreCase(pair.getSecondLabel())) {
                        errDeactivate = activateDialogListener.optionClickListener.loadHandler.fragment.getString(R.string.options_error_processing_deactivate);
                        errActivate = activateDialogListener.optionClickListener.loadHandler.fragment.getString(R.string.options_error_processing_activate);
                    } else if ("notEnoughCredit".equalsIgnoreCase(pair.getSecondLabel())) {
                        errActivate = activateDialogListener.optionClickListener.loadHandler.fragment.getString(R.string.options_error_processing_activate_credit);
                    }
                }
            } catch (Exception e) {
                // unparsable error body: keep the general messages
            }

            // The model is not changed on error, so the next line still picks the message by the
            // original direction. For example, an OPTION_ACTIVE model with 422 and changeInProcess
            // shows the processing-deactivate text.
            activateDialogListener.optionClickListener.loadHandler.fragment.adapter.notifyDataSetChanged();
            activateDialogListener.optionClickListener.loadHandler.fragment.showResultDialog(activateDialogListener.model, (activateDialogListener.model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE
                    ? errDeactivate : errActivate));
        }
    }
}
