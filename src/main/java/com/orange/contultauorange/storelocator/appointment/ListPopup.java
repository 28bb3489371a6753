package com.orange.contultauorange.storelocator.appointment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.orange.contultauorange.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Inline picker shown in place of the appointment form: the labels, the current one checked, and a last cancel row.
 */
abstract class ListPopup {

    ListPopup(Context context, ViewGroup layout, List<String> labels, String selectedLabel) {
        final int count = labels.size();
        List<String> rows = new ArrayList<>(labels);
        rows.add(context.getString(R.string.cancel));
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, rows));
        int selected = labels.indexOf(selectedLabel);
        if (selected >= 0) list.setItemChecked(selected, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position < count) onItem(position);
            else onCancel();
        });
        layout.removeAllViews();
        layout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    abstract void onItem(int position);

    abstract void onCancel();
}
