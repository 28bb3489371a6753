/*
 * Connects the app to the EQualOne SDK through one shared instance and controls it. setApp must
 * run first: it opens the "beaconprefs" preferences and connects only if the user already agreed.
 * checkActivateEqualOne and checkEqualCorePopUp show a one-time consent dialog; its Ok button
 * stores consent, connects and asks for runtime permissions. Once the SDK reports a connection,
 * onConnected starts the service, hands the DQA id to the listener and schedules a configuration
 * refresh. The refresh's result reaches mOnConfigurationUpdatedListener as the licence state. Two
 * preference flags, "agreed_permission" and "checked_eqcorepermissions", carry the consent state
 * between these calls.
 */
package com.orange.contultauorange.networkdata;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.orange.contultauorange.R;
import com.orange.contultauorange.global.AppState;
import com.orange.contultauorange.util.Logger;
import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;
import com.v3d.equalcore.external.bootstrap.ConnectionCallbacks;
import com.v3d.equalcore.external.manager.EQAgentInformationManager;
import com.v3d.equalcore.external.manager.EQAgentSettingsManager;
import com.v3d.equalcore.external.manager.EQDebugManager;
import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.external.manager.EQPermissionsManager;

import java.util.ArrayList;
import java.util.List;

public class MyEqualCoreManager implements ConnectionCallbacks, EQManagerInterface{

    private EQAgentInformationManager mAgentInformationManager;
    EQPermissionsManager mPermissionsManager;
    EQDebugManager mDebugManager;
    EQAgentSettingsManager mAgentSettingsManager;

    protected EQualOneApiClient mEQCoreClient;

    Application app;
    OnIdReceivedListener onIdReceived;
    SharedPreferences prefs;

     /**
      * Created on the first getInstance call. The SDK callbacks and the pop-up handlers all reach
      * the same object through it.
      */
     static MyEqualCoreManager instance;

    /**
     * Does nothing inside the SDK's own process. Otherwise it builds a client with this object as
     * its connection callback, connects, then fetches the manager with id 1000 and the rest
     * through initializeManagers. Any exception is printed and swallowed, so the fields can stay
     * null.
     */
    private void connectClient() {
        try {
            //if this is not the SDK process
            if (!EQualOneApiClient.isSdkProcess(app)) {
                //create Builder
                EQualOneApiClient.Builder builder = new EQualOneApiClient.Builder(app);
                //add API status / EQCore connection callback
                builder.setCallbacks(this);
                //initialise EQualOneApiClient
                mEQCoreClient = builder.build();
                //connect to EQCore
                mEQCoreClient.connect();
                mPermissionsManager = (EQPermissionsManager)  mEQCoreClient.getManager(1000);
                getInstance().initializeManagers();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Does nothing without an application or a client. Catching Error as well keeps SDK failures
     * from reaching the caller.
     */
    private void startEqualCore(){
        if(app == null){
            return;
        }
        try {
            if(mEQCoreClient != null) {
                if (!mEQCoreClient.isEnable()) {

                    //start EQCore service
                    mEQCoreClient.enable(true);
                }
                // The id is fetched twice, so a listener gets a value only when the manager
                // already has one.
                if (onIdReceived != null && mAgentInformationManager.getDqaId() != null) {
                    onIdReceived.onDqaIdReceived(mAgentInformationManager.getDqaId());
                }
                updateConfiguration();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        catch (Error err){
            err.printStackTrace();
        }
    }


    public static MyEqualCoreManager getInstance() {
        if(instance == null){
            instance = new MyEqualCoreManager();
        }
        return instance;
    }



    /**
     * Sets prefs, so every pop-up and permission method below depends on this call. When AppState
     * asks for a reset, consent is cleared and no connection is made. Otherwise the client
     * connects only if consent was stored earlier.
     */
    public void setApp(Application app){
        this.app = app;

        prefs = app.getApplicationContext().getSharedPreferences("beaconprefs", Context.MODE_PRIVATE);

        if(AppState.INSTANCE.shouldResetPermissionAgreement()){
            prefs.edit().putBoolean("agreed_permission",false).apply();

        }else{
            if(prefs.getBoolean("agreed_permission",false)) {
                connectClient();
            }
        }
    }


    /**
     * Sets the "checked" flag before showing the dialog, so a second call returns false even while
     * the first dialog is still open. Returns true only when a dialog was shown. The dialog cannot
     * be cancelled, so the user must choose Ok or Refuza.
     */
    public boolean checkEqualCorePopUp(Activity context, View.OnClickListener clickListener) {

        if (!prefs.getBoolean("checked_eqcorepermissions", false) && !context.isFinishing()) {
            prefs.edit().putBoolean("checked_eqcorepermissions", true).apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            builder.setMessage(R.string.equla_one_permission_text);
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", (dialog, which) -> {
                prefs.edit().putBoolean("agreed_permission",true).apply();
                connectClient();
                checkEqualCorePermissions(context);
                // The click listener receives a null view.
                if(clickListener != null)
                    clickListener.onClick(null);
            });
            builder.setNegativeButton("Refuza", (dialog, id) -> {
                prefs.edit().putBoolean("agreed_permission",false).apply();
                dialog.dismiss();

            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: with agreed_permission false, the checked flag is cleared and the pop-up returns
     * true, so nothing else runs yet. With both flags true, the pop-up returns false, and the
     * service is started and permissions are checked directly.
     */
    public void checkActivateEqualOne(Activity context, View.OnClickListener clickListener){
        //not agreed yet: allow the consent pop-up to be shown again
        if(!prefs.getBoolean("agreed_permission",false)){
            prefs.edit().putBoolean("checked_eqcorepermissions",false).apply();
        }

        if(!checkEqualCorePopUp(context, clickListener)){
            getInstance().startEqualCore();
            checkEqualCorePermissions(context);
        }


    }


    /**
     * Collects whichever of the four permissions are not granted and requests them together with
     * request code 101. The answer arrives later in the activity's permission result callback.
     * Returns true only when all four are already granted.
     */
    public boolean checkEqualCorePermissions(Activity context) {

        List<String> missingPermissions = new ArrayList<>();

        final String[] requiredPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE};



        for (String permission : requiredPermissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);

            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }

        }
        if (!missingPermissions.isEmpty()) {
            // Request all missing permissions
            final String[] permissions = new String[missingPermissions.size()];
            missingPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(context, permissions, 101);
            return false;

        }
        return true;
    }

    public void checkStopService(){


        // Disables the client only when its status equals 3, the same status updateConfiguration
        // waits for.
        if(mEQCoreClient != null && mEQCoreClient.getStatus() == 3){

            try {
                mEQCoreClient.enable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            catch (Error err){
                err.printStackTrace();
            }
        }
    }


    public EQualOneApiClient getCoreClient() {
        return mEQCoreClient;
    }


    public boolean isEqualCoreAvailable(){
        return true;
    }



    /**
     * Called by the SDK once the connection from connectClient is ready.
     */
    @Override
    public void onConnected() {
        getInstance().startEqualCore();
    }

    @Override
    public void onDisconnected(int i) {

    }

    /**
     * Has no effect until connectClient has obtained the permissions manager.
     */
    public void permissionsChanged(){
        if(mPermissionsManager != null) {
            mPermissionsManager.onPermissionsChanged();

            // notify the listener again now that permissions may have changed
            if (onIdReceived != null && mAgentInformationManager.getDqaId() != null) {
                onIdReceived.onDqaIdReceived(mAgentInformationManager.getDqaId());
            }
        }

    }

    public boolean isEnabled(){
        if(mEQCoreClient != null){
            return mEQCoreClient.isEnable();
        }
        return false;
    }


    public void setOnIdReceived(OnIdReceivedListener onIdReceivedListener){
        onIdReceived = onIdReceivedListener;
    }

    public interface OnIdReceivedListener{
        void onDqaIdReceived(String dqaId);
    }

    /**
     * Looks up the three managers by id. It is a no-op while there is no client.
     */
    public void initializeManagers(){
        if(mEQCoreClient != null) {
            mAgentInformationManager = (EQAgentInformationManager) mEQCoreClient.getManager(100);
            mDebugManager = (EQDebugManager) mEQCoreClient.getManager(200);
            mAgentSettingsManager = (EQAgentSettingsManager) mEQCoreClient.getManager(400);
        }
    }

    /**
     * Returns null until initializeManagers has run with a client.
     */
    public String getDqaIdString() {

        if(mAgentInformationManager != null) {
            return mAgentInformationManager.getDqaId();
        }


        return null;
    }


    /**
     * Errors are only logged. On an update it reads whether the licence is active and forwards
     * that to mOnConfigurationUpdatedListener. An up-to-date result does nothing.
     */
    private com.v3d.equalcore.external.manager.configuration.ConfigurationUpdateListener mConfigurationListener = new com.v3d.equalcore.external.manager.configuration.ConfigurationUpdateListener() {
        @Override
        public void onError(com.v3d.equalcore.external.error.DqaError dqaError) {
            Logger.error(this, dqaError.getErrorMessage());
        }

        @Override
        public void onConfigurationUpdated(long l) {

            boolean activeLicences = mAgentInformationManager.isLicenseActive();
            if(mOnConfigurationUpdatedListener != null){
                mOnConfigurationUpdatedListener.onConfigurationUpdated(activeLicences);
            }
        }

        @Override
        public void onConfigurationUpToDate() {

        }


    };


    /**
     * Package-private. The update callback skips it while it is null.
     */
    OnConfigurationUpdatedListener mOnConfigurationUpdatedListener;
    public interface OnConfigurationUpdatedListener{
        void onConfigurationUpdated(boolean activeLicences);
    }

    public void updateConfiguration(){

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();

        // After 150 ms, a configuration update is requested only if the client exists and its
        // status equals 3.
        handler.postDelayed(() -> {
            if (mEQCoreClient != null && mEQCoreClient.getStatus() == 3) {
                mAgentInformationManager.updateConfiguration(mConfigurationListener);
            }
        }, 150);
    }

}
