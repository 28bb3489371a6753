package com.orange.contultauorange.storelocator.appointment;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Inline picker of the dates. */
public class DatePopup extends ListPopup {

    public interface Listener {
        void onSelected(AppointmentDate selected);

        void onCancelled();
    }

    private final List<AppointmentDate> dates;
    private Listener listener;

    public DatePopup(Context context, ViewGroup layout, List<AppointmentDate> dates, AppointmentDate selected) {
        super(context, layout, labels(dates), selected == null ? null : selected.getLabel());
        this.dates = dates;
    }

    private static List<String> labels(List<AppointmentDate> items) {
        List<String> labels = new ArrayList<>();
        for (AppointmentDate item : items) labels.add(item.getLabel());
        return labels;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    void onItem(int position) {
        if (listener != null) listener.onSelected(dates.get(position));
    }

    @Override
    void onCancel() {
        if (listener != null) listener.onCancelled();
    }
}
