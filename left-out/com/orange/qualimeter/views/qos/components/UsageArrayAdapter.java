/*
 * Shows usage items as expandable list rows, each with a quality icon, a level text and a
 * description chosen from the item's usage type and quality level. setUsages removes items that
 * are not displayed from the given list in place, and the constructor passes that same list to the
 * superclass. getView reuses or creates a UsageRowView and bindRow fills it, caching child views
 * in a ViewHolder stored as the row's tag. onItemClick collapses other rows, records the clicked
 * item in selectedItem or clears it, and toggles the row. bindRow then sets each row's expansion
 * by comparing its item with selectedItem, so recycled views do not keep another item's state.
 */
package com.orange.qualimeter.views.qos.components;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lib.qos.core.AppLayouts;
import lib.qos.core.DrawableResources;
import lib.qos.core.StringResources;
import lib.qos.core.ViewIds;
import lib.qos.core.model.usage.UsageItem;
import lib.qos.core.util.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UsageArrayAdapter extends ArrayAdapter<UsageItem> implements AdapterView.OnItemClickListener {

    private static final String TAG = "UsageArrayAdapter";
    private Activity activity;
    /**
     * After each click this holds only the row just clicked, because it is cleared before that row
     * is added.
     */
    private ArrayList<UsageRowView> expandedRows;
    private List<UsageItem> usageList;


    UsageRowView selectedRow;
    /**
     * Compared by identity, not equals, in onItemClick and bindRow; null means no item is
     * expanded.
     */
    UsageItem selectedItem;

    public UsageArrayAdapter(Activity context, int textViewResourceId,
                             List<UsageItem> objects) {
        super(context, textViewResourceId, objects);
        setUsages(objects);
        this.activity = context;
        expandedRows = new ArrayList<>();
    }

    /**
     * The list must support Iterator.remove, or an unmodifiable list throws
     * UnsupportedOperationException. Filtering changes the caller's list, and nothing here calls
     * notifyDataSetChanged.
     */
    public void setUsages(List<UsageItem> usagesList) {
        usageList = usagesList;

        for (Iterator<UsageItem> iterator = usageList.iterator(); iterator.hasNext();) {
            UsageItem item = iterator.next();
            if (!item.isDisplayed()) {
               iterator.remove();
            }
        }
    }

    /**
     * Chosen in bindRow from the item's quality level, then used to pick the description string.
     */
    public enum Quality {
        POOR,
        GOOD,
        EXCELENT
    }

    /**
     * Holds references to listview row's views
     */
    private static class ViewHolder {
        ImageView indicatorView;
        TextView titleView;
        ImageView iconView;
        TextView levelView;
        TextView descriptionView;
        boolean expanded;
    }

    @Override
    public int getCount() {
        // Counts usageList, the same list getItem reads, so positions and size always agree.
        return usageList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog.d(TAG, String.valueOf(position) + " getView");
        // The cast assumes any recycled view was built by this adapter as a UsageRowView.
        UsageRowView rowView = (UsageRowView) convertView;
        UsageItem usageItem = getItem(position);

        if (convertView == null) {
            // Title and details are given only when the row is built; bindRow sets the title text
            // again on every bind.
            rowView = new UsageRowView(getContext(), usageItem.getTitle(), usageItem.getDetails(), AppLayouts.qos_row_top, AppLayouts.qos_row_bottom);
        }

        bindRow(rowView, usageItem);
        AppLog.e(this, usageItem.getTitle() + " " + usageItem.getUsageType());
        return rowView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
        // collapse all expanded rows
        for (UsageRowView row : expandedRows) {
            // Skips the clicked row, so the toggle below acts on its current state rather than a
            // freshly collapsed one.
            if (row != null && row != container) {
                if (row.isExpanded())
                    row.collapse();
            }

        }
        expandedRows.clear();
        selectedRow = (UsageRowView) container;
        expandedRows.add(selectedRow);

        UsageItem clickedItem = (UsageItem) parent.getItemAtPosition(position);
        // A second click on the same item clears the selection. For example, clicking A sets
        // selectedItem to A and expands it, and clicking A again sets it to null and collapses it.
        selectedItem = (clickedItem == selectedItem) ? null : clickedItem;
        ((UsageRowView)container).toggle();

    	// Relies on the tag being the ViewHolder that bindRow stored on this row.
    	AppLog.d(TAG, String.valueOf(position) + " " + ((ViewHolder)container.getTag()).titleView.getText() +  " Expand: " + String.valueOf(((ViewHolder)container.getTag()).expanded));
    }

    public void onSelectionChanged(int newPos) {
    }

    @Override
    public UsageItem getItem(int i) {
        return usageList.get(i);
    }

    /**
     * Helper method to bind specified usage item to given row view
     */
    private UsageRowView bindRow(UsageRowView rowView, UsageItem usageItem) {
        // The tag is null only the first time a row view is bound; later binds reuse the cached
        // views.
        ViewHolder holder = (ViewHolder) rowView.getTag();  // optimization

        ImageView indicatorView = (ImageView) rowView.findViewById(ViewIds.qos_indicator);
        ImageView iconView = (ImageView) rowView.findViewById(ViewIds.qos_icon);
        TextView titleView = (TextView) rowView.findViewById(ViewIds.title_row);
        TextView levelView  = (TextView) rowView.findViewById(ViewIds.tested_level);
        TextView descriptionView  = (TextView) rowView.findViewById(ViewIds.description_row);
        Drawable levelIcon = null;
        Quality val = Quality.POOR;

        if (holder == null) {
            AppLog.d(TAG, "Holder NULL");
            // allocate new holder
            holder = new ViewHolder();
            holder.indicatorView = indicatorView;
            holder.titleView = titleView;
            holder.iconView = iconView;
            holder.levelView = levelView;
            holder.descriptionView = descriptionView;

            rowView.setTag(holder);  // save optimization info into rowView's tag
        } else {
            AppLog.d(TAG, "Holder: " + holder.titleView.getText() + " " + String.valueOf(holder.expanded));


        }

        // Quality levels are matched to three exact values within 0.0001. For example, 0.75 gives
        // GOOD, while 0.5 matches none and falls to the last branch as POOR.
        if (Math.abs(usageItem.getQualityLevel()-0.4f) < 0.0001) {
            levelIcon = activity.getResources().getDrawable(DrawableResources.level_poor_icon);
            holder.levelView.setText(StringResources.poor_quality_text);
            val = Quality.POOR;
        } else if (Math.abs(usageItem.getQualityLevel()-0.75f) < 0.0001) {
            levelIcon = activity.getResources().getDrawable(DrawableResources.level_good_icon);
            holder.levelView.setText(StringResources.good_quality_text);
            val = Quality.GOOD;
        } else if (Math.abs(usageItem.getQualityLevel()-1.0f) < 0.0001) {
            levelIcon = activity.getResources().getDrawable(DrawableResources.level_excellent_icon);
            holder.levelView.setText(StringResources.excellent_quality_text);
            val = Quality.EXCELENT;
        } else {
            levelIcon = activity.getResources().getDrawable(DrawableResources.level_poor_icon);
            val = Quality.POOR;
            holder.levelView.setText(StringResources.poor_quality_text);

        }

        holder.titleView.setText(usageItem.getTitle());
        // The description depends on val, so it must be set after the level branch above.
        holder.descriptionView.setText(getDescriptionResId(usageItem.getUsageType(), val));
        holder.iconView.setImageResource(usageItem.getIconResId());
        holder.indicatorView.setImageDrawable(levelIcon);
        
        // Expansion follows the item, not the view: only the item last expanded by a click is shown
        // expanded.
        rowView.setExpanded(usageItem == selectedItem);

        return rowView;
    }

    /**
     * Usage types 0 to 3 map to the mail, surf, music and video strings, and any other value,
     * negative ones included, maps to the cloud strings. Within each type, any quality other than
     * POOR or GOOD gives the excellent text. For example, type 2 with GOOD gives the music good
     * description.
     */
    private int getDescriptionResId(int usageId, Quality quality) {
        if (usageId == 0) {
            if (quality == Quality.POOR)
                return StringResources.quali_qos_mail_wo_description_poor;
            else if (quality == Quality.GOOD)
                return StringResources.quali_qos_mail_wo_description_good;
            else
                return StringResources.quali_qos_mail_wo_description_excelent;
        } else if (usageId == 1) {
            if (quality == Quality.POOR)
                return StringResources.quali_qos_surf_description_poor;
            else if (quality == Quality.GOOD)
                return StringResources.quali_qos_surf_description_good;
            else
                return StringResources.quali_qos_surf_description_excelent;
        } else if (usageId == 2) {
            if (quality == Quality.POOR)
                return StringResources.quali_qos_music_description_poor;
            else if (quality == Quality.GOOD)
                return StringResources.quali_qos_music_description_good;
            else
                return StringResources.quali_qos_music_description_excelent;
        }  else if (usageId == 3) {
            if (quality == Quality.POOR)
                return StringResources.quali_qos_video_description_poor;
            else if (quality == Quality.GOOD)
                return StringResources.quali_qos_video_description_good;
            else
                return StringResources.quali_qos_video_description_excelent;
        } else {
            if (quality == Quality.POOR)
                return StringResources.quali_qos_cloud_description_poor;
            else if (quality == Quality.GOOD)
                return StringResources.quali_qos_cloud_description_good;
            else
                return StringResources.quali_qos_cloud_description_excelent;
        }
    }
}
