/*
 * Shows one subscriber's subscription card with three tabs: options, migration offers and contract
 * details. onCreateView picks the subscriber from the arguments, binds views, fills the header
 * card and starts three requests. The options request is handled by OptionsLoadHandler, while the
 * pending-changes and migration-offer requests share pendingRequests and their loaded flags.
 * updateContent shows a migration status card or the offer grid only once both have answered.
 * Contract details are fetched each time the contract tab is tapped. Option details and the redeem
 * screen are child fragments added into details_info, found by tag, and removed when the page
 * stops being visible.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.orange.contultauorange.R;
import com.orange.contultauorange.fragment.alvanex.redirect.JalnetecRedirect;
import com.orange.contultauorange.fragment.subscriptions.argo.model.SubscriptionOptionViewModel;
import com.orange.contultauorange.global.TokenStore;
import com.orange.contultauorange.model.UserStateInfo;
import com.orange.contultauorange.util.extensions.NumberExtensionsKt;
import com.orange.contultauorange.view.headerlistview.HeaderListView;
import com.orange.orangerequests.oauth.requests.migrate.ChangeRequestItems;
import com.orange.orangerequests.oauth.requests.migrate.ContractDetails;
import com.orange.orangerequests.oauth.requests.migrate.MigrateSubscriptionModel;
import com.orange.orangerequests.oauth.requests.migrate.MigrationManager;
import com.orange.orangerequests.oauth.requests.migrate.MigrationOffersList;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionOption;
import com.orange.orangerequests.oauth.requests.subscriptions.SubscriptionsManager;
import com.orange.orangerequests.requests.base.RequestHandler;
import com.orange.orangerequests.requests.base.GsonRequest;
import app.deeplink.FragmentNavigation;
import app.endpoints.RequestDispatcher;
import app.analytics.Analytics;

import java.util.LinkedHashMap;

public class SubscriptionDetailsFragment extends Fragment {
    View loadingView;
    View noDataView;
    ImageView noDataImage;
    TextView noDataTitle;
    TextView noDataText;
    HeaderListView subscriptionsList;

    /**
     * Maps each group title to its sorted option models. OptionsLoadHandler rebuilds it and it is
     * passed to the adapter.
     */
    LinkedHashMap<String, SortedList<SubscriptionOptionViewModel>> optionGroups = new LinkedHashMap<>();
    /**
     * Created on the first successful options response and later notified by the load and result
     * handlers.
     */
    SubscriptionOptionsAdapter adapter;

    /**
     * Counts outstanding pending-changes and migration-offer requests. onCreateView sets it to 2
     * before enqueueing both, and every callback of either request subtracts one. For example,
     * changes answering first leave 1 and updateContent returns early; the offers answer then
     * leaves 0 and the content is shown.
     */
    private int pendingRequests = 0;
    /**
     * Set true only by a successful pending-changes response; errors leave it false, which
     * updateContent treats as a failure.
     */
    private boolean changesLoaded;
    private boolean migrationLoaded;
    private ChangeRequestItems pendingChanges;
    private MigrateSubscriptionModel[] migrateModels;

    /**
     * Child screen for a chosen migration offer, added by showRedeemFragment and looked up again
     * by tag in removeRedeemFragment.
     */
    private SubscriptionDetailsFragment2 redeemFragment;
    private View contentView;
    private OptionDetailsFragment optionDetailsFragment;
    private ImageView subscriptionIcon;
    private TextView[] infoValues;
    private TextView[] infoNames;
    private TextView[] infoCurrencies;
    private TextView subscriptionDetail;
    private TextView subscriptionTitle;
    private TextView subscriptionPrice;
    private TextView subscriptionMsisdn;
    private View  standardInfo;
    private View argoInfo;

    /**
     * Set in onCreateView from the parameters' subscriber list at the given position. The handler
     * classes read it through their fragment reference.
     */
    SubscriberViewModel subscriberModel;

    private TextView optionsTab;
    private TextView migrateTab;
    private TextView contractTab;

    /**
     * Holds the view id of the selected tab; updateTabColors switches on it.
     */
    private int selectedTab;
    /**
     * Last activation dialog shown. Its cancel button and ActivateDialogListener both close it
     * through this field.
     */
    AlertDialog activeDialog;
    /**
     * Last result dialog shown by showResultDialog; its OK button dismisses it through this field.
     */
    private AlertDialog infoDialog;

    private View alertContainer;
    private ImageView alertCloseIcon;

    private View migrationStatusContainer;
    private ImageView migrationProgressIcon;
    private TextView migrationProgressTitle;
    private TextView migrationProgressDesc;

    private View contractInfoContainer;
    private View contractInfo;

    private RecyclerView newSubscriptionsList;
    private MigrateSubscriptionsAdapter newSubscriptionsAdapter;

    private View newSubscriptionsContainer;
    private View subscriptionsListContainer;

    private View detailsContainer;
    private LinearLayout tabsContainer;
    private View statusLoadingView;

    private View contractLoadingView;

    private void hideAlert() {
        alertContainer.setVisibility(View.GONE);
    }

    /**
     * Fades the alert out over 300 ms and then sets it to GONE. From API 16 this uses
     * withEndAction; on older versions a Handler posts the hide after the same 300 ms.
     */
    private void hideAlertAnimated() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            alertContainer.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(SubscriptionDetailsFragment.this::hideAlert)
                    .start();
        } else {
            alertContainer.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .start();

            new Handler().postDelayed(SubscriptionDetailsFragment.this::hideAlertDelayed, 300);
        }
    }

    /**
     * Groups the icon, title and text resource ids for one migration status card.
     */
    private class StatusCard {
        int iconRes;
        int titleRes;
        int textRes;

        public StatusCard(int icon, int title, int text) {
            iconRes = icon;
            titleRes = title;
            textRes = text;
        }
    }

    /**
     * showStatusCard uses these by index. Index 0 is used for a pending migration or a successful
     * redeem, 1 when there are no offers, and 3 when either status request failed.
     */
    StatusCard statusCards[] = new StatusCard[] {
        new StatusCard(R.drawable.migration_progress_icon, R.string.migration_pending_title, R.string.migration_pending_text),
        new StatusCard(R.drawable.cannot_migrate_icon, R.string.migration_disabled_title, R.string.migration_disabled_text),
        new StatusCard(R.drawable.migration_no_data_icon, R.string.migration_empty_title, R.string.migration_empty_text),
        new StatusCard(R.drawable.msg_serv_error_icon, R.string.migration_disabled_title, R.string.server_error_general)
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments go through newInstance.
     */
    public SubscriptionDetailsFragment() {
    }

    private void onAlertCloseClick(View alertCloseIcon) {
        hideAlertAnimated();
    }

    /**
     * Only notifies the adapter when it exists and the fragment has an activity.
     */
    public void refreshOptions() {
        if (adapter != null && getActivity() != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback for every option group. Items are ordered by commercial name with String.compareTo,
     * which is case sensitive, so "Roaming" sorts before "internet". The change callbacks are
     * empty, so additions do not notify the adapter; the handlers call notifyDataSetChanged
     * themselves.
     */
    SortedList.Callback<SubscriptionOptionViewModel> optionsComparator = new SortedList.Callback<SubscriptionOptionViewModel>() {

        @Override
        public int compare(SubscriptionOptionViewModel o1, SubscriptionOptionViewModel o2) {
            return o1.activeOptions.getComercialName().compareTo(o2.activeOptions.getComercialName());
        }

        @Override
        public void onInserted(int position, int count) {

        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {

        }

        @Override
        public void onRemoved(int position, int count) {

        }

        @Override
        public boolean areContentsTheSame(SubscriptionOptionViewModel oldItem, SubscriptionOptionViewModel newItem) {
            return false;
        }

        @Override
        public boolean areItemsTheSame(SubscriptionOptionViewModel item1, SubscriptionOptionViewModel item2) {
            // Returning false means SortedList never treats an added item as a replacement for an
            // existing one.
            return false;
        }

        @Override
        public void onChanged(int position, int count) {

        }
    };

    /**
     * Adds the same spacing on all four sides of each card, so neighbouring cards end up twice the
     * spacing apart. For example, 8 px gives a 16 px gap between cards and 8 px at the outer
     * edges.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets (Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }


    private void onOptionsTabClick(View optionsTab) {
        selectedTab = R.id.options_tab;
        updateTabColors();
        setTabVisibility(true, false, false);
    }

    private void onMigrateTabClick(View migrateTab) {
        selectedTab = R.id.migrate_tab;
        updateTabColors();
        setTabVisibility(false, true, false);
    }

    /**
     * The contract details are requested again on every tap of this tab, not cached.
     */
    private void onContractTabClick(View contractTab) {
        selectedTab = R.id.contract_tab;
        updateTabColors();
        loadContractDetails(subscriberModel.getSubscriber().getMsisdn());
        setTabVisibility(false, false, true);
    }

    private void onSwitchNumberClick(View switchNumber) {
        switchSubscriber();
    }

    private void onMigrateCardClick(MigrateSubscriptionModel model) {
        Analytics.INSTANCE.trackNamedEvent("Subs_Migration_Card_Tap");
        showRedeemFragment(model);
    }

    /**
     * Builds the migration offers grid with two vertical staggered columns. It finds the
     * RecyclerView again, adds a spacing decoration and sets a new adapter whose card taps open
     * the redeem screen.
     */
    private void setupNewSubscriptionsList(MigrateSubscriptionModel migrateModels[]) {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        newSubscriptionsList = (RecyclerView) contentView.findViewById(R.id.new_subscriptions_recycleview);

        newSubscriptionsList.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.new_subs_grid_spacing)));
        newSubscriptionsList.setLayoutManager(gridLayoutManager);

        newSubscriptionsAdapter = new MigrateSubscriptionsAdapter(migrateModels);
        newSubscriptionsAdapter.setClickListener(SubscriptionDetailsFragment.this::onMigrateCardClick);

        newSubscriptionsList.setAdapter(newSubscriptionsAdapter);
    }

    /**
     * The parameters are stored under the class's simple name, the same key getParameters reads.
     */
    public static SubscriptionDetailsFragment newInstance(SubscriptionDetalisAdapterFragmentParameters parameters) {
        SubscriptionDetailsFragment myFragment = new SubscriptionDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable(SubscriptionDetalisAdapterFragmentParameters.class.getSimpleName(), parameters);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Returns null when there are no arguments. Callers in this class dereference the result
     * directly, so the fragment must be created through newInstance.
     */
    final SubscriptionDetalisAdapterFragmentParameters getParameters() {
        SubscriptionDetalisAdapterFragmentParameters parameters = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            parameters = bundle.getParcelable(SubscriptionDetalisAdapterFragmentParameters.class.getSimpleName());
        }
        return parameters;
    }



    /**
     * Exactly one flag is true in every call here, so one of the three tab containers is visible
     * at a time.
     */
    private void setTabVisibility(boolean options, boolean migrate, boolean contract) {
        newSubscriptionsContainer.setVisibility(migrate ? View.VISIBLE : View.GONE);
        subscriptionsListContainer.setVisibility(options ? View.VISIBLE : View.GONE);
        contractInfoContainer.setVisibility(contract ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets all three tabs to the normal colours, then highlights the selected one. Selecting the
     * migrate or contract tab also sends an analytics event.
     */
    private void updateTabColors() {
        optionsTab.setTextColor(getResources().getColor(R.color.options_tab_text_normal));
        optionsTab.setBackgroundColor(getResources().getColor(R.color.options_tab_normal));
        migrateTab.setTextColor(getResources().getColor(R.color.options_tab_text_normal));
        migrateTab.setBackgroundColor(getResources().getColor(R.color.options_tab_normal));
        contractTab.setTextColor(getResources().getColor(R.color.options_tab_text_normal));
        contractTab.setBackgroundColor(getResources().getColor(R.color.options_tab_normal));

        switch (selectedTab) {
            case R.id.options_tab:
                optionsTab.setTextColor(getResources().getColor(R.color.options_tab_text_selected));
                optionsTab.setBackgroundColor(getResources().getColor(R.color.options_tab_selected));
                break;

            case R.id.migrate_tab:
                Analytics.INSTANCE.trackNamedEvent("Subs_Migration_Tab_Tap");
                migrateTab.setTextColor(getResources().getColor(R.color.options_tab_text_selected));
                migrateTab.setBackgroundColor(getResources().getColor(R.color.options_tab_selected));
                break;

            case R.id.contract_tab:
                Analytics.INSTANCE.trackNamedEvent("Subs_Contract_Tab_Tap");
                contractTab.setTextColor(getResources().getColor(R.color.options_tab_text_selected));
                contractTab.setBackgroundColor(getResources().getColor(R.color.options_tab_selected));
                break;
        }
    }


    /**
     * Only acts when the host activity implements FragmentNavigation. It stores the msisdn of the
     * shown subscriber as selected, sends a local broadcast announcing the change, and then asks
     * the activity to navigate.
     */
    private void switchSubscriber() {
        if (getActivity() instanceof FragmentNavigation) {
            UserStateInfo.instance.setSelectedSubscriberMsisdn(
                    getParameters().getSubscribers()
                            .get(getParameters().getPosition()).getSubscriber().getMsisdn());
            Intent intent = new Intent("MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION");

            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            ((FragmentNavigation) getActivity()).navigate(1, null);
        }
    }

    private void hideAlertDelayed() {
        alertContainer.setVisibility(View.GONE);
    }

    /**
     * Requires redeemFragment to be set, either by showRedeemFragment or by the tag lookup in
     * removeRedeemFragment.
     */
    public void hideRedeemFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right);
        transaction.remove(redeemFragment).commit();
    }

    /**
     * Looks the fragment up by tag instead of trusting the field, stores the result in the field,
     * and does nothing when no such child exists.
     */
    public void removeRedeemFragment() {
        redeemFragment = (SubscriptionDetailsFragment2) getChildFragmentManager().findFragmentByTag(SubscriptionDetailsFragment2.TAG);
        if (redeemFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(redeemFragment).commit();
        }
    }

    public void hideOptionDetails() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right);
        transaction.remove(optionDetailsFragment).commit();
    }

    /**
     * Same tag lookup as removeRedeemFragment, without an animation; onCreateView calls it to drop
     * a details screen left from an earlier view.
     */
    public void removeOptionDetailsFragment() {
        optionDetailsFragment = (OptionDetailsFragment) getChildFragmentManager().findFragmentByTag("optionDetailsFragment");
        if (optionDetailsFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(optionDetailsFragment).commit();
        }
    }

    /**
     * Guarded by the tag check, so repeated card taps add the redeem screen only once. On success
     * the listener shows a message, switches the status card to pending, hides the offer grid and
     * slides the redeem screen out.
     */
    public void showRedeemFragment(MigrateSubscriptionModel model) {
        if (!isRedeemShown()) {
            redeemFragment = SubscriptionDetailsFragment2.newInstance(subscriberModel, model, new MigrateDialogFragment.MigrationListener() {
                @Override
                public void onFailure() {
                    showMessageDialog(getString(R.string.redeem_error_title), getString(R.string.redeem_error_message));
                }

                @Override
                public void onSuccess() {
                    showMessageDialog(getString(R.string.redeem_success_title), getString(R.string.redeem_success_message));
                    showStatusCard(0);

                    if (newSubscriptionsList != null) {
                        newSubscriptionsList.setVisibility(View.GONE);
                    }

                    hideRedeemFragment();
                }
            }).setActionListener(this);

            // The container is made visible before the child is added into it.
            detailsContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right);
            transaction.add(R.id.details_info, redeemFragment, SubscriptionDetailsFragment2.TAG).commit();
        }
    }

    /**
     * The title may be null; the contract error paths pass null and show only the message.
     */
    public void showMessageDialog(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The title has the form "name - price €/unit". The price is the amount divided by 100.0, for
     * example 550 becomes 5.5, before formatDecimal is given 2. The unit is "zi" for DAY, "luna"
     * for MONTH and "activare" for ACTIVATION, matched ignoring case; any other fee type leaves
     * the title ending in "€/".
     */
    protected void showActivationDialog(SubscriptionOptionViewModel model,
                                        DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String feeType = "";

        if (model.getActiveOptions().getFeeType().equalsIgnoreCase("DAY") ) {
            feeType="zi";
        } else if (model.getActiveOptions().getFeeType().equalsIgnoreCase("MONTH")) {
            feeType="luna";
        } else if (model.getActiveOptions().getFeeType().equalsIgnoreCase("ACTIVATION")) {
            feeType="activare";
        }

        // Concatenating the Html.fromHtml result turns it into a plain String, so the title shows
        // the text without HTML styling.
        builder.setTitle(Html.fromHtml(model.getActiveOptions().getComercialName()) + " - " +
                NumberExtensionsKt.formatDecimal((model.getActiveOptions().getOptionAmountEurWithVat() / 100.0), 2) + " €/"
                + feeType);

        builder.setMessage(Html.fromHtml(model.getActiveOptions().getShortDescription()));
        builder.setCancelable(true);

        // Only the label changes with the view type. The same listener receives both, and
        // ActivateDialogListener picks the direction from the same view type.
        if (model.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE) {
            builder.setPositiveButton("DEZACTIVEAZA", onClickListener);
        } else {
            builder.setPositiveButton("ACTIVEAZA", onClickListener);
        }

        builder.setNegativeButton(R.string.cancel_pop_up, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field is assigned below before the dialog is shown, so it is set by the time
                // this button can be tapped.
                activeDialog.dismiss();
            }
        });

        activeDialog = builder.create();
        activeDialog.show();
    }


    /**
     * The tag check prevents a second details screen; the slide animation is only set on Lollipop
     * and later.
     */
    public void showOptionDetails(SubscriberViewModel model, SubscriptionOptionViewModel optionModel) {
        if (!isOptionDetailsShown()) {
            optionDetailsFragment = OptionDetailsFragment.newInstance(model, optionModel, getParameters().isFirstFlag())
                    .setListener(this);

            detailsContainer.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right);
            }

            transaction.add(R.id.details_info, optionDetailsFragment, "optionDetailsFragment").commit();
        }
    }

    /**
     * Shows the migration status container with the card at the given index. The index must be
     * within the four cards defined above.
     */
    public void showStatusCard(int cardIndex) {
        migrationStatusContainer.setVisibility(View.VISIBLE);

        StatusCard card = statusCards[cardIndex];

        migrationProgressIcon.setImageResource(card.iconRes);
        migrationProgressTitle.setText(card.titleRes);

        // Both branches display the same text resource: card 0 resolves it to a String first,
        // while the others pass the resource id directly.
        if (cardIndex == 0) {
            migrationProgressDesc.setText(getResources().getString(card.textRes));
        } else {
            migrationProgressDesc.setText(card.textRes);
        }
    }

    /**
     * Builds its title exactly like showActivationDialog. The message is the text passed in, and
     * the single OK button closes the dialog through infoDialog.
     */
    void showResultDialog(SubscriptionOptionViewModel model, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String feeType = "";

        if (model.getActiveOptions().getFeeType().equalsIgnoreCase("DAY") ) {
            feeType="zi";
        } else if (model.getActiveOptions().getFeeType().equalsIgnoreCase("MONTH")) {
            feeType="luna";
        } else if (model.getActiveOptions().getFeeType().equalsIgnoreCase("ACTIVATION")) {
            feeType="activare";
        }

        builder.setTitle(Html.fromHtml(model.getActiveOptions().getComercialName()) + " - " +
                NumberExtensionsKt.formatDecimal((model.getActiveOptions().getOptionAmountEurWithVat() / 100.0), 2) + " €/"
                + feeType);

        builder.setMessage(text);
        builder.setCancelable(true);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoDialog.dismiss();
            }
        });

        infoDialog = builder.create();
        infoDialog.show();
    }

    /**
     * Runs after each status callback and does nothing until both requests have answered. If both
     * succeeded with offers present, a non-empty pending change list shows card 0, an empty offer
     * array shows card 1, and otherwise no card is shown; the grid is built in all three cases. If
     * either request failed, card 3 is shown. When both succeeded but the offer array is null,
     * neither branch runs and the loading view stays visible.
     */
    public void updateContent() {
        if (isDetached())
            return;

        if (pendingRequests > 0)
            return;

        if (migrationLoaded && changesLoaded && migrateModels != null) {
            if (pendingChanges.getItems().length > 0) {
                showStatusCard(0);

                // The field is only assigned inside setupNewSubscriptionsList, which runs after
                // this check, so on the first pass there is no grid reference to hide here.
                if (newSubscriptionsList != null) {
                    newSubscriptionsList.setVisibility(View.GONE);
                }
            } else if (migrateModels.length == 0) {
                showStatusCard(1);

                if (newSubscriptionsList != null) {
                    newSubscriptionsList.setVisibility(View.GONE);
                }
            }

            setupNewSubscriptionsList(migrateModels);

            statusLoadingView.setVisibility(View.GONE);
        } else if (!migrationLoaded || !changesLoaded) {
            showStatusCard(3);
            statusLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The order of steps matters here. subscriberModel must be set before the options request,
     * because OptionsLoadHandler reads it. statusLoadingView must be bound before
     * loadMigrationOffers shows it. pendingRequests must be 2 before either status request is
     * enqueued.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectedTab = R.id.options_tab;
        // Clears any option details child left in the child fragment manager before the new view
        // is built.
        removeOptionDetailsFragment();
        subscriberModel = getParameters().getSubscribers().get(getParameters().getPosition());
        View view = inflater.inflate(R.layout.fragment_subscription_details, container, false);
        contentView = view;
        tabsContainer = view.findViewById(R.id.tabs_container);
        detailsContainer = view.findViewById(R.id.details_info);
        alertContainer = view.findViewById(R.id.alert_contanier);
        TextView alertInfo = alertContainer.findViewById(R.id.alert_info);

        alertCloseIcon = alertContainer.findViewById(R.id.alert_close_icon);
        alertCloseIcon.setOnClickListener(this::onAlertCloseClick);

        migrationProgressIcon = view.findViewById(R.id.migration_progress_icon);
        migrationProgressTitle = view.findViewById(R.id.migration_progress_title);
        migrationProgressDesc = view.findViewById(R.id.migration_progress_desc);

        migrationStatusContainer = view.findViewById(R.id.migration_status_container);

        optionsTab = view.findViewById(R.id.options_tab);
        migrateTab = view.findViewById(R.id.migrate_tab);
        contractTab = view.findViewById(R.id.contract_tab);
        subscriptionsList = view.findViewById(R.id.subscriptionslist);
        subscriptionsListContainer = view.findViewById(R.id.subscriptionslistcontainer);


        newSubscriptionsContainer = view.findViewById(R.id.new_subscriptions);
        contractInfoContainer = view.findViewById(R.id.contract_info_container);
        contractInfo = contractInfoContainer.findViewById(R.id.contract_info);

        subscriptionsList.setId(R.id.header_list_view);
        loadingView = view.findViewById(R.id.subscription_details_loading_view);
        noDataView = view.findViewById(R.id.no_data_view);
        noDataImage = view.findViewById(R.id.no_data_image);
        noDataTitle = view.findViewById(R.id.no_data_title);
        noDataText = view.findViewById(R.id.no_data_text);

        loadingView.setVisibility(View.VISIBLE);
        loadSubscriptionOptions(subscriberModel.getSubscriber().getSubscriberId());

        subscriptionTitle = view.findViewById(R.id.titleTv);
        subscriptionPrice = view.findViewById(R.id.subscription_price);
        subscriptionMsisdn = view.findViewById(R.id.subscription_info31);

        //subscription_info3
        subscriptionDetail = view.findViewById(R.id.subscription_info3);

        statusLoadingView = view.findViewById(R.id.status_loading_view);
        contractLoadingView = view.findViewById(R.id.contract_loading_view);

        updateTabColors();

        // Set before enqueueing so that each callback's decrement is counted against both
        // requests.
        pendingRequests = 2;
        loadPendingChanges(subscriberModel.getSubscriber().getMsisdn());
        loadMigrationOffers(subscriberModel.getSubscriber().getMsisdn());

        optionsTab.setOnClickListener(this::onOptionsTabClick);
        migrateTab.setOnClickListener(this::onMigrateTabClick);
        contractTab.setOnClickListener(this::onContractTabClick);


        subscriptionIcon = (ImageView) view.findViewById(R.id.icon_subsc);
        infoValues = new TextView[2];
        infoNames = new TextView[2];
        infoCurrencies = new TextView[2];

        infoValues[0] = (TextView) view.findViewById(R.id.subscription_info1);
        infoValues[1] = (TextView) view.findViewById(R.id.subscription_info2);

        infoNames[0] = (TextView) view.findViewById(R.id.subscription_info11);
        infoNames[1] = (TextView) view.findViewById(R.id.subscription_info21);

        infoCurrencies[0] = (TextView) view.findViewById(R.id.subscription_info1_currency);
        infoCurrencies[1] = (TextView) view.findViewById(R.id.subscription_info2_currency);

        LinearLayout subscriptionInfo = (LinearLayout) view.findViewById(R.id.subscription_info);
        View underline = view.findViewById(R.id.under_line);
        standardInfo = view.findViewById(R.id.subscription_info_std);
        argoInfo = view.findViewById(R.id.subscription_info_argo);
        view.findViewById(R.id.subscription_info);


        subscriptionTitle.setText(getParameters().getSubscribers().get(getParameters().getPosition()).getSubscriber().getSubscription().getSubscriptionName());



        if (getParameters().getSubscribers().get(getParameters().getPosition()).getDisplayName() != null &&  !getParameters().getSubscribers().get(getParameters().getPosition()).getDisplayName().isEmpty()) {
            subscriptionDetail.setText(getParameters().getSubscribers().get(getParameters().getPosition()).getDisplayName());
            subscriptionDetail.setVisibility(View.VISIBLE);
        } else {
            subscriptionDetail.setVisibility(View.GONE);
        }

        subscriptionPrice.setText( NumberExtensionsKt.formatDecimal((getParameters().getSubscribers().get(getParameters().getPosition()).getSubscriber().getSubscription().getOptionAmountEurWithVat() / 100.0), 2) );

         SubscriberViewModel subscriber = getParameters().getSubscribers().get(getParameters().getPosition());
        int subscTypeIndex = subscriber.isBroadband() ? 1 :
            (subscriber.isFixedVoip() ? 2 :
                    (subscriber.isFixedTvLine() ? 3 : 0));

        view.findViewById(R.id.subscription_cronos_link).setOnClickListener(this::onSwitchNumberClick);

        // Each row holds the card icon drawable first and the underline colour second.
        int[][] resourceMap = new int[][] {
                {R.drawable.card_icon_mobile, R.color.subsc_card_color_1},
                {R.drawable.card_icon_internet, R.color.subsc_card_color_2},
                {R.drawable.card_icon_phone, R.color.subsc_card_color_3},
                {R.drawable.card_icon_tv, R.color.subsc_card_color_4}
        };

        int colors[] = resourceMap[subscTypeIndex % resourceMap.length];

        underline.setBackgroundResource(colors[1]);
        subscriptionIcon.setImageResource(colors[0]);

        // When the subscriber has an image, Glide loads it circle-cropped into the icon, with the
        // type icon as the placeholder.
        if (getParameters().getSubscribers().get(getParameters().getPosition()).getImageUri() != null) {
            Glide.with(getContext())
                    .asBitmap()
                    .transform(new CircleCrop())
                    .load(getParameters().getSubscribers().get(getParameters().getPosition()).getImageUri())
                    .placeholder(colors[0])
                    .into(subscriptionIcon);

        }

        // Odd indexes (broadband and TV) show the standard resource values. Even indexes (mobile
        // and VoIP) show the msisdn panel instead.
        if (subscTypeIndex % 2 != 0) {
            standardInfo.setVisibility(View.VISIBLE);
            argoInfo.setVisibility(View.GONE);

            // Fills at most two resources, the size of the info arrays, and skips the loop when
            // the resources array is null.
            for (int i=0; (subscriberModel.getSubscriber().getSubscription().getResources() != null) && (i < subscriberModel.getSubscriber().getSubscription().getResources().length) && i < infoValues.length ; i++) {
                // Each value is split on spaces. For example, "10 GB" shows "10" with "GB" in the
                // currency view, while a single word fills only the value and leaves the currency
                // view untouched.
                String[] ret = subscriberModel.getSubscriber().getSubscription().getResources()[i].getValue().split(" ");

                if (ret.length > 1) { // has currency

                    infoCurrencies[i].setText(ret[1]);
                }

                infoValues[i].setText(ret[0]);
                infoNames[i].setText(subscriberModel.getSubscriber().getSubscription().getResources()[i].getName());
            }
        } else {
            standardInfo.setVisibility(View.GONE);
            argoInfo.setVisibility(View.VISIBLE);

            subscriptionMsisdn.setText(getParameters().getSubscribers().get(getParameters().getPosition()).getSubscriber().getMsisdn());
        }



        selectedTab = R.id.options_tab;

        updateTabColors();
        setTabVisibility(true, false, false);

        // When the second flag is set the tab bar is hidden, leaving only the options tab selected
        // above.
        if (getParameters().isSecondFlag()) {
            tabsContainer.setVisibility(View.GONE);
        } else {
            tabsContainer.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The static redirect flag is consumed here: it is reset first so only one fragment acts on
     * it, then the migrate tab is selected as if tapped. This needs the tab views bound in
     * onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (JalnetecRedirect.subscriptionsRedirectEnabled) {
            JalnetecRedirect.subscriptionsRedirectEnabled = false;
            migrateTab.performClick();
        }
    }


    /**
     * The loading view is shown and the info hidden until a response arrives. On error or
     * exception the loading view is hidden and a general server error message is shown.
     */
    public void loadContractDetails(String msisdn) {
        contractLoadingView.setVisibility(View.VISIBLE);
        contractInfo.setVisibility(View.GONE);

        GsonRequest<ContractDetails> contractDetailsGsonRequest =
                MigrationManager.requestContractDetails(TokenStore.getInstance().getAccessToken(), msisdn, new RequestHandler<ContractDetails>() {
                    @Override
                    public void deliverResponse(ContractDetails contractDetails) {
                        // Each callback returns early when the fragment is detached or has no
                        // activity, so no views are touched after the screen is gone.
                        if (isDetached() || getActivity() == null) {
                            return;
                        }

                        contractLoadingView.setVisibility(View.GONE);
                        contractInfo.setVisibility(View.VISIBLE);

                        Gson gson = new Gson();

                        View entry1 = contractInfo.findViewById(R.id.entry_1);
                        View entry2 = contractInfo.findViewById(R.id.entry_2);
                        View entry3 = contractInfo.findViewById(R.id.entry_3);

                        TextView t1Name = entry1.findViewById(R.id.contract_entry_name);
                        TextView t2Name = entry2.findViewById(R.id.contract_entry_name);
                        TextView t3Name = entry3.findViewById(R.id.contract_entry_name);

                        TextView t1Val = entry1.findViewById(R.id.contract_entry_value);
                        TextView t2Val = entry2.findViewById(R.id.contract_entry_value);
                        TextView t3Val = entry3.findViewById(R.id.contract_entry_value);

                        // Each of the three rows is hidden when its date is null or empty,
                        // otherwise it shows a fixed label and the date string.
                        if (contractDetails.getFirstContractDate() == null || "".equalsIgnoreCase(contractDetails.getFirstContractDate())){
                            entry1.setVisibility(View.GONE);
                        } else {
                            entry1.setVisibility(View.VISIBLE);
                            t1Name.setText(R.string.contract_entry_1);
                            t1Val.setText(contractDetails.getFirstContractDate());
                        }

                        if (contractDetails.getProlongTransactionDate() == null || "".equalsIgnoreCase(contractDetails.getProlongTransactionDate())){
                            entry2.setVisibility(View.GONE);
                        } else {
                            entry2.setVisibility(View.VISIBLE);
                            t2Name.setText(R.string.contract_entry_2);
                            t2Val.setText(contractDetails.getProlongTransactionDate());
                        }

                        if (contractDetails.getEndContractDate() == null || "".equalsIgnoreCase(contractDetails.getEndContractDate())){
                            entry3.setVisibility(View.GONE);
                        } else {
                            entry3.setVisibility(View.VISIBLE);
                            t3Name.setText(R.string.contract_entry_3);
                            t3Val.setText(contractDetails.getEndContractDate());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (isDetached() || getActivity() == null) {
                            return;
                        }

                        contractLoadingView.setVisibility(View.GONE);
                        showMessageDialog(null, getString(R.string.server_error_general));
                    }

                    @Override
                    public void onException(Exception exception) {
                        if (isDetached() || getActivity() == null) {
                            return;
                        }

                        contractLoadingView.setVisibility(View.GONE);
                        showMessageDialog(null, getString(R.string.server_error_general));
                    }
                });

        RequestDispatcher.getInstance().enqueue(contractDetailsGsonRequest);
    }

    /**
     * Expects the caller to have counted this request in pendingRequests. Every callback subtracts
     * one, and only a successful response sets migrationLoaded, so after an error updateContent
     * shows the server error card.
     */
    public void loadMigrationOffers(String msisdn) {
        statusLoadingView.setVisibility(View.VISIBLE);
        migrationLoaded = false;

        GsonRequest<MigrationOffersList> migrationOffersGsonRequest =
                MigrationManager.requestMigrationOffers(TokenStore.getInstance().getAccessToken(), msisdn, new RequestHandler<MigrationOffersList>() {
                    @Override
                    public void deliverResponse(MigrationOffersList migrationOffersList) {
                        // The count and flag are updated before the attachment check, so they stay
                        // correct even when the response is ignored.
                        pendingRequests--;
                        migrationLoaded = true;

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        migrateModels = migrationOffersList.getItems();
                        updateContent();
                    }



                    @Override
                    public void onError(int code, String message) {
                        pendingRequests--;

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        updateContent();
                    }

                    @Override
                    public void onException(Exception exception) {
                        pendingRequests--;

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        updateContent();
                    }
                });

        RequestDispatcher.getInstance().enqueue(migrationOffersGsonRequest);
    }

    /**
     * The response goes to a new OptionsLoadHandler bound to this fragment, which rebuilds the
     * options list.
     */
    public void loadSubscriptionOptions(final String subscriberId) {
        GsonRequest<SubscriptionOption[]> subscriptionOptionsRequest =
                SubscriptionsManager.requestSubcriptionOptions(TokenStore.getInstance().getAccessToken(), subscriberId, new OptionsLoadHandler(this));
        RequestDispatcher.getInstance().enqueue(subscriptionOptionsRequest);
    }

    /**
     * Forwards to super only while the fragment is attached. When the page becomes hidden while
     * resumed, both detail child screens are removed so neither is still open when the page is
     * shown again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getActivity() != null && isAdded()) {
            super.setUserVisibleHint(isVisibleToUser);
            if (!isVisibleToUser && isResumed()) {
                // when hidden now
                removeOptionDetailsFragment();
                removeRedeemFragment();
            }
        }
    }

    /**
     * Works like loadMigrationOffers, with changesLoaded and pendingChanges. It calls
     * getResources(), so the fragment must be attached when it is called.
     */
    public void loadPendingChanges(String msisdn) {
        changesLoaded = false;

        GsonRequest<ChangeRequestItems> changeRequestsGsonRequest =
                MigrationManager.requestPendingChanges(getResources(), TokenStore.getInstance().getAccessToken(),
                        msisdn, new RequestHandler<ChangeRequestItems>() {
                    @Override
                    public void deliverResponse(ChangeRequestItems changeRequestItems) {
                        pendingRequests--;
                        changesLoaded = true;

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        pendingChanges = changeRequestItems;
                        updateContent();
                    }

                    @Override
                    public void onError(int code, String message) {
                        pendingRequests--;

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        updateContent();
                    }

                    @Override
                    public void onException(Exception exception) {
                        pendingRequests--;

                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        updateContent();
                    }
                });

        RequestDispatcher.getInstance().enqueue(changeRequestsGsonRequest);
    }

    /**
     * A tag lookup in the child fragment manager; showRedeemFragment uses it as its guard.
     */
    public boolean isRedeemShown() {
        return (getChildFragmentManager().findFragmentByTag(SubscriptionDetailsFragment2.TAG) != null);
    }

    /**
     * Used by showOptionDetails to avoid adding a second details screen.
     */
    public boolean isOptionDetailsShown() {
        return (getChildFragmentManager().findFragmentByTag("optionDetailsFragment") != null);
    }

}
