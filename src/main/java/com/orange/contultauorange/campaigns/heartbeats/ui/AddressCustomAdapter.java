/*
 * Backs an autocomplete-style list of address entries: it shows each entry's name in a single-text
 * row layout and narrows the shown entries to those whose name contains the typed text. The items
 * field and the base adapter hold the caller's list, and filtering rewrites that list in place. A
 * copy taken at construction keeps the full set that every search starts from. performFiltering
 * collects matches from that copy, and publishResults swaps them into the shown list and triggers
 * a redraw.
 */
package com.orange.contultauorange.campaigns.heartbeats.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.orange.contultauorange.R;
import com.orange.contultauorange.campaigns.heartbeats.service.pojo.NullableAddressResponse;

import java.util.ArrayList;
import java.util.List;

public class AddressCustomAdapter extends ArrayAdapter<NullableAddressResponse> implements Filterable {
    private final List<NullableAddressResponse> items;
    /**
     * Snapshot of the full list, taken once at construction; because each search reads from it, an
     * earlier narrowing never hides entries from a later, broader search.
     */
    private final List<NullableAddressResponse> tempItems;
    /**
     * Scratch list that each search clears and refills; the results receive a copy of it, so the
     * next search's clear() cannot alter values that were already published.
     */
    private final List<NullableAddressResponse> suggestions;

    private final Context context;

    public AddressCustomAdapter(Context context, List<NullableAddressResponse> objects) {
        super(context, R.layout.heartbeats_view_select_dialog_item_address, objects);
        this.context = context;
        items = objects;
        tempItems = new ArrayList<>(objects);
        suggestions = new ArrayList<>();
    }

    private final AddressCustomFilter addressCustomFilter = new AddressCustomFilter();
    @Override
    public Filter getFilter() {
        return addressCustomFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.heartbeats_view_select_dialog_item_address, parent, false);
        }
        // Reads from the same list the base adapter was given, so after publishResults the
        // position refers to the filtered entries; a null entry or a missing text view leaves the
        // row as it was inflated or recycled.
        NullableAddressResponse addressResponse = items.get(position);
        if (addressResponse != null) {
            TextView name = convertView.findViewById(R.id.hb_select_dialog_text);
            if (name != null) {
                name.setText(addressResponse.getName());
            }
        }
        return convertView;
    }

    private class AddressCustomFilter<T> extends Filter {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a suggestion is picked, the entry's name becomes the text shown in the input
            // field.
            return ((NullableAddressResponse) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if(constraint != null) {
                suggestions.clear();
                for (NullableAddressResponse nullableAddressResponse : tempItems) {
                    // Entries with no name are skipped, and both sides are lower-cased, so typing
                    // "mar" matches a name such as "Strada Mare".
                    if (nullableAddressResponse.getName() != null && nullableAddressResponse.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(nullableAddressResponse);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = new ArrayList<>(suggestions);
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields null values and a count of 0, so publishResults leaves
                // the current entries in place.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<NullableAddressResponse> filterList = (ArrayList<NullableAddressResponse>) results.values;
            // Only a non-empty result replaces the shown entries; with zero matches the previous
            // list stays and only a refresh is signalled.
            if (results.count > 0) {
                clear();
                addAll(filterList);
            }
            notifyDataSetChanged();
        }
    }


}
