/*
 * Shows a vertical list of phone-number rows grouped under profile header rows, and forwards row
 * taps and a separate click action to listeners the owner registers. populateRows builds the row
 * models and a number-to-subscriber map on a worker thread, then posts both to the handler, which
 * swaps in the map and hands the models plus the chosen number to the adapter. Row taps look
 * subscribers up in that map, so a tap before the first post finds no entry. Flinging the list
 * hides the soft keyboard.
 */
package com.orange.contultauorange.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.contultauorange.R;
import com.orange.contultauorange.adapter.MsisdnRowAdapter;
import com.orange.contultauorange.adapter.model.MsisdnRowModel;
import com.orange.contultauorange.model.PeopleMsisdn;
import com.orange.contultauorange.profiles.Profile;
import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMsisdnView extends FrameLayout {

    public interface SubscriberSelectedListener {
        void onSubscriberSelected(
                SubscriberPhone subscriberPhone,
                Subscriber subscriber
        );
    }

    public interface PpyRegisterListener {
        void onRegister();
    }

    public interface BecomeAdminListener {
        void onBecomeAdmin(Profile profile, Subscriber subscriber);
    }

    private RecyclerView recyclerView;

    /**
     * Number the adapter marks as chosen; taken from the preselected argument or, when that is
     * null, from the first entry that has a phone.
     */
    private String selectedMsisdn;

    /**
     * Number-to-subscriber lookup used when a row is tapped; it is replaced as a whole by the
     * posted task rather than filled in place.
     */
    private Map<String, Subscriber> subscribersByMsisdn = new HashMap<>();

    private final MsisdnRowAdapter msisdnRowAdapter;

    private SubscriberSelectedListener subscriberSelectedListener;

    private PpyRegisterListener ppyRegisterListener;

    private BecomeAdminListener becomeAdminListener;

    public SelectMsisdnView(Context context) {
        this(context, null);
    }

    public SelectMsisdnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this frame first, so the recycler view lookup below can find
        // its child.
        inflate(context, R.layout.view_widget_select_msisdn, this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        msisdnRowAdapter = new MsisdnRowAdapter();
        // These listener fields are declared below the constructor, but field initializers run
        // before this body, so they are already assigned here.
        msisdnRowAdapter.setOnRowSelectedListener(rowSelectedListener);
        msisdnRowAdapter.setOnPpyClickedListener(ppyClickedListener);

        recyclerView.setAdapter(msisdnRowAdapter);

        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // The cast requires the view to be created with an Activity context; returning
                // false leaves the fling to the recycler's normal handling.
                KeyboardUtils.hideKeyboard((Activity) context);

                return false;
            }
        });
    }

    private WidgetRowMsisdnValueView.RowSelectedListener rowSelectedListener = new WidgetRowMsisdnValueView.RowSelectedListener() {
        @Override
        public void onRowSelected(SubscriberPhone subscriberPhone, Subscriber subscriber, Profile profile) {
            // The subscriber is looked up in subscribersByMsisdn by the phone's number rather than
            // taken from the subscriber argument, and the call is made only when couldBeSelected()
            // returns false.
            if (null != subscriberSelectedListener && null != subscriberPhone) {
                if (!subscriberPhone.couldBeSelected()) {
                    subscriberSelectedListener.onSubscriberSelected(
                            subscriberPhone,
                            subscribersByMsisdn.get(subscriberPhone.getMsisdn())
                    );
                }
            }

            // Checked independently of the branch above, so one tap can notify both listeners when
            // it carries both a phone and a profile.
            if (null != becomeAdminListener && null != profile) {
                becomeAdminListener.onBecomeAdmin(profile,subscriber);
            }

        }
    };

    private WidgetRowMsisdnValueView.PpyClickedListener ppyClickedListener = new WidgetRowMsisdnValueView.PpyClickedListener() {
        @Override
        public void onClick(View widgetRowMsisdnValueView) {
            if (null != ppyRegisterListener) {
                ppyRegisterListener.onRegister();
            }
        }
    };

    /**
     * Created with no Looper argument, so its posts run on the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler();

    public void populateRows(final List<PeopleMsisdn> peopleMsisdnList, List<Profile> profileList, final String preselectedMsisdn) {
        // Rows are built on a new thread, and only the map swap and adapter update are posted back
        // through handler.
        new Thread(() -> {
            selectedMsisdn = preselectedMsisdn;
            final Map<String, Subscriber> newSubscribersByMsisdn = new HashMap<>();

            Map<String, Profile> profileMap = new HashMap<>();
            // A later profile with the same id overwrites an earlier one in this map.
            for (Profile profile : profileList) {
                profileMap.put(profile.getId(), profile);
            }

            final List<MsisdnRowModel> selectMsisdnRowModels = new ArrayList<>();

            String lastProfileId = "";
            for (PeopleMsisdn peopleMsisdn : peopleMsisdnList) {
                // Every entry goes into the map, including those skipped below for lacking a
                // phone, so their subscribers can still be looked up.
                newSubscribersByMsisdn.put(peopleMsisdn.getMsisdn(), peopleMsisdn.getSubscriber());

                if (null == peopleMsisdn.getSubscriberPhone()) {
                    continue;
                }

                // With no preselection, the first entry that has a phone becomes the selected
                // number.
                if (null == selectedMsisdn) {
                    selectedMsisdn = peopleMsisdn.getMsisdn();
                }

                // A header row (no phone, with the profile) is added each time the profile id
                // differs from the previous header's; ids A, A, B yield header A, row, row, header
                // B, row, while A, B, A repeats header A. An entry with a null id never equals the
                // stored value, so each such entry gets its own header.
                if (!lastProfileId.equals(peopleMsisdn.getProfileId())) {
                    Profile profile = profileMap.get(peopleMsisdn.getProfileId());
                    selectMsisdnRowModels.add(new MsisdnRowModel(null, profile));

                    // A null id is stored as an empty string so the next comparison can still call
                    // equals on it.
                    lastProfileId = peopleMsisdn.getProfileId() != null ? peopleMsisdn.getProfileId() : "";
                }

                selectMsisdnRowModels.add(new MsisdnRowModel(peopleMsisdn, null));
            }

            handler.post(() -> {
                // The map is swapped in only after it is fully built, so a lookup never sees a
                // half-filled map.
                subscribersByMsisdn = newSubscribersByMsisdn;
                setSelectMsisdnRowModels(selectMsisdnRowModels);
            });
        }).start();
    }

    private void setSelectMsisdnRowModels(List<MsisdnRowModel> selectMsisdnRowModels) {
        // Passes the current selectedMsisdn together with the models so the adapter can mark that
        // row; the list is made visible only once rows exist.
        if (msisdnRowAdapter != null)
            msisdnRowAdapter.setItems(selectedMsisdn, selectMsisdnRowModels);

        recyclerView.setVisibility(VISIBLE);
    }

    public void setOnSubscriberSelected(SubscriberSelectedListener subscriberSelectedListener) {
        this.subscriberSelectedListener = subscriberSelectedListener;
    }

    public void setOnPpyRegisterListener(PpyRegisterListener ppyRegisterListener) {
        this.ppyRegisterListener = ppyRegisterListener;
    }

    public void setOnBecomeAdminListener(BecomeAdminListener becomeAdminListener){
        this.becomeAdminListener = becomeAdminListener;
    }
}
