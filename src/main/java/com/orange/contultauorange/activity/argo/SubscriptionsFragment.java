package com.orange.contultauorange.activity.argo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orange.contultauorange.model.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's profiles, one row each, the given one marked; pulled down, the list shows its refresh indicator.
 */
public class SubscriptionsFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;

    /** profileId, when given, marks that profile instead of the one at profileIndex; msisdn is its selected number. */
    public static SubscriptionsFragment newInstance(int profileIndex, ArrayList<Profile> profiles, String profileId, String msisdn) {
        SubscriptionsFragment fragment = new SubscriptionsFragment();
        Bundle args = new Bundle();
        args.putInt("profileIndex", profileIndex);
        args.putParcelableArrayList("profiles", profiles);
        args.putString("profileId", profileId);
        args.putString("msisdn", msisdn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Profile> profiles = requireArguments().getParcelableArrayList("profiles");
        String profileId = requireArguments().getString("profileId");
        int selected = requireArguments().getInt("profileIndex");
        List<String> names = new ArrayList<>();
        for (int i = 0; profiles != null && i < profiles.size(); i++) {
            names.add(profiles.get(i).getName());
            if (profiles.get(i).getId().equals(profileId)) selected = i;
        }
        ListView list = new ListView(inflater.getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_activated_1, names));
        list.setItemChecked(selected, true);
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        refreshLayout.addView(list);
        refreshLayout.setOnRefreshListener(() -> refreshLayout.setRefreshing(false));
        return refreshLayout;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
