package com.orange.contultauorange.storelocator.appointment;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Inline picker of the intervals. */
public class HourPopup extends ListPopup {

    public interface Listener {
        void onSelected(AppointmentInterval selected);

        void onCancelled();
    }

    private final List<AppointmentInterval> intervals;
    private Listener listener;

    public HourPopup(Context context, ViewGroup layout, List<AppointmentInterval> intervals, AppointmentInterval selected) {
        super(context, layout, labels(intervals), selected == null ? null : selected.getLabel());
        this.intervals = intervals;
    }

    private static List<String> labels(List<AppointmentInterval> items) {
        List<String> labels = new ArrayList<>();
        for (AppointmentInterval item : items) labels.add(item.getLabel());
        return labels;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    void onItem(int position) {
        if (listener != null) listener.onSelected(intervals.get(position));
    }

    @Override
    void onCancel() {
        if (listener != null) listener.onCancelled();
    }
}
