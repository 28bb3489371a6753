package com.orange.contultauorange.activity.qrcodes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orange.contultauorange.R;

/**
 * A product order told by a notification: the product's name and the order's number.
 */
public class ProductOrderFragment extends Fragment {

    public static ProductOrderFragment newInstance(String name, String number) {
        ProductOrderFragment fragment = new ProductOrderFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("number", number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(getString(R.string.product_order_details, requireArguments().getString("name"),
                requireArguments().getString("number")));
        return text;
    }
}
