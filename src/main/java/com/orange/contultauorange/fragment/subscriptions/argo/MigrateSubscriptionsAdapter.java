/*
 * Shows an array of migration subscription offers as cards in a RecyclerView, one card per array
 * element. onCreateViewHolder inflates the card layout and caches its child views in the holder.
 * onBindViewHolder fills in the name, the HTML description, the roaming and 5G badges and the
 * monthly price from the element at the bound position. A tap on a card passes that element to the
 * listener given through setClickListener, which the click handler calls directly, so it has to be
 * set before the first tap.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.contultauorange.R;
import com.orange.contultauorange.util.extensions.NumberExtensionsKt;
import com.orange.orangerequests.oauth.requests.migrate.MigrateSubscriptionModel;

public class MigrateSubscriptionsAdapter extends RecyclerView.Adapter<MigrateSubscriptionsAdapter.MigrateSubscriptionViewHolder> {

    /**
     * Backing data. Its length is the item count, and adapter positions index into it directly.
     */
    MigrateSubscriptionModel[] migrateSubscriptions;
    OnMigrateSubscriptionClickListener clickListener;

    public MigrateSubscriptionsAdapter(MigrateSubscriptionModel[] migrateSubscriptions) {
        this.migrateSubscriptions = migrateSubscriptions;
    }

    @Override
    public void onBindViewHolder(MigrateSubscriptionViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the array at click time, using the position captured when this card was
                // bound.
                clickListener.onSubscriptionClicked(migrateSubscriptions[position]);
            }
        });

        holder.nameText.setText(migrateSubscriptions[position].getName());

        String description = migrateSubscriptions[position].getSubscription().getShortDescription();
        // A null description clears the text so that a recycled card does not keep the previous
        // offer's description.
        if (description != null) {
            holder.descriptionText.setText(Html.fromHtml(description.trim()));
        } else {
            holder.descriptionText.setText("");
        }

        boolean roaming = false;
        boolean fiveG = false;

        // Tags are matched case-insensitively, and either badge stays hidden when no tag matches.
        // For example, tags {"ROAMING"} show only the roaming badge.
        for(String tag: migrateSubscriptions[position].getTags()) {
            if("roaming".equalsIgnoreCase(tag)) {
                roaming = true;
            }
            if("5G".equalsIgnoreCase(tag)) {
                fiveG = true;
            }
        }

        holder.roamingFlag.setVisibility(roaming ? View.VISIBLE : View.GONE);
        holder.fiveGFlag.setVisibility(fiveG ? View.VISIBLE : View.GONE);

        // The amount string is parsed and divided by 100, so "1250" becomes 12.5 before
        // formatDecimal is called with 2.
        double price = Double.parseDouble(migrateSubscriptions[position].getSubscription().getPrice().getAmount()) / 100;
        holder.priceText.setText(NumberExtensionsKt.formatDecimal(price, 2));
        holder.amountText.setText("/ luna");
    }

    @Override
    public MigrateSubscriptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.subs_subscriptions_card_layout, viewGroup, false);
        MigrateSubscriptionViewHolder viewHolder = new MigrateSubscriptionViewHolder(view);

        viewHolder.nameText = view.findViewById(R.id.titleTv);
        viewHolder.descriptionText = view.findViewById(R.id.details);
        viewHolder.priceText = view.findViewById(R.id.subscription_price);
        viewHolder.amountText = view.findViewById(R.id.subs_accourance);
        ImageView arrow = view.findViewById(R.id.action_arrow);
        viewHolder.roamingFlag = view.findViewById(R.id.roaming_flag);
        viewHolder.fiveGFlag = view.findViewById(R.id.fiveg_flag);

        return viewHolder;
    }

    public void setClickListener(OnMigrateSubscriptionClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return migrateSubscriptions.length ;
    }

    /**
     * The fields are filled once in onCreateViewHolder and reused on every bind.
     */
    public static class MigrateSubscriptionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView descriptionText;
        public TextView priceText;
        public TextView amountText;
        public ImageView roamingFlag;
        public ImageView fiveGFlag;


        public MigrateSubscriptionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnMigrateSubscriptionClickListener {
        void onSubscriptionClicked(MigrateSubscriptionModel migrateSubscriptionModel);
    }
}
