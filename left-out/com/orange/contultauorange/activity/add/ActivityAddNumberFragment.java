/*
 * Runs a screen for adding a phone number to the account in steps. The user enters a number, then
 * a code sent for it, and in some cases a code for an admin step. currentState decides which API
 * call the confirm button or the Enter key makes. Each successful response moves the same shared
 * views into the next step by changing hints, texts, input type, filters and visibility. Without a
 * profileId argument the number field is prefilled through two chained token requests; with one,
 * the screen opens directly in the admin step. When the flow ends, session caches are cleared and
 * the host is restarted, or it is finished with RESULT_OK.
 */
package com.orange.contultauorange.activity.add;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import network.client.core.common.RequestCache;
import network.client.core.common.ServerConfig;

import com.google.gson.Gson;
import com.orange.contultauorange.MyApplication;
import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.TitledActivity;
import com.orange.contultauorange.activity.PromoManager;
import com.orange.contultauorange.activity2.FragmentNavigation;
import com.orange.contultauorange.activity2.MainActivity;
import com.orange.contultauorange.analytics.AnalyticsTracker;
import com.orange.contultauorange.api.AddNumberApi;
import com.orange.contultauorange.api.AddNumberApiImpl;
import com.orange.contultauorange.api.ApiCallback;
import com.orange.contultauorange.api.MAResponseException;
import com.orange.contultauorange.global.ApiStoreProvider;
import com.orange.contultauorange.global.CacheStateMediator;
import com.orange.contultauorange.global.MementoProvider;
import com.orange.contultauorange.global.SavedLoginHolder;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.profiles.Profile;
import com.orange.contultauorange.profiles.ProfilesData;
import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.contultauorange.util.Logger;
import com.orange.orangerequests.oauth.requests.phones.add.AddNumberError;
import com.orange.orangerequests.oauth.requests.phones.add.AddNumberResponse;
import com.orange.orangerequests.oauth.requests.phones.add.RequestMsisdnResponse;
import com.orange.orangerequests.oauth.requests.phones.add.RequestNumberResponse;

import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener only for the resend link; the confirm, cancel and info views get
 * method references instead.
 */
public class ActivityAddNumberFragment extends Fragment implements View.OnClickListener {

    private EditText numberInput;
    private TextView descriptionText;
    private ImageView moreInfoIcon;
    private ImageView addNumberIcon;
    private LinearLayout becomeAdminHint;
    private Button addNumberButton;
    private Button noAdminButton;
    private TextView resendSmsButton;
    private View resendSmsContainer;
    /**
     * Guards the addNumber call so a second send or resend is not issued while one is pending;
     * both callbacks of submitPhoneNumber and resendSms set it back to false, and validateCode and
     * becomeAdmin do not look at it.
     */
    boolean requestInProgress = false;

    /**
     * Step of the flow. submitCurrentState dispatches on it and each show...State method sets it;
     * INSERT_NUMBER is the start unless a profileId argument moves the screen straight to
     * BECOME_ADMIN.
     */
    private static enum CurrentState {
        INSERT_NUMBER, INSERT_CODE, BECOME_ADMIN
    }

    ;

    private CurrentState currentState = CurrentState.INSERT_NUMBER;

    /**
     * Countdown that keeps the resend link disabled for 90 seconds after a code is requested; it
     * is cancelled whenever the flow moves to the admin step or leaves the screen.
     */
    private CountDownTimer resendTimer;
    /**
     * Number typed in the first step; reused for code validation, for resending and in the
     * description texts of later steps.
     */
    private String enteredNumber;
    /**
     * Comes from the fragment arguments or from the validation response; submitBecomeAdmin needs
     * it, and it is used to look up the profile name.
     */
    private String profileId;
    private AddNumberApi addNumberApi;

    /**
     * Notified after the session data has been cleared.
     */
    private CacheStateMediator appComponent;

    /**
     * Chains two requests: the first returns a token, which the second exchanges for an msisdn.
     * The msisdn is written into the field only if the view exists, the field is still empty and
     * the user is still on the first step, so typed input is not overwritten. Both failures are
     * ignored, leaving the field as it was.
     */
    private void prefillMsisdn() {
        addNumberApi.requestNumberToken(new ApiCallback.ResponseListener<RequestNumberResponse>() {
            @Override
            public void onSuccess(RequestNumberResponse response) {
                // The callback can arrive after the fragment was removed, in which case the chain
                // stops here without a second request.
                if (!isAdded() || isDetached()) {
                    return;
                }
                if (response.msisdnToken != null) {
                    addNumberApi.requestMsisdn(response.msisdnToken, new ApiCallback.ResponseListener<RequestMsisdnResponse>() {
                        @Override
                        public void onSuccess(RequestMsisdnResponse response) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            if (!isAdded() || isDetached()) {
                                return;
                            }

                            if (null != numberInput && numberInput.getText().length() == 0 && currentState == CurrentState.INSERT_NUMBER) {
                                numberInput.setText(response.msisdn);
                            }
                        }

                        @Override
                        public void onFailure(MAResponseException exception) {
                        }
                    });
                }

            }

            @Override
            public void onFailure(MAResponseException exception) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set up in onAttach so the API object and the mediator exist before onCreateView can
        // trigger a prefill or a state change.
        addNumberApi = new AddNumberApiImpl();
        appComponent = ((MyApplication) context.getApplicationContext()).getCacheStateMediator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three steps reuse the views looked up here; only their content and visibility change
        // between states.
        View root = inflater.inflate(R.layout.fragment_activity_add_number, container, false);

        resendSmsContainer = root.findViewById(R.id.resend_sms_container);
        noAdminButton = (Button) root.findViewById(R.id.no_admin);
        addNumberButton = (Button) root.findViewById(R.id.add_number);
        numberInput = (EditText) root.findViewById(R.id.input);
        descriptionText = (TextView) root.findViewById(R.id.desc);
        descriptionText = (TextView) root.findViewById(R.id.desc);
        moreInfoIcon = (ImageView) root.findViewById(R.id.more_info);
        addNumberIcon = (ImageView) root.findViewById(R.id.add_number_icon);
        // The first step uses a phone keyboard; later states swap the input type and filters on
        // this same field.
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        resendSmsButton = (TextView) root.findViewById(R.id.resend_sms);
        becomeAdminHint = (LinearLayout) root.findViewById(R.id.becomadminhint1);

        resendSmsButton.setOnClickListener(this);
        resendSmsButton.setEnabled(false);
        // Caps entry at 15 characters, although isValidPhoneNumber accepts exactly 10.
        numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        // Arguments are null when the fragment is created without newInstance; profileId then
        // stays null and the flow starts at number entry.
        if (getArguments() != null) {
            profileId = getArguments().getString("profileId");
        }

        // A profileId means the number step is already past, so the screen opens in the admin step
        // and no prefill is requested.
        if (profileId != null) {
            showBecomeAdminState(false);
        } else {
            prefillMsisdn();
        }

        setupListeners();

        return root;
    }

    private void setupListeners() {
        // Enter on key release submits whichever step is active, the same as the confirm button;
        // returning false lets the field still handle the key itself.
        numberInput.setOnKeyListener((v, keyCode, event) -> {
            if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                submitCurrentState();
            }
            return false;
        });

        addNumberButton.setOnClickListener(this::onConfirmClick);
        noAdminButton.setOnClickListener(this::onCancelClick);

        moreInfoIcon.setOnClickListener(this::showPasswordDialog);
    }

    /**
     * Info dialog reachable only in the admin step, because the icon is visible only there; OK
     * just dismisses it.
     */
    private void showPasswordDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.oty_passw_title));
        alert.setMessage(getString(R.string.oty_passw_desc));
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
        alert.show();
    }

    /**
     * Stores the id in the arguments, where onCreateView reads it back; a null id gives the
     * number-entry start.
     */
    public static ActivityAddNumberFragment newInstance(String profileId) {
        ActivityAddNumberFragment fragment = new ActivityAddNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("profileId", profileId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Switches the shared views into the admin step. With wasValidateOtp true and a number
     * entered, the description names that number; otherwise the profile name is looked up by
     * profileId. The timer is stopped first, before the early return for a view that does not
     * exist yet.
     */
    public void showBecomeAdminState(boolean wasValidateOtp) {
        if (resendTimer != null) {
            resendTimer.cancel();
        }

        if (becomeAdminHint == null) {
            return;
        }

        becomeAdminHint.setVisibility(View.VISIBLE);
        currentState = CurrentState.BECOME_ADMIN;

        resendSmsContainer.setVisibility(View.GONE);
        addNumberIcon.setImageResource(R.drawable.msg_become_admin_icon);
        moreInfoIcon.setVisibility(View.VISIBLE);
        noAdminButton.setVisibility(View.VISIBLE);
        // Clears the previous step's input, whether a prefilled number or a typed code.
        numberInput.setText("");

        if (wasValidateOtp && enteredNumber != null) {
            descriptionText.setText(getResources().getString(R.string.addnumber_desc3, enteredNumber));
        } else if (profileId != null && UserModel.getInstance().getProfilesData() != null) {
            // findLastProfile gets the current profiles list and the id, and the description shows
            // the name of the profile it returns.
            Profile profile = ProfilesData.findLastProfile(UserModel.getInstance().getProfilesData().getProfiles(), profileId);
            descriptionText.setText(getResources().getString(R.string.addnumber_desc5, profile.getName()));
        }
        numberInput.setHint(R.string.addnumber_hint3);
        addNumberButton.setText("CONFIRMA");

        // The admin code uses a numeric keyboard and keeps the 15-character cap.
        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        setActivityTitle("Devino Admin");
    }

    /**
     * Moves to the code step after the number was accepted. It does nothing when the fragment or
     * activity is going away, because the response that calls it can arrive late.
     */
    public void showCodeInputState() {
        if (!isAdded() || getActivity() == null || isDetached() || getActivity().isFinishing()) {
            return;
        }

        if (becomeAdminHint == null) {
            return;
        }

        becomeAdminHint.setVisibility(View.GONE);

        // Starting the countdown here keeps the resend link disabled until it finishes.
        startResendTimer();
        resendSmsContainer.setVisibility(View.VISIBLE);
        moreInfoIcon.setVisibility(View.GONE);
        noAdminButton.setVisibility(View.GONE);

        currentState = CurrentState.INSERT_CODE;

        numberInput.setText("");
        // The description names the number the code was sent to, taken from enteredNumber.
        descriptionText.setText(getResources().getString(R.string.addnumber_desc2, enteredNumber));
        numberInput.setHint(R.string.addnumber_hint2);
        addNumberButton.setText("SALVEAZA NUMARUL");

        addNumberIcon.setImageResource(R.drawable.msg_validate_otp_icon);
        // The code step accepts free text with no length filter, replacing the phone keyboard and
        // the 15-character cap.
        numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
        numberInput.setFilters(new InputFilter[]{});
        setActivityTitle("Adauga Numar");
    }

    /**
     * Replaces any running countdown with a new 90-second one that ticks every second. onTick
     * writes the remaining m:ss into the resend label, and onFinish enables the link and changes
     * its colour.
     */
    public void startResendTimer() {
        if (isDetached()) {
            return;
        }
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        resendTimer = new CountDownTimer(90000, 1000) // 1minute 30seconds
        {
            @Override
            public void onFinish() {
                if (isDetached() || !isAdded()) {
                    return;
                }

                if (!isAdded() || isDetached()) {
                    return;
                }

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (resendSmsButton != null) {
                    resendSmsButton.setEnabled(true);
                    resendSmsButton.setText(getResources().getString(R.string.add_number_resend_label));
                    resendSmsButton.setTextColor(getResources().getColor(R.color.orange_darker_orange));
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isDetached() || !isAdded()) {
                    return;
                }

                if (!isAdded() || isDetached()) {
                    return;
                }
                if (resendSmsButton != null) {
                    // The seconds part is total seconds minus whole minutes: 75000 ms gives 1
                    // minute and 75 - 60 = 15 seconds, shown as 1:15.
                    resendSmsButton.setText(getResources().getString(R.string.add_number_resend_label) + " (" + String.format("%01d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + ")");
                }
            }
        };
        resendTimer.start();
    }

    /**
     * Parses the error body with Gson and maps its code to a message on the input field; SVC01 and
     * SVC02 have their own messages, and other or missing codes get the generic admin error.
     */
    public void showBecomeAdminError(String response) {
        if (!isAdded() || isDetached()) {
            return;
        }
        if (numberInput == null) {
            return;
        }

        AddNumberError error = new Gson().fromJson(response, AddNumberError.class);

        if (error.getErrorCode() != null) {

            if (error.getErrorCode().equalsIgnoreCase("SVC01")) {
                numberInput.setError(getString(R.string.become_admin_err1));
            } else if (error.getErrorCode().equalsIgnoreCase("SVC02")) {
                numberInput.setError(getString(R.string.become_admin_err2));
            } else {
                numberInput.setError(getString(R.string.become_admin_err0));
            }

        } else {
            numberInput.setError(getString(R.string.become_admin_err0));
        }
    }

    /**
     * Maps a code-validation error onto the input field. Status 400 with SVC01 gets the same
     * message the number step uses, SVC01 with any other status gets a PIN-specific message, and
     * everything else gets the generic PIN error.
     */
    public void showPinError(String response) {
        if (!isAdded() || isDetached()) {
            return;
        }
        if (numberInput == null) {
            return;
        }
        AddNumberError error = new Gson().fromJson(response, AddNumberError.class);
        if (error.getStatus().equals("400") && error.getErrorCode() != null && error.getErrorCode().equalsIgnoreCase("SVC01")) {
            numberInput.setError(getString(R.string.add_number_err1));
        } else {
            if (error.getErrorCode() != null) {
                if (error.getErrorCode().equalsIgnoreCase("SVC01")) {
                    numberInput.setError(getString(R.string.add_number_pin_err1));
                } else {
                    numberInput.setError(getString(R.string.add_number_pin_err0));
                }
            } else {
                numberInput.setError(getString(R.string.add_number_pin_err0));
            }
        }
    }

    /**
     * Only hosts that implement TitledActivity get their title changed.
     */
    void setActivityTitle(String title) {
        if (getActivity() instanceof TitledActivity) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.resend_sms) {
            resendSms();
        }
    }

    /**
     * Cancel in the admin step stops the countdown and leaves the flow the same way a success
     * does: through finishAddNumberFlow in FragmentNavigation hosts, or by finishing with
     * RESULT_OK in others.
     */
    private void onCancelClick(View v) {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (getActivity() instanceof FragmentNavigation) {
            finishAddNumberFlow();
        } else {
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    private void onConfirmClick(View v) {
        submitCurrentState();
    }

    /**
     * The one dispatch point for both the confirm button and the Enter key.
     */
    private void submitCurrentState() {
        if (currentState == CurrentState.INSERT_NUMBER) {
            submitPhoneNumber();
        } else if (currentState == CurrentState.INSERT_CODE) {
            submitOtpCode();
        } else if (currentState == CurrentState.BECOME_ADMIN) {
            submitBecomeAdmin();
        }
    }

    /**
     * Disables the link and restarts the countdown before sending, so further taps are blocked for
     * another 90 seconds. The number is sent again with the same addNumber call the first step
     * uses; the result only clears requestInProgress.
     */
    private void resendSms() {
        resendSmsButton.setEnabled(false);
        resendSmsButton.setTextColor(getResources().getColor(R.color.resend_sms_timer_color));
        resendTimer.start();
        if (!requestInProgress) {
            requestInProgress = true;
            addNumberApi.addNumber(enteredNumber, new ApiCallback.ResponseListener<AddNumberResponse>() {
                @Override
                public void onSuccess(AddNumberResponse response) {
                    requestInProgress = false;
                }

                @Override
                public void onFailure(MAResponseException exception) {
                    requestInProgress = false;
                }
            });
        }
    }

    /**
     * Checks the number locally before any request is made. For a valid number the button stays
     * disabled until a callback enables it again. Success moves to the code step, a network
     * failure shows the system error, and any other failure is mapped from its message by
     * showAddNumberApiError.
     */
    private void submitPhoneNumber() {
        enteredNumber = numberInput.getText().toString();

        if (!isValidPhoneNumber(enteredNumber)) {
            if (null != numberInput) {
                numberInput.setError(getString(R.string.add_number_err0));
            }
        } else {
            // Removes an error left from an earlier invalid attempt before the request goes out.
            numberInput.setError(null);
            addNumberButton.setEnabled(false);
            if (!requestInProgress) {
                requestInProgress = true;
                addNumberApi.addNumber(enteredNumber, new ApiCallback.ResponseListener<AddNumberResponse>() {
                    @Override
                    public void onSuccess(AddNumberResponse response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        showCodeInputState();
                        if (addNumberButton != null) {
                            addNumberButton.setEnabled(true);
                        }
                        requestInProgress = false;
                    }

                    @Override
                    public void onFailure(MAResponseException exception) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (addNumberButton != null) {
                            addNumberButton.setEnabled(true);
                        }
                        requestInProgress = false;

                        if (exception.isNetworkException()) {
                            if (null != numberInput) {
                                numberInput.setError(getResources().getString(R.string.system_error));
                            }
                        } else {
                            showAddNumberApiError(exception.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the stored number together with the typed code; the button stays disabled until one of
     * the handlers runs.
     */
    private void submitOtpCode() {
        addNumberButton.setEnabled(false);
        addNumberApi.validateCode(enteredNumber, numberInput.getText().toString(), new ApiCallback.ResponseListener<AddNumberResponse>() {
            @Override
            public void onSuccess(AddNumberResponse response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                onNumberAdded(response);
            }

            @Override
            public void onFailure(MAResponseException exception) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                handleAddNumberFailure(exception);
            }
        });
    }

    /**
     * Needs profileId, which comes from the arguments or from the validation response; without it
     * nothing is sent and only a log entry is written.
     */
    private void submitBecomeAdmin() {
        addNumberButton.setEnabled(false);
        if (profileId != null) {
            addNumberApi.becomeAdmin(profileId, numberInput.getText().toString(), new ApiCallback.ResponseListener<AddNumberResponse>() {
                @Override
                public void onSuccess(AddNumberResponse response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    onBecomeAdminSuccess();
                }

                @Override
                public void onFailure(MAResponseException exception) {
                    // The same activity check as the other callbacks, written through the helper.
                    if (isActivityGone()) return;
                    handleBecomeAdminFailure(exception);
                }
            });

        } else {
            Logger.error((Object) ActivityAddNumberFragment.class.getSimpleName(), "onBecomeAdmin action error - profileId not available");
        }
    }

    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }


    /**
     * Handles a successful code validation. It enables the button again, invalidates the cached
     * add-number URL so the next request for it is not answered from cache, and stores the
     * returned profileId for the admin step.
     */
    private void onNumberAdded(AddNumberResponse response) {
        if (null != addNumberButton) {
            addNumberButton.setEnabled(true);
        }

        AnalyticsTracker.getInstance().trackEventWithContext(getActivity(), "DidAddNumber");

        String addMsisdnUrl = "https://" + ServerConfig.INSTANCE.getHost() + ServerConfig.INSTANCE.getAddMsisdnPath();
        this.profileId = response.profileId;

        RequestCache.getInstance().invalidate(addMsisdnUrl);

        // A success value of "user" leads on to the admin step; any other value, or none, ends the
        // flow.
        if (response.success != null && response.success.equals("user")) {
            showBecomeAdminState(true);
        } else {
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            if (getActivity() instanceof FragmentNavigation) {
                finishAddNumberFlow();
            } else {
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * The admin step is done: the countdown stops and the flow ends the same way as the other
     * exits.
     */
    private void onBecomeAdminSuccess() {
        addNumberButton.setEnabled(true);

        AnalyticsTracker.getInstance().trackEventWithContext(getActivity(), "DidBecomeAdmin");

        if (resendTimer != null) {
            resendTimer.cancel();
        }

        if (getActivity() instanceof FragmentNavigation) {
            finishAddNumberFlow();
        } else {
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    /**
     * Clears cached data.
     */
    private void clearSessionData() {
        // clear API store data
        ApiStoreProvider.instance.clearData();
        // Clears the store contents first and then the stores themselves.
        ApiStoreProvider.instance.clearStores();

        // clear memento
        MementoProvider.instance.clear();

        // clear saved login
        SavedLoginHolder.SavedLoginStore.clear();

        // clear promo manager
        PromoManager.getInstance().clearPromotions();
        PromoManager.getInstance().reset();

        // Empties every request cache entry, not only the add-number URL invalidated in
        // onNumberAdded.
        RequestCache.getInstance().getEntries().clear();

        // clear profiles data
        UserModel.getInstance().clear();
    }

    /**
     * Ends the flow inside a FragmentNavigation host by hiding the keyboard, wiping the cached
     * session data, notifying the mediator and restarting MainActivity. Both branches of the
     * saved-login check run the same steps; other hosts get nothing here.
     */
    private void finishAddNumberFlow() {
        if (getActivity() == null) {
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity());
        if (getActivity() instanceof FragmentNavigation) {
            if (SavedLoginHolder.SavedLoginStore.isActive()) {
                if (getActivity() instanceof FragmentNavigation) {
                    clearSessionData();

                    // Notified after the caches are cleared, as the field's own comment describes.
                    appComponent.notifyStateChanged();
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).restartActivity();
                    }
                }
            } else {
                clearSessionData();

                appComponent.notifyStateChanged();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).restartActivity();
                }
            }
        }
    }

    /**
     * Enables the button again; network failures show nothing, and other failures that carry a
     * message go to showBecomeAdminError.
     */
    private void handleBecomeAdminFailure(MAResponseException exception) {
        if (null != addNumberButton) {
            addNumberButton.setEnabled(true);
        }
        if (exception.isNetworkException()) {

        } else {
            if (exception.getMessage() != null) {
                showBecomeAdminError(exception.getMessage());
            }
        }
    }

    /**
     * Enables the button again; only non-network failures that carry a message show a PIN error.
     */
    private void handleAddNumberFailure(MAResponseException exception) {
        addNumberButton.setEnabled(true);
        if (exception.getMessage() != null) {
            if (exception.isNetworkException()) {

            } else {
                showPinError(exception.getMessage());
            }
        }
    }

    /**
     * Accepts only strings of exactly 10 characters that start with 0 and also match the platform
     * phone pattern: "0712345678" passes, while "712345678" fails on both length and first digit.
     */
    public boolean isValidPhoneNumber(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches() && target.charAt(0) == '0' && target.length() == 10;
        }
    }

    /**
     * Maps a number-step error: with status 400, codes SVC01 to SVC04 each get their own message
     * and any other code gets add_number_err5; a different status or a missing code also gets
     * add_number_err5.
     */
    public void showAddNumberApiError(String response) {
        if (!isAdded() || isDetached()) {
            return;
        }
        if (numberInput == null) {
            return;
        }
        AddNumberError error = new Gson().fromJson(response, AddNumberError.class);
        if (error.getErrorCode() != null) {
            if (error.getStatus().equals("400")) {// bad request
                if (error.getErrorCode().equalsIgnoreCase("SVC01")) {
                    numberInput.setError(getString(R.string.add_number_err1));
                } else if (error.getErrorCode().equalsIgnoreCase("SVC02")) {
                    numberInput.setError(getString(R.string.add_number_err2));
                } else if (error.getErrorCode().equalsIgnoreCase("SVC03")) {
                    numberInput.setError(getString(R.string.add_number_err3));
                } else if (error.getErrorCode().equalsIgnoreCase("SVC04")) {
                    numberInput.setError(getResources().getString(R.string.add_number_err4));
                } else {
                    numberInput.setError(getString(R.string.add_number_err5));
                }
            } else {
                numberInput.setError(getString(R.string.add_number_err5));
            }
        } else {
            numberInput.setError(getString(R.string.add_number_err5));
        }
    }

}
