package com.orange.contultauorange.storelocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.orange.contultauorange.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Nearby shops with their distance. The title view's tag holds the shop's row id, which the list's click handler
 * opens.
 */
public class SortedShopAdapter extends ArrayAdapter<Shop> {

    private final int layout;

    public SortedShopAdapter(Context context, int layout, ArrayList<Shop> shops) {
        super(context, layout, shops);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Shop shop = getItem(position);
        TextView title = row.findViewById(R.id.title_entry);
        title.setText(shop.getTitle());
        title.setTag(shop.getId());
        ((TextView) row.findViewById(R.id.shop_entry)).setText(
                String.format(Locale.getDefault(), "%.1f km", shop.getDistance() / 1000f));
        return row;
    }
}
