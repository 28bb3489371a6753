package com.orange.contultauorange.storelocator;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.orange.contultauorange.R;

import java.util.ArrayList;

/**
 * Geocoded places of the search field. The row's text view carries the place as "longitude,latitude" in its tag,
 * which the list's click handler moves the map to.
 */
public class AddressAdapter extends ArrayAdapter<Address> {

    private final int layout;

    public AddressAdapter(Context context, int layout, ArrayList<Address> addresses) {
        super(context, layout, addresses);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Address address = getItem(position);
        TextView text = row.findViewById(R.id.title_entry);
        text.setText(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName());
        text.setTag(address.getLongitude() + "," + address.getLatitude());
        return row;
    }
}
