package com.orange.contultauorange.activity.argo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.orange.contultauorange.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The subscriptions at one address: a header with their total, then one row per subscription (its contact's name or
 * its number, its type and price), starting at the selected one. A search field narrows the rows and a filter list
 * keeps one contract type; back closes them first.
 */
public class SubscriberListFragment extends Fragment {
    public static final String TAG = "SubscriberListFragment";

    private ArrayList<SubscriberViewModel> items;
    private ArrayList<Integer> contractTypes;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText search;
    private ListView filter;

    public static SubscriberListFragment newInstance(int position, ArrayList<SubscriberViewModel> items,
                                                     ArrayList<Integer> contractTypes, int iconCount, boolean isAdmin) {
        SubscriberListFragment fragment = new SubscriberListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelableArrayList("items", items);
        args.putIntegerArrayList("contractTypes", contractTypes);
        args.putInt("iconCount", iconCount);
        args.putBoolean("isAdmin", isAdmin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        items = requireArguments().getParcelableArrayList("items");
        contractTypes = requireArguments().getIntegerArrayList("contractTypes");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        search = new EditText(inflater.getContext());
        search.setHint(R.string.subscriber_search_hint);
        search.setVisibility(View.GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showRows(s.toString(), null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        List<String> typeNames = new ArrayList<>();
        for (int type : contractTypes) typeNames.add(FilterConstants.TYPES_FOR_FILTER[type]);
        filter = new ListView(inflater.getContext());
        filter.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, typeNames));
        filter.setVisibility(View.GONE);
        filter.setOnItemClickListener((parent, view, position, id) -> showRows(null, typeNames.get(position)));
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        root.addView(search);
        root.addView(filter);
        root.addView(list);
        showRows(null, null);
        list.setSelection(requireArguments().getInt("position") + 1);
        return root;
    }

    private void showRows(String text, String type) {
        rows.clear();
        for (SubscriberViewModel item : items) {
            if (item.getViewType() == SubscriberViewModel.ViewType.HEADER) {
                rows.add(getString(R.string.subscriber_list_total, item.getAddress(), item.getAmountEur(), item.getAmountRon()));
                continue;
            }
            String name = item.getContactName() != null ? item.getContactName() : item.getSubscriber().getMsisdn();
            if (text != null && !name.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) continue;
            if (type != null && !type.equalsIgnoreCase(item.getSubscriberType())) continue;
            rows.add(getString(R.string.subscriber_list_row, name, item.getSubscriberType(),
                    item.getSubscriber().getSubscription().getOptionAmountEurWithVat()));
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public boolean isSearchVisible() {
        return search != null && search.getVisibility() == View.VISIBLE;
    }

    public void closeSearch() {
        search.setText("");
        search.setVisibility(View.GONE);
    }

    public boolean isFilterVisible() {
        return filter != null && filter.getVisibility() == View.VISIBLE;
    }

    public void closeFilter() {
        filter.setVisibility(View.GONE);
        showRows(null, null);
    }
}
