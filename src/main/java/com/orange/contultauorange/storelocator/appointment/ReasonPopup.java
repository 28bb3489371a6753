package com.orange.contultauorange.storelocator.appointment;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Inline picker of the reasons. */
public class ReasonPopup extends ListPopup {

    public interface Listener {
        void onSelected(AppointmentReason selected);

        void onCancelled();
    }

    private final List<AppointmentReason> reasons;
    private Listener listener;

    public ReasonPopup(Context context, ViewGroup layout, List<AppointmentReason> reasons, AppointmentReason selected) {
        super(context, layout, labels(reasons), selected == null ? null : selected.getLabel());
        this.reasons = reasons;
    }

    private static List<String> labels(List<AppointmentReason> items) {
        List<String> labels = new ArrayList<>();
        for (AppointmentReason item : items) labels.add(item.getLabel());
        return labels;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    void onItem(int position) {
        if (listener != null) listener.onSelected(reasons.get(position));
    }

    @Override
    void onCancel() {
        if (listener != null) listener.onCancelled();
    }
}
