/*
 * Row tap listener for the options adapter: it ignores rows already in progress, and for any other
 * row it opens the fragment's activation dialog with an ActivateDialogListener bound to the model,
 * the tapped view and its position.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.view.View;

import com.orange.contultauorange.fragment.subscriptions.argo.model.SubscriptionOptionViewModel;

final class OptionSelectHandler implements SubscriptionOptionsAdapter.OptionClickListener {
    final OptionsLoadHandler loadHandler;

    OptionSelectHandler(OptionsLoadHandler loadHandler) {
        this.loadHandler = loadHandler;
    }

    @Override
    public void onOptionClick(SubscriptionOptionViewModel model, View v, int position) {
        if (model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_IN_PROGRESS) {
            return;
        }

        loadHandler.fragment.showActivationDialog(model, new ActivateDialogListener(OptionSelectHandler.this, model, v, position));
    }
}
