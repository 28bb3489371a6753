/*
 * Builds a side-by-side comparison between a subscriber's current subscription and a migration
 * target, and offers the migration action. setActionListener must be called on the instance from
 * newInstance before the view is created. onCreateView fills the screen only when the migration
 * model, subscriber model and action listener are all set; otherwise it returns the bare layout.
 * Rows are ContentValues with the keys name, fromValue and toValue, plus currency on the price
 * row; onCreateView builds them into comparisonRows and the inner adapter reads that list
 * directly. The main button opens MigrateDialogFragment with the stored listener, and the back
 * button asks the action listener to hide this screen.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orange.contultauorange.R;
import com.orange.contultauorange.util.extensions.NumberExtensionsKt;
import com.orange.orangerequests.oauth.requests.migrate.MigrateSubscriptionModel;
import com.orange.orangerequests.oauth.requests.migrate.MigrateSubscriptionResource;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionResource;

import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.Arrays;

public class SubscriptionDetailsFragment2 extends Fragment {
    public static final String TAG = SubscriptionDetailsFragment2.class.getName();

    /**
     * Passed unchanged to MigrateDialogFragment when the main action is tapped.
     */
    MigrateDialogFragment.MigrationListener migrateDialogListener;
    MigrateSubscriptionModel migrationModel;
    SubscriberViewModel subscriberViewModel;
    /**
     * Rows shown by ResourceComparisonAdapter; the list is recreated on every onCreateView, so a
     * rebuilt view does not repeat earlier rows.
     */
    ArrayList<ContentValues> comparisonRows;

    /**
     * Receives the back-button request to hide this screen; set through setActionListener, and
     * while it is null onCreateView leaves the layout empty.
     */
    SubscriptionDetailsFragment actionListener;

    /**
     * Drawable ids for the status icon: default when a value is missing or not numeric, equal,
     * downgrade when the new value is lower, upgrade when it is higher.
     */
    int iconDefault = R.drawable.icon_from_to_default;
    int iconEqual = R.drawable.icon_resource_equal;
    int iconDowngrade = R.drawable.icon_resource_downgrade;
    int iconUpgrade = R.drawable.icon_resource_upgrade;

    /**
     * Stores the models and listener in fields; call setActionListener on the result before the
     * view is created.
     */
    public static SubscriptionDetailsFragment2 newInstance(SubscriberViewModel subscriberViewModel, final MigrateSubscriptionModel migrationModel, MigrateDialogFragment.MigrationListener listener) {
        SubscriptionDetailsFragment2 f = new SubscriptionDetailsFragment2();
        f.migrationModel = migrationModel;
        f.subscriberViewModel = subscriberViewModel;
        f.migrateDialogListener = listener;
        return f;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public SubscriptionDetailsFragment2 setActionListener(SubscriptionDetailsFragment listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        comparisonRows = new ArrayList<>();

        View rootView = inflater.inflate(R.layout.fragment_newsubscription_details, container, false);
        // All three are used below; if any is null the inflated layout is returned without titles,
        // listeners or rows.
        if (migrationModel != null && subscriberViewModel != null && actionListener != null) {
            TextView titleTv = rootView.findViewById(R.id.titleTv);
            TextView activeSubsName = rootView.findViewById(R.id.subscription_title);
            TextView newSubsName = rootView.findViewById(R.id.new_subscription_title);
            TextView msisdnLabel = rootView.findViewById(R.id.label_phone);

            titleTv.setText("Migrare Abonament");

            ImageView backButton = rootView.findViewById(R.id.back_button);
            activeSubsName.setText(subscriberViewModel.getSubscriber().getSubscription().getSubscriptionName());
            msisdnLabel.setText(subscriberViewModel.getSubscriber().getMsisdn());

            Button mainAction = rootView.findViewById(R.id.action_button);
            mainAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.INSTANCE.trackNamedEvent("Subs_Migration_Action");
                    MigrateDialogFragment
                            .newInstance(migrationModel, migrateDialogListener)
                            .show(getChildFragmentManager(), MigrateDialogFragment.TAG);
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.hideRedeemFragment();
                }
            });

            newSubsName.setText(migrationModel.getName());
            ListView l = rootView.findViewById(R.id.list);
            // The adapter reads comparisonRows itself, so rows added after setAdapter in this same
            // call are what the list shows.
            ResourceComparisonAdapter adapter = new ResourceComparisonAdapter(
                    getActivity(),
                    R.layout.fragment_newsubscription_details_entry
            );
            l.setAdapter(adapter);

            // Copied into resizable lists because Arrays.asList is fixed-size and matched target
            // resources are removed while merging, leaving only resources that exist only in the
            // target plan.
            ArrayList<MigrateSubscriptionResource> migratePackageresources = new ArrayList<>(Arrays.asList(migrationModel.getSubscription().getResources()));
            ArrayList<SubscriptionResource> currentSubscriptionResources = new ArrayList<>(Arrays.asList(subscriberViewModel.getSubscriber().getSubscription().getResources()));
            // First row is the price: the target amount string is parsed and divided by 100, and
            // the current amount is also divided by 100, both formatted to two decimals; for
            // example an amount of "1999" gives 19.99. Only this row gets the currency key.
            ContentValues cv = new ContentValues();
            cv.put("name", "Cost lunar");
            cv.put("toValue", NumberExtensionsKt.formatDecimal(Double.parseDouble(migrationModel.getSubscription().getPrice().getAmount())/100, 2));
            cv.put("fromValue", NumberExtensionsKt.formatDecimal(subscriberViewModel.getSubscriber().getSubscription().getOptionAmountEurWithVat()/100, 2));
            cv.put("currency", getResources().getString(R.string.euro_symbol));

            comparisonRows.add(cv);

            // Each current resource gets a row with its value as fromValue; then every remaining
            // target resource is matched case-insensitively by name against all rows built so far,
            // filling toValue on the first matching row.
            for (int cRes = 0; cRes < currentSubscriptionResources.size(); cRes++) {
                ContentValues mergeCv = new ContentValues();
                mergeCv.put("name", currentSubscriptionResources.get(cRes).getName());
                mergeCv.put("fromValue", currentSubscriptionResources.get(cRes).getValue());
                comparisonRows.add(mergeCv);

                // Holds the index of the last target resource that matched in this pass; that one
                // is removed so it is not appended again at the end.
                int resToRm = -1;
                for (int tRes = 0; tRes < migratePackageresources.size(); tRes++) {
                    for (ContentValues cv1 : comparisonRows) {
                        if (cv1.getAsString("name").equalsIgnoreCase(migratePackageresources.get(tRes).getName())) {
                            cv1.put("toValue", migratePackageresources.get(tRes).getValue());
                            resToRm = tRes;
                            break;
                        }
                    }
                }
                if (resToRm >= 0) {
                    migratePackageresources.remove(resToRm);
                }
            }
            // Target resources left unmatched become rows with only toValue. Example: current
            // Minutes and Data against target data and SMS gives rows price, Minutes with no
            // target value, Data with the value from data, and SMS with no current value.
            for (int tRes = 0; tRes < migratePackageresources.size(); tRes++) {
                ContentValues cv1 = new ContentValues();
                cv1.put("name", migratePackageresources.get(tRes).getName());
                cv1.put("toValue", migratePackageresources.get(tRes).getValue());
                comparisonRows.add(cv1);
            }
        }
        return rootView;
    }

    /**
     * Inner class so it can read comparisonRows and the icon fields of the fragment; the
     * ArrayAdapter's own item list stays empty and getCount and getView bypass it.
     */
    class ResourceComparisonAdapter extends ArrayAdapter<Object> {
        private LayoutInflater inflater;

        public ResourceComparisonAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            // Uses the fragment's activity inflater, so the adapter must be created while the
            // fragment is attached.
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Count comes from the fragment's rows, not from ArrayAdapter storage.
            return comparisonRows.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            convertView = inflater.inflate(R.layout.fragment_newsubscription_details_entry, null, false);
            TextView name = convertView.findViewById(R.id.new_subs_entry_name);
            TextView toVal = convertView.findViewById(R.id.new_subs_entry_value);
            TextView fromVal = convertView.findViewById(R.id.current_subs_entry_value);
            ImageView statusIcon = convertView.findViewById(R.id.migration_status_icon);

            // Missing keys become empty strings so the comparisons below need no null checks; an
            // empty value is displayed as a dash.
            String currency = "";
            String toValue = "";
            String fromValue = "";
            if (comparisonRows.get(position).containsKey("currency")) {
                currency = comparisonRows.get(position).getAsString("currency");
            }
            if (comparisonRows.get(position).getAsString("toValue") == null) {
                toValue = "";
            } else {
                toValue = comparisonRows.get(position).getAsString("toValue");
            }
            if (comparisonRows.get(position).getAsString("fromValue") == null) {
                fromValue = "";
            } else {
                fromValue = comparisonRows.get(position).getAsString("fromValue");
            }

            name.setText(comparisonRows.get(position).getAsString("name"));
            if ("".equalsIgnoreCase(toValue)) {
                toVal.setText("-");
            } else {
                // The currency suffix is empty except on the price row.
                toVal.setText(toValue + currency);
            }

            if ("".equalsIgnoreCase(fromValue)) {
                fromVal.setText("-");
            } else {
                fromVal.setText(fromValue + currency);
            }

            //set migration_status_icon
            if (toValue.equals(fromValue)) {
                // Identical strings, including both empty, count as equal before any number
                // parsing.
                statusIcon.setImageResource(iconEqual);
            } else if (!fromValue.equalsIgnoreCase("") && !toValue.equalsIgnoreCase("")) {
                // Both values present and different: they are compared as numbers, so from "10"
                // and to "20" shows the upgrade icon, while text such as "10 GB" fails to parse
                // and shows the default icon.
                try {
                    double from = Double.valueOf(fromValue.trim());
                    double to = Double.valueOf(toValue.trim());
                    if (from < to) {
                        statusIcon.setImageResource(iconUpgrade);
                    } else if (from > to) {
                        statusIcon.setImageResource(iconDowngrade);
                    } else if (from == to) {
                        statusIcon.setImageResource(iconEqual);
                    } else {
                        // Reached only when a value is NaN, which Double.valueOf accepts from the
                        // text "NaN", since every comparison with NaN is false.
                        statusIcon.setImageResource(iconDefault);
                    }
                } catch (NumberFormatException e) {
                    statusIcon.setImageResource(iconDefault);
                } catch (Throwable e) {
                    statusIcon.setImageResource(iconDefault);
                }
            } else {
                // Exactly one side is empty, as for rows that exist in only one plan.
                statusIcon.setImageResource(iconDefault);
            }
            return convertView;
        }
    }
}
