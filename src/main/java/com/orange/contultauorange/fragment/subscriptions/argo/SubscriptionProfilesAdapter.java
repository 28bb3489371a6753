/*
 * A RecyclerView adapter that shows one text item per label, with an empty padding item at each
 * end. Adapter position p shows labels[p - 1], while selectedPosition indexes labels directly; the
 * selected label is drawn in the accent colour. Each item is one third of the display width. Label
 * clicks are passed to itemClickListener as the raw adapter position.
 */
package com.orange.contultauorange.fragment.subscriptions.argo;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.orange.contultauorange.R;
import com.orange.contultauorange.util.KeyboardUtils;

public class SubscriptionProfilesAdapter extends RecyclerView.Adapter<SubscriptionProfilesAdapter.SubscriptionProfileViewHolder> {
	private String[] labels;
	/**
	 * This is a label index, not an adapter position; it defaults to 0, so the first label starts
	 * highlighted.
	 */
	int selectedPosition;

	private static final int VIEW_TYPE_PADDING = 1;
	private static final int VIEW_TYPE_ITEM = 2;

	public SubscriptionProfilesAdapter(String[] labels) {
		this.labels = labels;
	}

	@Override
	public void onBindViewHolder(SubscriptionProfileViewHolder holder, int position) {
		// Padding rows get no text or colour.
		if (getItemViewType(position) == VIEW_TYPE_PADDING) {
			return;
		}

		// Always true past the padding check; with 3 labels, positions 1 to 3 show labels[0] to
		// labels[2].
		if (position > 0) {
			holder.label.setText(KeyboardUtils.capitalize(labels[position - 1].toLowerCase()));
		}

		// For example, selectedPosition 1 highlights adapter position 2.
		if (selectedPosition == position - 1) {
			holder.label.setTextColor(0xFFFF7900);
		} else {
			holder.label.setTextColor(0xFF333333);
		}
	}

	@Override
	public SubscriptionProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View subscription = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.subscriptions_profiles_list, parent, false);

		TextView label = (TextView) subscription.findViewById(R.id.tileTv);

		// The parent's context must be an Activity, or this cast fails.
		Display display = ((Activity) parent.getContext()).getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		// Every item, padding included, is a third of the display width; 1080 pixels gives 360.
		width /= 3;

		ViewGroup.LayoutParams params = subscription.getLayoutParams();
		params.width = width;
		subscription.setLayoutParams(params);

		// The listener is captured when the holder is created, so assigning itemClickListener
		// later does not reach existing holders.
		return new SubscriptionProfileViewHolder(subscription, label, itemClickListener);
	}

	public static class SubscriptionProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView label;
		OnItemClickListener listener;

		public SubscriptionProfileViewHolder(View itemView, TextView label, OnItemClickListener listener) {
			super(itemView);
			this.listener = listener;
			this.label = label;
			// Only the label is clickable, not the whole item view.
			label.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// The finally block runs the exit callback even if the listener throws.
			Callback.onClick_ENTER(view);
			try {
				if (listener != null) {
					// This is the adapter position, so the label index is one less; it can be
					// RecyclerView.NO_POSITION (-1) while the holder is not bound.
					listener.onItemClick(getAdapterPosition());
				}
			} finally {
				Callback.onClick_EXIT();
			}
		}
	}

	public OnItemClickListener itemClickListener;

	public interface OnItemClickListener {

		void onItemClick(int position);
	}

	/**
	 * This only stores the index; rows recolour on their next bind, so the caller must refresh the
	 * adapter.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getItemCount() {
		return labels.length + 2; // extra items for padding
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 labels there are 5 items, and positions 0 and 4 are padding.
		return position == 0 || position == getItemCount() - 1 ? VIEW_TYPE_PADDING : VIEW_TYPE_ITEM;
	}
}
