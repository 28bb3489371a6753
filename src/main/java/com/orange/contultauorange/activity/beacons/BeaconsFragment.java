package com.orange.contultauorange.activity.beacons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.orange.orangerequests.oauth.requests.orangeshop.beacon.BeaconData;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops' beacons, one row each with its welcome message.
 */
public class BeaconsFragment extends Fragment {
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static BeaconsFragment newInstance() {
        return new BeaconsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        return list;
    }

    public void showBeacons(List<BeaconData> beacons) {
        rows.clear();
        if (beacons != null) {
            for (BeaconData beacon : beacons) rows.add(beacon.getDefaultMessage());
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
