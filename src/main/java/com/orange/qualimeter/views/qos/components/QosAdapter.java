package com.orange.qualimeter.views.qos.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.qualimeter.R;

import java.util.List;

/**
 * Rows of the test details: a title, the measured value and an optional icon.
 */
public class QosAdapter extends ArrayAdapter<QosAdapter.QosItem> {

    public static class QosItem {
        private final String title;
        private final String value;
        private final int iconResId;

        public QosItem(String title, String value, int iconResId) {
            this.title = title;
            this.value = value;
            this.iconResId = iconResId;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    public QosAdapter(Context context, List<QosItem> items) {
        super(context, R.layout.qos_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.qos_item, parent, false);
        QosItem item = getItem(position);
        ((TextView) row.findViewById(R.id.qos_item_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.qos_item_value)).setText(item.getValue());
        ImageView icon = row.findViewById(R.id.qos_item_icon);
        if (item.getIconResId() != 0) {
            icon.setImageResource(item.getIconResId());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        return row;
    }
}
