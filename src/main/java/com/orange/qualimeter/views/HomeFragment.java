/*
 * Start screen with a start button and a warning banner. Connectivity and roaming are checked
 * through QosController on resume, on handler messages and on each click, and a click reaches the
 * listener only when the check passes. The handler is registered in onResume and unregistered in
 * onPause, so messages arrive only while the fragment is resumed. The two flags roaming and
 * noConnection drive updateWarningView, which disables the button while either is set.
 */
package com.orange.qualimeter.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.qualimeter.core.AppLayouts;
import app.qualimeter.core.StringResources;
import app.qualimeter.core.ViewIds;
import lib.qos.core.util.AppLog;
import com.orange.qualimeter.controllers.QosController;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * onResume and onPause dereference this, so setupViews must have run before them.
	 */
	private QosController controller;
	private Button startButton;

	private RelativeLayout warningLayout;
	private TextView warningText;

	/**
	 * Messages 7 and 9 only ever set these flags; checkInternetConnection is what clears them.
	 */
	private boolean roaming = false;
	private boolean noConnection = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		AppLog.trace(this, "onCreateView()");
		View view  = inflater.inflate(AppLayouts.launch,container,false);
		return view;
	}

	@Override
	protected void setupViews() {
		AppLog.trace(this, "CreateView()");
		// updateWarningView writes to these views, so it needs this branch to have run with a
		// non-null view.
		if(getView()!=null){
			LinearLayout bottomButton = (LinearLayout)getView().findViewById(ViewIds.bottomButton);
			startButton=(Button) bottomButton.findViewById(ViewIds.button);
			startButton.setText(StringResources.launch_startbutton);
			startButton.setOnClickListener(this);
			
			warningLayout=(RelativeLayout) getView().findViewById(ViewIds.warning_layout);
			warningText = (TextView)  warningLayout.findViewById(ViewIds.warning_text);
		}
		controller = QosController.create(getActivity());
	}
	
	@Override
	protected void updateTitle() {
		AppLog.trace(this, "UpdateTitle()");
		setTitle(StringResources.quali_app_name,true);
	}
	
	// message codes: 7 = no connection, 9 = roaming, 6 = connection changed
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			AppLog.trace(this, "HANDLER message received: "+msg.what);
			// Codes other than 7, 9 and 6 are ignored. Unlike 7 and 9, code 6 reruns the full
			// check, which can also clear the warning.
			switch (msg.what) {
			case 7:
				AppLog.trace(this,"HANDLER_NO_CONNECTION received");
				noConnection= true;
				updateWarningView();
				break;
			case 9:
				AppLog.trace(this,"HANDLER_ROAMING received");
				roaming=true;
				updateWarningView();
				break;
			case 6:
				AppLog.trace(this,"HANDLER_CONNECTION_CHANGED received");
				checkInternetConnection();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		AppLog.trace(this, "onResume");
		super.onResume();
		// Registers before the check, so a change reported after resume also updates the banner;
		// the check then refreshes the banner for whatever changed while paused.
		controller.register(handler);
		checkInternetConnection();	
	}

	@Override
	public void onPause() {
		AppLog.trace(this, "onPause");
		super.onPause();
		controller.unregister(handler);
	}

	/**
	 * Assigns the inherited listener field that onClick notifies.
	 */
	public void setListener(DetailsListener detailsListener) {
		listener= detailsListener;
	}

	@Override
	public void onClick(View v) {
		
		AppLog.trace(this, "buttonClickAction");		
		// The check runs first and always, so the banner is refreshed even without a listener; the
		// request is sent only when it returns true.
		if(checkInternetConnection() && listener!=null){
			listener.onDetailsRequested(this, new DetailsRequest());
		}
	}

	/** 
	 * checks if device is active and roaming, in these cases there is no connection or value is false.
	 */
	private boolean checkInternetConnection() {
		AppLog.trace(this, "checkInternetConnection");
		// Outcomes: type 2 and roaming gives false with the roaming banner; type 2 and not roaming
		// gives false with the no-connection banner; type 1 gives true whether or not roaming; any
		// other type while roaming gives false with the roaming banner; otherwise true with the
		// banner hidden.
		boolean result = true;
		// connection type 2: no active connection, 1: Wi-Fi
		if (controller.getState().getConnectionType() == 2) {
			result = false;
			// This branch leaves the other flag as it was, and updateWarningView gives
			// noConnection priority if both are set.
			if (controller.getRoamingDetector().isRoaming(getActivity())) {
				AppLog.debug(this, "ROAMING ALERT");
				roaming =true;
				updateWarningView();
			} else {
				AppLog.debug(this, "NO NETWORK ALERT");
				noConnection = true;
				updateWarningView();
			}
		} else {
			// Wi-Fi (type 1) exempts the device from the roaming block.
			if ((controller.getRoamingDetector().isRoaming(getActivity())
					&& controller.getState().getConnectionType() != 1)) {
				result = false;
				roaming=true;
				noConnection=false;
				updateWarningView();
				AppLog.debug(this, "ROAMING but WIFI ALERT");			
			} else {
				result = true;
				roaming=false;
				noConnection=false;
				updateWarningView();
				AppLog.debug(this, "CONNECTED TO INTERNET without roaming");
			}
		}
		return result;	
	}
	
	/**
	 * noConnection is checked before roaming, so its text wins when both are set; the button is
	 * enabled only when neither is.
	 */
	private void updateWarningView(){
		AppLog.trace(this, "warningViewUpdate()");
		if(noConnection){
			warningText.setText(StringResources.launch_noActiveConnection_warning);
			warningLayout.setVisibility(View.VISIBLE);
			startButton.setEnabled(false);
		}else if(roaming){
			warningText.setText(StringResources.launch_roaming_warning);
			warningLayout.setVisibility(View.VISIBLE);
			startButton.setEnabled(false);
		}else{
			warningLayout.setVisibility(View.GONE);
			startButton.setEnabled(true);
		}

	}
}
