/*
 * Renders a flat list of subscriber view models as either section headers or subscription cards,
 * choosing the layout from each item's view type. A subscription card takes its icon and accent
 * colour from whether the line is broadband, fixed VoIP, fixed TV or otherwise mobile, and shows
 * either resource figures or the phone number. Tapping a card body looks up every subscriber that
 * shares its address in subscribersByAddress and passes that group, plus the card's index within
 * it, to the SubscriberSelectionListener. Tapping the link view instead stores the subscriber's
 * MSISDN in UserStateInfo, broadcasts the change and navigates through the hosting activity.
 * updateSubscribers replaces both collections together; they must stay consistent, because the
 * group lookup searches the map for entries taken from the flat list.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.FragmentNavigation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.orange.contultauorange.R;
import com.orange.contultauorange.model.UserStateInfo;
import com.orange.contultauorange.util.extensions.NumberExtensionsKt;

import java.util.ArrayList;
import java.util.SortedMap;

public class SubscriberCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list drawn in order. Headers and subscription items share one index space, so positions
     * passed to the helpers below refer to this list.
     */
    private ArrayList<SubscriberViewModel> subscribers;

    /**
     * Groups keyed by address id, or by "city streetName streetNo" when the address has no id.
     * selectSubscriberGroup builds the same keys to find a card's group.
     */
    SortedMap<String, ArrayList<SubscriberViewModel>> subscribersByAddress;

    SubscriberSelectionListener listener;

    /**
     * Serves as the Glide context and, when it implements FragmentNavigation, as the navigation
     * target.
     */
    Activity activity;

    public SubscriberCardsAdapter(ArrayList<SubscriberViewModel> subscribers, SortedMap<String, ArrayList<SubscriberViewModel>> subscribersByAddress, SubscriberSelectionListener listener, Activity activity) {
        this.activity = activity;
        this.subscribers = subscribers;
        this.listener = listener;
        this.subscribersByAddress = subscribersByAddress;
    }

    private void onInfoClick(int position, View view) {
        selectSubscriber(position);
    }

    private void onLinkClick(int position, View view) {
        selectSubscriberGroup(position);
    }

    /**
     * Picks the key in this order: the address id if present, otherwise city, street name and
     * street number joined by single spaces, such as "Cluj Main 5". Subscribers without an address
     * share one fallback key. The subscriber is located in its group with indexOf, so the result
     * depends on equals, and a subscriber missing from the group yields position -1, which is
     * passed on unchanged.
     */
    private void selectSubscriberGroup(int position) {
        ArrayList<SubscriberViewModel> subscribersWithSameAddress = null;
        if (subscribers.get(position).getSubscriber().getAddress() != null) {

            if (subscribers.get(position).getSubscriber().getAddress().getId() != null) {
                subscribersWithSameAddress = subscribersByAddress.get(subscribers.get(position).getSubscriber().getAddress().getId());
            } else {
                String key = subscribers.get(position).getSubscriber().getAddress().getCity() + " " +
                        subscribers.get(position).getSubscriber().getAddress().getStreetName() + " " +
                        subscribers.get(position).getSubscriber().getAddress().getStreetNo();
                subscribersWithSameAddress = subscribersByAddress.get(key);
            }
        } else {
            subscribersWithSameAddress = subscribersByAddress.get("");
        }

        int selectedSubscriberPosition = subscribersWithSameAddress.indexOf(subscribers.get(position));

        listener.onSubscriberSelected(subscribersWithSameAddress, selectedSubscriberPosition);
    }

    /**
     * Scans in list order and opens the group of the first subscriber whose MSISDN equals the one
     * selected in UserStateInfo. Nothing happens when no subscriber matches.
     */
    public void selectCurrentMsisdn() {
        for (int i = 0; i < subscribers.size(); i += 1) {
            SubscriberViewModel subscriber = subscribers.get(i);
            if (subscriber.subscriber.getMsisdn() != null && subscriber.subscriber.getMsisdn().equals(UserStateInfo.instance.getSelectedMsisdn())) {
                selectSubscriberGroup(i);
                break;
            }
        }
    }

    /**
     * Does nothing unless the activity implements FragmentNavigation. The MSISDN is stored before
     * the broadcast, so receivers of the broadcast can already read the new selection.
     */
    public void selectSubscriber(int position) {
        if (activity instanceof FragmentNavigation) {
            UserStateInfo.instance.setSelectedSubscriberMsisdn(subscribers.get(position).getSubscriber().getMsisdn());
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION"));
            ((FragmentNavigation) activity).navigate(1, null);
        }
    }

    /**
     * Does not notify the adapter, so the caller has to trigger a refresh before RecyclerView
     * redraws with the new data.
     */
    public void updateSubscribers(ArrayList<SubscriberViewModel> subscribers, SortedMap<String, ArrayList<SubscriberViewModel>> subscribersByAddress) {
        this.subscribers = subscribers;
        this.subscribersByAddress = subscribersByAddress;
    }

    @Override
    public int getItemCount() {
        return subscribers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned int is compared against the ViewType values in onCreateViewHolder to choose
        // which layout to inflate.
        return subscribers.get(position).getViewType().getValue();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SubscriberViewModel subscriber = subscribers.get(position);

        if (subscriber.getViewType() == SubscriberViewModel.ViewType.SUBSCRIPTION) {
            SubscriptionViewHolder realHolder = (SubscriptionViewHolder) holder;


            realHolder.titleText.setText(subscribers.get(position).getSubscriber().getSubscription().getSubscriptionName());

            // The link view opens this single subscriber, whereas the infoContainer listener below
            // opens its whole address group.
            realHolder.cronosLinkView.findViewById(R.id.subscription_cronos_link).setOnClickListener(view -> SubscriberCardsAdapter.this.onInfoClick(position, view));

            int icons[][] = {
                    {R.drawable.card_icon_mobile, R.color.subsc_card_color_1},
                    {R.drawable.card_icon_internet, R.color.subsc_card_color_2},
                    {R.drawable.card_icon_phone, R.color.subsc_card_color_3},
                    {R.drawable.card_icon_tv, R.color.subsc_card_color_4},
            };

            // Index into icons: 1 for broadband, 2 for fixed VoIP, 3 for fixed TV and 0 for
            // everything else. The checks run in that order, so the first true flag wins.
            int typeIdx = 0;

            if (subscriber.isBroadband()) {
                typeIdx = 1;
            } else if (subscriber.isFixedVoip()) {
                typeIdx = 2;
            } else if (subscriber.isFixedTvLine()) {
                typeIdx = 3;
            } else {
                typeIdx = 0;
            }

            // typeIdx is always between 0 and 3 and icons has four rows, so the modulo leaves it
            // unchanged.
            int iconsForResourceSet[] = icons[typeIdx % icons.length];

            realHolder.leftLine.setBackgroundResource(iconsForResourceSet[1]);
            realHolder.underLine.setBackgroundResource(iconsForResourceSet[1]);
            realHolder.iconImage.setImageResource(iconsForResourceSet[0]);

            // The type icon set just above remains as the placeholder while Glide loads the
            // circle-cropped image.
            if (subscribers.get(position).getImageUri() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .transform(new CircleCrop())
                        .load(subscribers.get(position).getImageUri())
                        .placeholder(iconsForResourceSet[0])
                        .into(realHolder.iconImage);
            }

            // When there is no display name, detailsText is hidden rather than cleared.
            if (subscriber.getDisplayName() != null) {
                realHolder.detailsText.setText(subscriber.getDisplayName());
                realHolder.detailsText.setVisibility(View.VISIBLE);
            } else {
                realHolder.detailsText.setVisibility(View.GONE);
            }

            // A null options array and an empty one both read as zero options. Exactly one option
            // uses the singular wording, and more print the count, so 3 gives "3 optiuni".
            if (subscriber.getSubscriber().getSubscription().getActiveOptions() == null ||
                    subscriber.getSubscriber().getSubscription().getActiveOptions().length == 0) {
                realHolder.optionsText.setText("0 optiuni");
            } else if (subscriber.getSubscriber().getSubscription().getActiveOptions().length == 1) {
                realHolder.optionsText.setText("o optiune");
            } else {
                realHolder.optionsText.setText(subscribers.get(position).getSubscriber().getSubscription().getActiveOptions().length + " optiuni");
            }


            // The EUR amount is divided by 100.0, so 1999 becomes 19.99 before formatDecimal is
            // called with 2.
            realHolder.priceText.setText(NumberExtensionsKt.formatDecimal(subscribers.get(position).getSubscriber().getSubscription().getOptionAmountEurWithVat() / 100.0, 2));


            // Odd indexes (broadband 1, fixed TV 3) show the resource panel. Even indexes (mobile
            // 0, VoIP 2) show the phone-number panel instead.
            if (typeIdx % 2 != 0) {
                realHolder.standardInfoPanel.setVisibility(View.VISIBLE);
                realHolder.argoInfoPanel.setVisibility(View.GONE);

                // Every row is cleared first, so a recycled card keeps no values from an earlier
                // item that had more resources.
                for (int resourceIdx = 0; resourceIdx < realHolder.valueTexts.length; ++resourceIdx) {
                    realHolder.labelTexts[resourceIdx].setText("");
                    realHolder.valueTexts[resourceIdx].setText("");
                    realHolder.currencyTexts[resourceIdx].setText("");
                }

                // Fills at most as many rows as the holder has (two). It stops early when the
                // resources array is null or shorter than that.
                for (int resourceIdx = 0; subscriber.getSubscriber().getSubscription().getResources() != null && resourceIdx < subscriber.getSubscriber().getSubscription().getResources().length && resourceIdx < realHolder.valueTexts.length; ++resourceIdx) {
                    // The value is split on spaces, so "10 GB" gives value "10" and currency "GB".
                    // A single word leaves the currency blank, and any words after the second are
                    // dropped.
                    String[] currVal = subscriber.getSubscriber().getSubscription().getResources()[resourceIdx].getValue().split(" ");
                    realHolder.valueTexts[resourceIdx].setText(currVal[0]);
                    if (currVal.length > 1) {
                        realHolder.currencyTexts[resourceIdx].setText(currVal[1]);
                    }
                    realHolder.labelTexts[resourceIdx].setText(subscriber.getSubscriber().getSubscription().getResources()[resourceIdx].getName());
                }
            } else {
                realHolder.msisdnText.setText(subscribers.get(position).getSubscriber().getMsisdn());
                realHolder.standardInfoPanel.setVisibility(View.GONE);
                realHolder.argoInfoPanel.setVisibility(View.VISIBLE);
            }

            realHolder.infoContainer.setOnClickListener(view -> SubscriberCardsAdapter.this.onLinkClick(position, view));

        } else if (subscribers.get(position).getViewType() == SubscriberViewModel.ViewType.HEADER) {
            HeaderViewHolder realHolder = (HeaderViewHolder) holder;

            // A header whose subscriber has no address shows the mobile icon and a fixed title
            // instead of an address.
            if (subscribers.get(position).getSubscriber().getAddress() != null) {
                realHolder.addressText.setText(subscribers.get(position).getAddress());
                realHolder.iconView.setImageResource(R.drawable.location_section_icon);
            } else {
                realHolder.iconView.setImageResource(R.drawable.mobile_section_icon);
                realHolder.addressText.setText("Abonamente mobile");
            }
            // Header items carry their totals in the latitude and longitude fields. Each is
            // divided by 100.0, so latitude 4550 is passed to formatDecimal as 45.5 and shown with
            // a € suffix, while longitude gives the approximate Lei total.
            realHolder.totalEurText.setText(NumberExtensionsKt.formatDecimal(subscriber.latitude / 100.0, 2) + "€");
            realHolder.totalRonText.setText("~ " + NumberExtensionsKt.formatDecimal(subscriber.longitude / 100.0, 2) + "Lei");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch inflates its layout and resolves every child view once, so binding never
        // needs findViewById.
        if (viewType == SubscriberViewModel.ViewType.SUBSCRIPTION.getValue()) {
            View view = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.subs_card_layout, viewGroup, false);
            SubscriptionViewHolder viewHolder = new SubscriptionViewHolder(view);

            viewHolder.titleText = view.findViewById(R.id.titleTv);
            viewHolder.iconImage = (ImageView) view.findViewById(R.id.icon_subsc);
            viewHolder.infoContainer = view.findViewById(R.id.subscription_info);
            viewHolder.leftLine = view.findViewById(R.id.left_line);
            viewHolder.underLine = view.findViewById(R.id.under_line);
            TextView detailsText = (TextView) view.findViewById(R.id.subscription_price);
            viewHolder.standardInfoPanel = view.findViewById(R.id.subscription_info_std);
            viewHolder.argoInfoPanel = view.findViewById(R.id.subscription_info_argo);
            // Two resource rows. The length of these arrays caps how many resources
            // onBindViewHolder shows.
            viewHolder.valueTexts = new TextView[2];
            viewHolder.labelTexts = new TextView[2];
            viewHolder.currencyTexts = new TextView[2];
            viewHolder.valueTexts[0] = (TextView) view.findViewById(R.id.subscription_info1);
            viewHolder.valueTexts[1] = (TextView) view.findViewById(R.id.subscription_info2);
            viewHolder.labelTexts[0] = (TextView) view.findViewById(R.id.subscription_info11);
            viewHolder.labelTexts[1] = (TextView) view.findViewById(R.id.subscription_info21);
            viewHolder.currencyTexts[0] = (TextView) view.findViewById(R.id.subscription_info1_currency);
            viewHolder.currencyTexts[1] = (TextView) view.findViewById(R.id.subscription_info2_currency);
            viewHolder.msisdnText = (TextView) view.findViewById(R.id.subscription_info31);
            viewHolder.detailsText = (TextView) view.findViewById(R.id.subscription_info3);
            viewHolder.priceText = (TextView) view.findViewById(R.id.subscription_price);
            viewHolder.optionsText = (TextView) view.findViewById(R.id.subscription_options);
            viewHolder.cronosLinkView = view.findViewById(R.id.subscription_cronos_link);
            return viewHolder;
        } else if (viewType == SubscriberViewModel.ViewType.HEADER.getValue()) {
            View view = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.subs_card_header, viewGroup, false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(view);

            viewHolder.addressText = (TextView) view.findViewById(R.id.subscription_address);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon_subsc);
            viewHolder.totalEurText = (TextView) view.findViewById(R.id.total_monthly_cost_eur);
            viewHolder.totalRonText = (TextView) view.findViewById(R.id.total_monthly_cost_ron);

            return viewHolder;
        }

        return null;
    }

    /**
     * Filled in onCreateViewHolder. valueTexts, labelTexts and currencyTexts are parallel arrays,
     * and index i of each belongs to the same resource row.
     */
    public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public View leftLine;
        public View underLine;

        public TextView detailsText;
        public TextView priceText;
        public TextView[] valueTexts;
        public TextView[] labelTexts;
        public TextView[] currencyTexts;
        public TextView msisdnText;
        public TextView optionsText;
        public View standardInfoPanel;
        public View argoInfoPanel;
        public ImageView iconImage;
        public View infoContainer;
        public View cronosLinkView;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);

        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView addressText;
        public ImageView iconView;
        public TextView totalEurText;
        public TextView totalRonText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the address group and the tapped card's index within that group.
     */
    public interface SubscriberSelectionListener {
        void onSubscriberSelected(ArrayList<SubscriberViewModel> list, int selectedSubscriberPosition);
    }
}
