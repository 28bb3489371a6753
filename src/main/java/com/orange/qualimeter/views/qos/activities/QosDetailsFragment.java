/*
 * Shows the results of one QoS test: a network header above a list of measurement rows, plus a
 * date and time header. onCreate takes the TestCollector from saved state or from the controller
 * and copies its four measurements into fields. setupViews builds the header and list from those
 * fields through initQosList and createItem, so it needs onCreate and the content view from
 * onCreateView to have run first. While resumed, updateHandler is registered with the controller,
 * and a message with code 0 refreshes the network header. onSaveInstanceState writes the
 * measurements, date, time and collector, which onCreate and onViewStateRestored read back.
 */
package com.orange.qualimeter.views.qos.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.qos.core.AppLayouts;
import lib.qos.core.DrawableResources;
import lib.qos.core.StringResources;
import lib.qos.core.ViewIds;
import lib.qos.core.model.TestCollector;
import lib.qos.core.util.AppLog;
import lib.qos.core.util.QosFormatter;

import com.orange.qualimeter.controllers.QosController;
import com.orange.qualimeter.views.BaseFragment;
import com.orange.qualimeter.views.DetailsListener;
import com.orange.qualimeter.views.qos.components.QosAdapter;
import com.orange.qualimeter.views.qos.components.QosAdapter.QosItem;

import java.util.ArrayList;
import java.util.List;

public class QosDetailsFragment extends BaseFragment {

    private static final String TAG = "QUAL-QosDetailsActivity";

    private static final String DATE = "testDate";
    private static final String TIME = "testTime";
    private static final String RTT = "rtt";
    private static final String JITTER = "jitter";
    private static final String DOWNLOAD_RATE = "downloadRate";
    private static final String UPLOAD_RATE = "uploadRate";
    /**
     * Bundle key for the parcelled collector; onCreate reads it back on recreation.
     */
    private static final String COLLECTOR = "com.orange.parcelable.collector";

    private enum ItemType {
        RTT,
        JITTER,
        DOWNLOAD,
        UPLOAD
    }

    protected QosController qosController;

    private QosAdapter qosAdapter;
    protected String testDate;
    protected String testTime;
    protected android.widget.ListView qosList;

    private TextView networkTypeView;
    private TextView networkNameView;
    private ImageView networkIcon;

    private float rtt;
    private float jitter;
    private float downloadRate;
    private float uploadRate;

    private TestCollector testResult;

    /**
     * JITTER is left out, so the list shows three rows in this order: RTT, download, upload.
     */
    private ItemType[] itemTypes = {ItemType.RTT, ItemType.DOWNLOAD, ItemType.UPLOAD};
    
    /**
     * setupViews assigns networkIcon together with the two checked views, so the null check also
     * stops it being used before setupViews runs.
     */
    private void updateNetworkHeader() {
        if (networkTypeView != null && networkNameView != null) {
        	networkTypeView.setText(qosController.getNetworkType());
        	networkNameView.setText(qosController.getNetworkName());
            networkIcon.setImageResource(qosController.getNetworkIconResId());
        }
        else 
            AppLog.e(TAG,"Networking header text views do not exist");
    }
    
    /**
     * Handler() binds to the looper of the thread that builds the fragment, so handleMessage runs
     * on that thread.
     */
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 means new network values are available; every other code is ignored.
                case 0:
                	AppLog.d(TAG, "new Values received");
                    updateNetworkHeader();
                    break;
                default:
                    break;
            }
        }
    };

    public static BaseFragment newInstance() {
        return new QosDetailsFragment();
    }

    @Override
    protected void setupViews() {
    	AppLog.d(TAG, "onCreate");
    	qosList = (android.widget.ListView) getView().findViewById(ViewIds.qos_list);
    	
        // Passing qosList as parent with attachToRoot false gives the header list layout params
        // without adding it; addHeaderView adds it below.
        View networkHeader = getActivity().getLayoutInflater().inflate(AppLayouts.qos_details_list_header, qosList, false);
        // disable the fact that this view is clickable
        networkHeader.setOnClickListener(null);

        networkTypeView = (TextView) networkHeader.findViewById(ViewIds.qos_details_header_networktype);
        networkNameView = (TextView) networkHeader.findViewById(ViewIds.qos_details_header_networkname);
        networkIcon = (ImageView) networkHeader.findViewById(ViewIds.qos_details_header_icon);
        // Fills the header before it is shown, since a handler message may not arrive for some
        // time.
        updateNetworkHeader();
		// Must come before initQosList sets the adapter, because older ListView versions reject
		// headers added after setAdapter. The header takes list position 0.
		qosList.addHeaderView(networkHeader);
		initQosList();


        // init test time and date
        if (testResult.getTestDate() != null) {
            // Without a test date, both strings stay null and the layout's default texts remain.
            testDate = QosFormatter.formatDate(testResult.getTestDate(), getActivity());
            testTime = QosFormatter.formatTime(testResult.getTestDate(), getActivity());
        }
        
        RelativeLayout timeheader = (RelativeLayout) getView().findViewById(ViewIds.qos_details_header_datetime);
        TextView dateView = (TextView) timeheader.findViewById(ViewIds.date_text);
        TextView timeView = (TextView) timeheader.findViewById(ViewIds.time_text);
        if (testDate != null )
        	dateView.setText(testDate);
        if (testTime != null )
        	timeView.setText(testTime);
        		
    }


    @Override
    protected void updateTitle() {
    	// init title
        setTitle(StringResources.qos_details_title, true);
    }

    /**
     * Builds one QosItem per itemTypes entry, in order, and replaces any previous adapter.
     * CHOICE_MODE_NONE keeps rows from staying checked.
     */
    public void initQosList() {
    	AppLog.d(TAG, "initQosList");

        List<QosItem> qosItems = new ArrayList<>(itemTypes.length);

        for (ItemType type : itemTypes) {
            qosItems.add(createItem(type));
        }

        qosAdapter = new QosAdapter(getActivity(), qosItems);
        qosList.setAdapter(qosAdapter);
        qosList.setChoiceMode(android.widget.ListView.CHOICE_MODE_NONE);
        qosList.setHeaderDividersEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        qosController = QosController.getInstance(getActivity());
        if (savedInstanceState != null) {
            AppLog.d(TAG, "SavedInstanceState not null");
            // On recreation the screen keeps showing the saved test, even if the controller now
            // holds a newer one.
            testResult = (TestCollector) savedInstanceState.getParcelable(COLLECTOR);
        } else {
        	testResult = qosController.getTestCollector();
        }
        
        // take data from stored test results
        rtt = testResult.getRtt();
        // Measurements are copied once here, and createItem formats these copies rather than
        // reading testResult.
        jitter = testResult.getJitter();
        downloadRate = testResult.getDownloadRate();
        uploadRate = testResult.getUploadRate();

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(AppLayouts.qos_details_screen, container, false);

        return content;
    }

    @Override
    public void onPause() {
        AppLog.d(TAG, "onPause");
        super.onPause();
        // Paired with the register in onResume, so updates arrive only while the fragment is
        // resumed.
        qosController.unregister(updateHandler);
    }

    @Override
    public void onResume() {
        AppLog.d(TAG, "onResume");
        super.onResume();
        qosController.register(updateHandler);
        // Refreshes once after registering to show any network change missed while paused.
        updateNetworkHeader();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLog.d(TAG, "onSaveInstanceState");

        // save test values
        outState.putFloat(RTT, rtt);
        outState.putFloat(JITTER, jitter);
        outState.putFloat(DOWNLOAD_RATE, downloadRate);
        outState.putFloat(UPLOAD_RATE, uploadRate);
        
        outState.putString(DATE, testDate);
        outState.putString(TIME, testTime);
        
        // Needed for onCreate to rebuild testResult; the four floats alone are not enough.
        outState.putParcelable(COLLECTOR, testResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        AppLog.d(TAG, "onRestoreInstanceState");
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // get saved values

            rtt =  savedInstanceState.getFloat(RTT);
            // getFloat returns 0 for a missing key. These values come from the same testResult
            // that onCreate already read, so normally nothing changes.
            jitter =  savedInstanceState.getFloat(JITTER);
            downloadRate =  savedInstanceState.getFloat(DOWNLOAD_RATE);
            uploadRate =  savedInstanceState.getFloat(UPLOAD_RATE);
            testDate =  savedInstanceState.getString(DATE);
            testTime =  savedInstanceState.getString(TIME);

        }
    }



    @Override
    public boolean showsActionBar() {
        // Keeps the action bar hidden on this screen.
        return false;
    }


    public void setCallback(DetailsListener callback) {
        // Stores the callback in the listener field inherited from BaseFragment.
        this.listener = callback;
    }

    /**
     * RTT and jitter are formatted with two decimals and the ping unit, so an rtt of 23.456 gives
     * 23.46 followed by that unit string. String.format uses the default locale, so the decimal
     * separator may be a comma. Jitter passes 0 as its icon resource. Rates go through
     * QosFormatter, and the default branch repeats the download row.
     */
    private QosItem createItem(ItemType itemType) {
        QosItem resultItem = null;
        switch (itemType) {
            case RTT:
                resultItem = new QosItem(getString(StringResources.qos_ping),
                        String.format("%.2f %s", rtt, getString(StringResources.qos_unit_ping)), DrawableResources.ico_service_time);
                break;
            case JITTER:
                resultItem = new QosItem(getString(StringResources.qos_jitter),
                        String.format("%.2f %s", jitter, getString(StringResources.qos_unit_ping)), 0);
                break;
            case DOWNLOAD:
                resultItem = new QosItem(getString(StringResources.qos_download),
                		QosFormatter.formatRate(downloadRate, this), DrawableResources.ico_service_download);
                break;
            case UPLOAD:
                resultItem = new QosItem(getString(StringResources.qos_upload),
                		QosFormatter.formatRate(uploadRate, this), DrawableResources.ico_service_upload);
                break;
            default:
                resultItem = new QosItem(getString(StringResources.qos_download),
                		QosFormatter.formatRate(downloadRate, this), DrawableResources.ico_service_download);
                break;

        }
        return resultItem;
    }

}
