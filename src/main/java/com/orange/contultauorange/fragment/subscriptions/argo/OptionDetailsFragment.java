/*
 * Shows one subscription option with its name, number, price per fee period, description and
 * status, and lets an admin activate or deactivate it. A caller creates it with newInstance and
 * must also call setListener; without a subscriber, option and listener, onCreateView returns the
 * bare layout with nothing wired. refreshState sets the status circle, text, lock notice and
 * action button from the option's view type. The action button runs toggleOption, which either
 * opens a web page for an available option with a precondition or asks for confirmation and sends
 * an activate or deactivate request. A successful request marks the option as in progress, tells
 * the listener to refresh, and repaints the state.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.MainActivity;
import com.orange.contultauorange.fragment.subscriptions.argo.model.SubscriptionOptionViewModel;
import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.util.extensions.NumberExtensionsKt;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionOperation;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionsManager;
import com.orange.orangerequests.requests.base.GsonRequest;
import com.orange.orangerequests.requests.base.RequestHandler;
import app.endpoints.RequestDispatcher;
import navigation.NavUrls;

public class OptionDetailsFragment extends Fragment {
    public static final String TAG = "optionDetailsFragment";
    SubscriberViewModel subscriber;
    SubscriptionOptionViewModel option;

    TextView titleText;
    TextView priceText, recurrenceText, statusText, supplementText;
    TextView phoneLabel;
    TextView lockLabel;
    TextView descText;
    Button actionButton;
    View stateCircle;
    View lockContainer;
    /**
     * Set only through setListener; used to close the details screen and to refresh the option
     * list after a successful request.
     */
    SubscriptionDetailsFragment listener;
    ImageView backButton;
    /**
     * Held in fields so their own buttons, and the confirm action, can dismiss them; each new
     * dialog replaces the stored one.
     */
    AlertDialog confirmDialog, infoDialog;
    /**
     * Gates every action button except the roaming one: non-admins see a lock notice instead.
     */
    boolean isAdmin;

    /**
     * The listener is not set here, so the caller must chain setListener on the result.
     */
    public static OptionDetailsFragment newInstance(SubscriberViewModel subscriber, SubscriptionOptionViewModel option, boolean isAdmin) {
        OptionDetailsFragment fragment = new OptionDetailsFragment();
        fragment.subscriber = subscriber;
        fragment.isAdmin = isAdmin;
        fragment.option = option;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_subscription_details_info, container, false);

        // In this case the view fields stay null, so refreshState and toggleOption must not run
        // for this instance.
        if(subscriber == null || option == null || listener == null){
            return rootView;
        }

            titleText = (TextView) rootView.findViewById(R.id.titleTv);
            priceText = (TextView) rootView.findViewById(R.id.subscription_price);
            stateCircle = rootView.findViewById(R.id.statecircle);
            actionButton = (Button) rootView.findViewById(R.id.action_button);
            recurrenceText = (TextView) rootView.findViewById(R.id.price_recurrence);

            phoneLabel = (TextView) rootView.findViewById(R.id.label_phone);

            TextView subscriptionInfo3 = (TextView) rootView.findViewById(R.id.subscription_info3);

            RelativeLayout subscriptionInfo = (RelativeLayout) rootView.findViewById(R.id.subscription_info);

            descText = (TextView) rootView.findViewById(R.id.desc_text);
            supplementText = (TextView) rootView.findViewById(R.id.option_desc_supplement);

            backButton = (ImageView) rootView.findViewById(R.id.back_button);

            statusText = (TextView) rootView.findViewById(R.id.status);


            lockContainer = rootView.findViewById(R.id.lock_container);
            lockLabel = (TextView) rootView.findViewById(R.id.lock_label);

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleOption();
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.hideOptionDetails();
                }
            });

            // Fee type is compared ignoring case: DAY gives "zi", MONTH gives "luna", ACTIVATION
            // gives "activare", anything else gives an empty suffix, so the label reads just "/".
            // getFeeType must not be null. The same mapping is repeated in both dialogs.
            String feeType = option.getActiveOptions().getFeeType().equalsIgnoreCase("DAY") ? "zi" :
                    (option.getActiveOptions().getFeeType().equalsIgnoreCase("MONTH") ? "luna" :
                    ( option.getActiveOptions().getFeeType().equalsIgnoreCase("ACTIVATION") ? "activare" : "" ));

        titleText.setText(Html.fromHtml(option.getActiveOptions().getComercialName()));
        phoneLabel.setText(subscriber.getSubscriber().getMsisdn());

        // The amount is divided by 100.0 before formatting to two decimals, so an amount of 1250
        // shows as 12.50 followed by the euro sign.
        priceText.setText(NumberExtensionsKt.formatDecimal(option.getActiveOptions().getOptionAmountEurWithVat() / 100.0,2) + " €");
        recurrenceText.setText("/"+feeType);

        descText.setText(Html.fromHtml(option.getActiveOptions().getShortDescription()));

        refreshState();

        return rootView;
    }

    public void toggleOption() {
        if (getActivity() == null) {
            return;
        }

        // An available option that has a precondition sends no request when the screen is hosted
        // by MainActivity. ROAMING opens the roaming page, OPTIUNI does nothing, and any other
        // precondition opens the services page. Under another activity, such an option goes on to
        // the confirm dialog.
        if (option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_AVAILABLE && option.getActiveOptions().getPrecondition() != null
                && getActivity() instanceof MainActivity) {

                if ("ROAMING".equalsIgnoreCase(option.getActiveOptions().getPrecondition())) {
                    ((MainActivity) getActivity()).openWebPage(NavUrls.urls.get("ROAMING_INTERNATIONAL") + "/roaming", false);
                } else if(option.getActiveOptions().getPrecondition() == null || !"OPTIUNI".equalsIgnoreCase(option.getActiveOptions().getPrecondition())) {
                    ((MainActivity) getActivity()).openWebPage(NavUrls.urls.get("SERVICES") + "services", false);
                }
            return;
        }

        // The request is built only after the user presses the positive button of the confirm
        // dialog.
        showConfirmDialog(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (getActivity() == null) {
                    return;
                }

                // Disabled so the request cannot be sent twice; deliverResponse and onError enable
                // it again.
                actionButton.setEnabled(false);

                // The action follows the current view type: an active option is deactivated, and
                // any other type is activated.
                GsonRequest<SubscriptionOperation> request = SubscriptionsManager.sendSubcriptionOption(TokenStore.getInstance().getAccessToken(), subscriber.getSubscriber().getSubscriberId(),
                        option.getActiveOptions().getVantiveId(), option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE ? SubscriptionsManager.OPTION_ACTION_DEACTIVATE : SubscriptionsManager.OPTION_ACTION_ACTIVATE,
                        new RequestHandler<SubscriptionOperation>() {
                            @Override
                            public void deliverResponse(SubscriptionOperation operation) {
                                super.deliverResponse(operation);
                                if (getActivity() != null) {
                                    // The message is chosen before the view type changes below, so
                                    // it still describes the requested action.
                                    showInfoDialog(option, option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE ? "Optiunea in curs de dezactivare, vei primi un sms de confirmare.":
                                            "Optiunea in curs de activare, vei primi un sms de confirmare." );
                                }

                                // Whichever direction was requested, the local copy is marked in
                                // progress with status "ACTIVATING". refreshState then paints it
                                // yellow and hides the button.
                                option.setViewType(SubscriptionOptionViewModel.ViewType.OPTION_IN_PROGRESS);
                                option.getActiveOptions().setStatus("ACTIVATING");
                                listener.refreshOptions();

                                actionButton.setEnabled(true);
                                refreshState();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                super.onError(errorCode, errorMessage);
                                actionButton.setEnabled(true);

                                if (getActivity() == null) {
                                    return;
                                }

                                // These general messages stay in place unless the error body
                                // matches a known case.
                                String msgDeactivate = getString(R.string.options_error_general_deactivate);
                                String msgActivate = getString(R.string.options_error_general_activate);

                                try {
                                    // The error text is read as JSON. A first label of "422" with
                                    // "changeInProcess" switches both messages, while
                                    // "notEnoughCredit" changes only the activation message. A
                                    // parse failure or a null result lands in the catch and keeps
                                    // the defaults.
                                    SubscriberLabelPair labelPair = new Gson().fromJson(errorMessage, SubscriberLabelPair.class);

                                    if ("422".equalsIgnoreCase(labelPair.getFirstLabel())) {
                                        if ("changeInProcess".equalsIgnoreCase(labelPair.getSecondLabel())) {
                                            msgDeactivate = getString(R.string.options_error_processing_deactivate);
                                            msgActivate = getString(R.string.options_error_processing_activate);
                                        } else if ("notEnoughCredit".equalsIgnoreCase(labelPair.getSecondLabel())) {
                                            msgActivate = getString(R.string.options_error_processing_activate_credit);
                                        }
                                    }
                                } catch (Exception e){
                                    // unparseable error body: keep the general messages
                                }

                                // The view type is untouched on error, so this chooses the message
                                // for the direction that failed.
                                showInfoDialog(option, option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE ? msgDeactivate : msgActivate);
                            }

                            @Override
                            public void onException(Exception exception) {
                                super.onException(exception);
                            }
                        });

                RequestDispatcher.getInstance().execute(request);

                // Dispatch is asynchronous, so the dialog closes at once and the result arrives
                // later through the handler above.
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained onto newInstance.
     */
    public OptionDetailsFragment setListener(SubscriptionDetailsFragment listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Titles the dialog with the name, price and fee suffix, the same way as onCreateView. The
     * positive label is "DEZACTIVEAZA" for an active option and "ACTIVEAZA" for any other. The
     * dialog is stored in confirmDialog before showing so that both buttons can dismiss it.
     */
    protected void showConfirmDialog(SubscriptionOptionViewModel option, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        String feeType = option.getActiveOptions().getFeeType().equalsIgnoreCase("DAY") ? "zi" :
                (option.getActiveOptions().getFeeType().equalsIgnoreCase("MONTH") ? "luna" :
                        ( option.getActiveOptions().getFeeType().equalsIgnoreCase("ACTIVATION") ? "activare" : "" ));

        dialogBuilder.setTitle(Html.fromHtml(option.getActiveOptions().getComercialName())+" - "+
                NumberExtensionsKt.formatDecimal(option.getActiveOptions().getOptionAmountEurWithVat() / 100.0,2)+" €/"+feeType);
        dialogBuilder.setMessage(Html.fromHtml(option.getActiveOptions().getShortDescription()));
        dialogBuilder.setCancelable(true);

        if (option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE) {
            dialogBuilder.setPositiveButton("DEZACTIVEAZA", confirmListener);
        } else {
            dialogBuilder.setPositiveButton("ACTIVEAZA", confirmListener);
        }

        dialogBuilder.setNegativeButton(R.string.cancel_pop_up, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog = dialogBuilder.create();
        confirmDialog.show();
    }

    /**
     * Uses the same title as the confirm dialog but shows the given message, with only an OK
     * button that closes it through infoDialog.
     */
    void showInfoDialog(SubscriptionOptionViewModel option, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        String feeType = option.getActiveOptions().getFeeType().equalsIgnoreCase("DAY") ? "zi" :
                (option.getActiveOptions().getFeeType().equalsIgnoreCase("MONTH") ? "luna" :
                        ( option.getActiveOptions().getFeeType().equalsIgnoreCase("ACTIVATION") ? "activare" : "" ));

        dialogBuilder.setTitle(Html.fromHtml(option.getActiveOptions().getComercialName())+" - "+
                NumberExtensionsKt.formatDecimal(option.getActiveOptions().getOptionAmountEurWithVat() / 100.0,2)+" €/"+feeType);

        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(true);

        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                infoDialog.dismiss();
            }
        });

        infoDialog = dialogBuilder.create();
        infoDialog.show();
    }

        /**
         * Only supplementText is reset at the start. Other views keep what earlier calls set
         * unless the branch for the current view type sets them again, and a view type outside
         * these three changes nothing else.
         */
        public void refreshState(){

            supplementText.setVisibility(View.GONE);

            if(option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE){

                stateCircle.setBackgroundResource(R.drawable.card_option_circle_green);

                statusText.setText("optiune activa");

                // The deactivate button needs both a deactivatable option and an admin. Otherwise
                // the lock notice shows, and not being admin is the reason given first.
                if(option.getActiveOptions().isCanBeDeactivated() && isAdmin){
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setBackgroundResource(R.color.subsc_option_action_deactivate);
                    actionButton.setText("Dezactiveaza");
                } else{
                    actionButton.setVisibility(View.GONE);
                    lockContainer.setVisibility(View.VISIBLE);

                    if(!isAdmin){
                        lockLabel.setText("Trebuie sa devii administrator");
                    } else{
                        lockLabel.setText("Nu poate fi dezactivata");
                    }
                }

            } else if(option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_AVAILABLE){

                stateCircle.setBackgroundResource(R.drawable.card_option_circle_gray);
                actionButton.setBackgroundResource(R.color.subsc_option_action_activate);
                statusText.setText("optiune inactiva");

                // With no precondition, an admin gets the plain activate button. Any other case
                // shows the lock notice, but a ROAMING precondition still shows an "Activeaza
                // roaming" button, even to a non-admin, and toggleOption sends it to the roaming
                // page.
                if(option.getActiveOptions().getPrecondition() == null && isAdmin) {
                    actionButton.setText("Activeaza");
                    actionButton.setVisibility(View.VISIBLE);
                } else{
                    lockContainer.setVisibility(View.VISIBLE);

                    if(!isAdmin){
                        lockLabel.setText("Trebuie sa devii administrator");
                    } else{
                        lockLabel.setText("Nu poate fi activata");
                    }

                    if (option.getActiveOptions().getPrecondition() != null && "ROAMING".equalsIgnoreCase(option.getActiveOptions().getPrecondition())) {
                        supplementText.setText("Pentru a activa acesta optiune trebuie intai sa activezi serviciul roaming");
                        supplementText.setVisibility(View.VISIBLE);
                        actionButton.setText("Activeaza roaming");
                        actionButton.setVisibility(View.VISIBLE);
                    } else{
                        supplementText.setVisibility(View.GONE);
                        actionButton.setText("Activeaza");
                        actionButton.setVisibility(View.GONE);
                    }
                }
            } else if(option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_IN_PROGRESS){
                // Hiding the button stops another toggle while a request is being processed.
                stateCircle.setBackgroundResource(R.drawable.card_option_circle_yellow);
                statusText.setText("optiune in procesare");
                actionButton.setVisibility(View.GONE);
            }
        }

}
