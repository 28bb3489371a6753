/*
 * Feeds a sectioned list of subscription options, with one section per category in the map's key
 * order and one row per option in that category's sorted list. Category names are copied from the
 * map when the adapter is built and are used for headers and row lookup, while numberOfSections
 * reads the live map size. Each row shows the price, name and description, is styled for an
 * active, available or in-progress option, and reports taps on the info icon and the price area to
 * listeners set through the two setters. readOnly feeds into whether a row counts as enabled.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.SortedList;

import com.orange.contultauorange.R;
import com.orange.contultauorange.fragment.subscriptions.argo.model.SubscriptionOptionViewModel;
import com.orange.contultauorange.util.extensions.NumberExtensionsKt;
import com.orange.contultauorange.view.headerlistview.SectionedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class SubscriptionOptionsAdapter extends SectionedListAdapter {

    private LayoutInflater inflater;

    /**
     * Keys keep insertion order, which is the section order.
     */
    LinkedHashMap<String, SortedList<SubscriptionOptionViewModel>> optionsByCategory = new LinkedHashMap<>();

    private OptionClickListener selectListener;
    private OptionClickListener infoListener;

    boolean readOnly;

    /**
     * Copy of the keys taken in the constructor; keys added to the map later get no header name.
     */
    ArrayList<String> categoryNames;


    public SubscriptionOptionsAdapter(Context context, LinkedHashMap<String, SortedList<SubscriptionOptionViewModel>> optionsByCategory, boolean readOnly) {
        this.inflater = LayoutInflater.from(context);
        this.optionsByCategory = optionsByCategory;
        this.readOnly = readOnly;
        this.categoryNames=new ArrayList<>(optionsByCategory.keySet());
    }

    @Override
    public View getRowView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // convertView is ignored; every row is built new by getOptionView.
        return getOptionView(groupPosition, childPosition, parent);
    }

    @Override
    public View getSectionHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        // Headers do reuse convertView; a position outside the names gives an empty title.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subs_options_list_header, null);
        }
        TextView name = convertView.findViewById(R.id.option_name);
        if (groupPosition >= 0 && groupPosition < categoryNames.size()) {
            name.setText(categoryNames.get(groupPosition));
        } else {
            name.setText("");
        }
        return convertView;
    }

    @Override
    public int numberOfRows(int groupPosition) {
        // Out-of-range positions are clamped: with three categories, -1 reads category 0 and 5
        // reads category 2. With no categories the clamp gives -1 and the count is 0.
        if (groupPosition < 0)
            groupPosition = 0;
        else if (groupPosition >= categoryNames.size())
            groupPosition = categoryNames.size() - 1;

        if (categoryNames.size() > 0 && groupPosition > -1 &&
                groupPosition < categoryNames.size() &&
                categoryNames.get(groupPosition) != null &&
                optionsByCategory.get(categoryNames.get(groupPosition)) != null)
            return optionsByCategory.get(categoryNames.get(groupPosition)).size();
        else
            return 0;
    }

    @Override
    public Object getRowItem(int groupPosition, int childPosition) {
        // No item objects are exposed; each row reads its option in getOptionView.
        return null;
    }

    @Override
    public int getSectionHeaderViewType(int groupPosition) {
        // There is a single header type, and every section has a header.
        return 0;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasSectionHeaderView(int groupPosition) {
        return true;
    }

    @Override
    public int numberOfSections() {
        return optionsByCategory.size();
    }

    public View getOptionView(final int groupPosition, final int childPosition, final ViewGroup parent) {
        final View view;

        view = inflater.inflate(R.layout.fragment_subscription_details_opt, parent, false);
        // An index past the categories or past the category's list leaves the freshly inflated row
        // unfilled.
        if (groupPosition < categoryNames.size() && childPosition < optionsByCategory.get(categoryNames.get(groupPosition)).size()) {
            final SubscriptionOptionViewModel option = optionsByCategory.get(categoryNames.get(groupPosition)).get(childPosition);
            final TextView optionTitle = view.findViewById(R.id.titleTv);
            final TextView prettyDigitsSub = view.findViewById(R.id.option_price);
            final TextView subTitle = view.findViewById(R.id.subtitle);
            final ImageView checkView = view.findViewById(R.id.checkview);
            final View leftCircle1View = view.findViewById(R.id.left_circle1);
            final View priceContainer = view.findViewById(R.id.price_container);
            final View leftCircleView = view.findViewById(R.id.leftCircle);
            boolean enabled = false;
            final View infoView = view.findViewById(R.id.subscription_info);
            infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (infoListener != null) {
                        // The info listener gets the whole row view, while the select listener
                        // below gets the price container.
                        infoListener.onOptionClick(option, view, childPosition);
                    }
                }
            });
            // The amount is divided by 100, formatted with two decimals and followed by a euro
            // sign.
            prettyDigitsSub.setText(" " + NumberExtensionsKt.formatDecimal(option.getActiveOptions().getOptionAmountEurWithVat()/100, 2) + " \u20ac");
            optionTitle.setText(Html.fromHtml(option.getActiveOptions().getComercialName()));

            leftCircle1View.setVisibility(View.INVISIBLE);
            prettyDigitsSub.setTextColor(0xFF35B546);
            // Description HTML is flattened to text, with newlines removed and outer spaces
            // trimmed.
            String subsTitle = Html.fromHtml(option.getActiveOptions().getShortDescription()).toString().replaceAll("\n", "").trim();

            // Styling by state: active shows a gray oval, green circle and check icon; available
            // shows a green oval, gray circle and add icon; in progress shows a yellow circle,
            // clock icon and gray price. Any other view type keeps the layout defaults and stays
            // not enabled.
            if (option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_ACTIVE) {
                priceContainer.setBackgroundResource(R.drawable.card_option_oval_gray);
                leftCircleView.setBackgroundResource(R.drawable.card_option_circle_green);
                checkView.setImageResource(R.drawable.card_icon_check);
                subTitle.setText(subsTitle);
                // Active options count as not enabled only when they can be deactivated and the
                // adapter is read-only; otherwise the extra circle shows and the price background
                // is cleared.
                if (option.getActiveOptions().isCanBeDeactivated() && readOnly) {
                    enabled = false;
                } else {
                    enabled = true;
                    leftCircle1View.setVisibility(View.VISIBLE);
                    priceContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_AVAILABLE) {
                priceContainer.setBackgroundResource(R.drawable.card_option_oval_green);
                leftCircleView.setBackgroundResource(R.drawable.card_option_circle_gray);
                checkView.setImageResource(R.drawable.card_icon_add);
                subTitle.setText(subsTitle);
                // Available options count as not enabled only when they have no precondition and
                // the adapter is read-only.
                if (option.getActiveOptions().getPrecondition() == null && readOnly) {
                    enabled = false;
                } else {
                    enabled = true;
                    leftCircle1View.setVisibility(View.VISIBLE);
                    priceContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (option.getViewType() == SubscriptionOptionViewModel.ViewType.OPTION_IN_PROGRESS) {
                priceContainer.setBackgroundColor(Color.TRANSPARENT);
                leftCircleView.setBackgroundResource(R.drawable.card_option_circle_yellow);
                checkView.setImageResource(R.drawable.card_icon_clock);
                prettyDigitsSub.setTextColor(0xFFADADAD);
                subTitle.setText(subsTitle);
                enabled = false;
            }
            // The price area stays enabled in every state; enabledForClick carries the computed
            // state into the click handler.
            priceContainer.setEnabled(true);
            final boolean enabledForClick = enabled;

            priceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectListener != null) {
                        if (!enabledForClick) {
                            selectListener.onOptionClick(option, priceContainer, childPosition);
                        }
                    }
                }
            });
        }

        return view;
    }

    public void setSelectListener(OptionClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setInfoListener(OptionClickListener infoListener) {
        this.infoListener = infoListener;
    }

    public interface OptionClickListener {
        void onOptionClick(SubscriptionOptionViewModel model, View view, int childPosition);
    }
}
