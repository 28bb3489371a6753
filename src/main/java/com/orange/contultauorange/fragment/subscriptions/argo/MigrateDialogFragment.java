/*
 * Shows a dialog where the user picks one of the agreement terms offered for a subscription and,
 * on confirm, sends a migration redeem request. newInstance must supply the subscription and
 * listener before the view is built, because onCreateView reads both. A radio button click records
 * the chosen term in selectedPeriod and rewrites the description. The confirm button reads
 * selectedPeriod, dispatches the request and closes the dialog, and the request callbacks report
 * the result only through the listener.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.orange.contultauorange.R;
import com.orange.contultauorange.util.StringUtils;
import com.orange.contultauorange.global.TokenStore;
import com.orange.orangerequests.oauth.requests.migrate.MigrateRedeemResponse;
import com.orange.orangerequests.oauth.requests.migrate.MigrateSubscriptionModel;
import com.orange.orangerequests.oauth.requests.migrate.MigrationManager;
import com.orange.orangerequests.requests.base.GsonRequest;
import com.orange.orangerequests.requests.base.RequestHandler;
import app.analytics.Analytics;
import app.endpoints.RequestDispatcher;

public class MigrateDialogFragment extends DialogFragment {
    public static final String TAG = MigrateDialogFragment.class.getName();

    /**
     * Plain fields filled only by newInstance, so they are not restored if the system recreates
     * the fragment.
     */
    MigrateSubscriptionModel subscription;
    MigrationListener listener;
    /**
     * Stays empty until a period button is clicked, which is what the confirm button checks.
     */
    String selectedPeriod = "";
    /**
     * Filled in onCreateView, and index i of this array matches radio button i, which lets
     * showPeriodDescription look a term up by button index.
     */
    String[] terms;

    /**
     * Checks the clicked button and unchecks every other button in the array by hand, so exactly
     * one period stays checked, after storing the period through showPeriodDescription.
     */
    private void selectPeriod(int periodIdx, View rootView, RadioButton[] buttons, View radioButton) {
        showPeriodDescription(periodIdx, rootView);

        ((RadioButton)radioButton).setChecked(true);

        for (RadioButton button : buttons) {
            if(button != radioButton) {
                button.setChecked(false);
            }
        }
    }


    public interface MigrationListener{
        void onSuccess();
        void onFailure();
    }

    /**
     * Both arguments are required: a null subscription makes onCreateView dismiss, and the request
     * callbacks call the listener without a check.
     */
    static MigrateDialogFragment newInstance(MigrateSubscriptionModel subscription, MigrationListener listener) {
        MigrateDialogFragment fragment = new MigrateDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        fragment.subscription = subscription;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog the system recreates, for example after rotation, has neither subscription nor
        // listener, so it closes instead of showing.
        if (subscription == null) {
            dismiss();
            return null;
        }

        View rootView = inflater.inflate(R.layout.fragment_subscription_migrate_dialog, container, false);

        // Only four buttons exist, so terms must hold at most four entries, and button i is shown
        // only when term i exists.
        RadioButton[] periodRadioButtons = new RadioButton[]{
                (RadioButton) rootView.findViewById(R.id.period_0),
                (RadioButton) rootView.findViewById(R.id.period_1),
                (RadioButton) rootView.findViewById(R.id.period_2),
                (RadioButton) rootView.findViewById(R.id.period_3) };

        terms = subscription.getAvailableAgreementTerms();

        for(int i = 0; i < terms.length; i++){
            periodRadioButtons[i].setVisibility(View.VISIBLE);
            // A term of "1" gives "1 luna" and any other, for example "12", gives "12 luni".
            periodRadioButtons[i].setText( "1".equals(terms[i]) ? "1 " + "luna" : (terms[i] + " " + "luni"));

            // A final copy of i for the lambda, so each button passes its own index.
            final int periodIdx = i;
            periodRadioButtons[i].setOnClickListener(v -> selectPeriod(periodIdx, rootView, periodRadioButtons, v));
        }

        ((TextView) rootView.findViewById(R.id.desc)).setText(StringUtils.toSpanned(getString(R.string.migrate_desc_no_time, subscription.getName())));

        rootView.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());

        rootView.findViewById(R.id.confirm).setOnClickListener(v -> {
            try {
                // With no period chosen, the user gets a toast and the dialog stays open.
                if (selectedPeriod == null || "".equals(selectedPeriod)) {
                    Toast.makeText(getActivity(), R.string.migrate_no_period_error, Toast.LENGTH_LONG).show();
                    return;
                }

                // The request is asynchronous; dismiss() runs right after dispatch, and the outcome
                // reaches the caller only through the listener.
                requestMigration(subscription.getTargetMsisdn(), selectedPeriod, subscription.getRedeemUrl());
                dismiss();
            } catch(Exception e)
            {
                // errors while starting the migration are ignored
            }
        });

        return rootView;
    }

    /**
     * Puts the subscription name and the formatted term (for example "6 luni" for "6") into the
     * description, and records the raw term as the period that confirm will send.
     */
    private void showPeriodDescription(Integer periodIndex, View rootView) {
        ((TextView) rootView.findViewById(R.id.desc)).setText(StringUtils.toSpanned(
                getString(R.string.migrate_desc, subscription.getName(), ("1".equals(terms[periodIndex]) ? "1 " + "luna" : (terms[periodIndex] + " " + "luni")))));

        selectedPeriod = terms[periodIndex];
    }

    /**
     * Builds the redeem request from the current access token, the redeem URL, the period and the
     * number, then hands it to the shared dispatcher. Success calls onSuccess and logs a success
     * event. An error response logs an error event and calls onFailure. An exception calls
     * onFailure only.
     */
    public void requestMigration(String msisdn, String period, String redeemUrl){
        GsonRequest<MigrateRedeemResponse> request = MigrationManager.sendSubcriptionOption(TokenStore.getInstance().getAccessToken(), redeemUrl,
                period, msisdn, new RequestHandler<MigrateRedeemResponse>() {
                    @Override
                    public void deliverResponse(MigrateRedeemResponse response) {
                        listener.onSuccess();

                        Analytics.INSTANCE.trackNamedEvent("Subs_Migration_Success");
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Analytics.INSTANCE.trackNamedEvent("Subs_Migration_Error");
                        listener.onFailure();
                    }

                    @Override
                    public void onException(Exception exception) {
                        listener.onFailure();
                    }
                });

        RequestDispatcher.getInstance().execute(request);
    }
}
