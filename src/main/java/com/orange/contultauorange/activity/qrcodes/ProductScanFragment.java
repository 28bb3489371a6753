package com.orange.contultauorange.activity.qrcodes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.orange.contultauorange.R;
import com.orange.orangerequests.oauth.requests.orangeshop.productreq.ProductInfo;
import com.orange.orangerequests.oauth.requests.orangeshop.productreq.ProductReqManager;
import com.orange.orangerequests.requests.base.RequestHandler;

/**
 * The product of a scanned code: the code is looked up and the product's name, price and stock are shown.
 */
public class ProductScanFragment extends Fragment {
    private static final String SCAN = "scan_result";

    public static ProductScanFragment newInstance(String scanResult) {
        ProductScanFragment fragment = new ProductScanFragment();
        Bundle args = new Bundle();
        args.putString(SCAN, scanResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView text = new TextView(inflater.getContext());
        text.setText(R.string.product_scan_loading);
        ProductReqManager.lookUp(null, requireArguments().getString(SCAN), null, new RequestHandler<ProductInfo>() {
            @Override
            public void onSuccess(ProductInfo product) {
                String name = product.details != null ? product.details.displayName : product.code;
                text.setText(text.getContext().getString(R.string.product_scan_details, name, product.price,
                        text.getContext().getString(Boolean.TRUE.equals(product.inStock) ? R.string.product_in_stock : R.string.product_out_of_stock)));
            }

            @Override
            public void onError(int code, String message) {
                text.setText(R.string.product_not_found);
            }

            @Override
            public void onFailure(VolleyError error) {
                text.setText(R.string.product_not_found);
            }
        });
        return text;
    }
}
