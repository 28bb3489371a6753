/*
 * Implements SummaryApi on top of the stores held by ApiStoreProvider. Each Single method asks a
 * store for a keyed value, subscribes on the app's IO scheduler and delivers results on the
 * Android main thread. The listener methods subscribe to those Singles and pass the value, or the
 * error wrapped in MAResponseException, to the listener.
 */
package com.orange.contultauorange.api;

import com.nytimes.android.external.store3.base.impl.BarCode;
import com.orange.contultauorange.api.pojo.CustomerInfoRequest;
import com.orange.contultauorange.global.ApiStoreProvider;
import com.orange.contultauorange.model.CronosItemModel;
import com.orange.orangerequests.oauth.requests.cronos.CronosItem;
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.AppSchedulers;

public class SummaryApiImpl extends BaseApi implements SummaryApi {

    @Override
    public Single<CronosItemModel> cronosItem(final String targetId) {
        // The key is a BarCode of type "cronos" and the target id. cronosItemRaw uses the same
        // key, so both read the same store entry and differ only in the mapping. The map comes
        // before observeOn, so the conversion runs on the IO thread.
        return ApiStoreProvider.instance.getCronosItemStore().get(new BarCode("cronos", targetId))
                .map(CronosItemModel.ModelMapper::from)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.io());
    }
    @Override
    public Single<CronosItem> cronosItemRaw(final String targetId) {
        return ApiStoreProvider.instance.getCronosItemStore().get(new BarCode("cronos", targetId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.io());
    }
    @Override
    public Single<CustomerInfo> customerInfo(final String targetId) {
        return ApiStoreProvider.instance.getCustomerInfoStore().get(new CustomerInfoRequest(targetId, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.io());
    }
    @Override
    public Single<CustomerInfo> customerInfo(final String targetId, final String msisdn) {
        return ApiStoreProvider.instance.getCustomerInfoStore().get(new CustomerInfoRequest(targetId, msisdn))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public void requestCronos(final String targetId, OnResponseListener<CronosItemModel> listener, boolean forceRefresh) {
        requestCronos(targetId, listener);
    }



    @Override
    public void requestCustomerInfo(final String targetId, final OnResponseListener<CustomerInfo> listener) {
        // msisdn is always null here, so the helper takes its else branch.
        requestCustomerInfoInternalWithRxJava2(targetId, null, listener);
    }

    private void requestCronos(final String targetId, final OnResponseListener<CronosItemModel> listener) {
        // The error arrives as a Throwable, so the Throwable constructor is chosen and any status
        // code on an MAResponseException error is kept; both callbacks run on the main thread.
        cronosItem(targetId)
                .subscribe(
                        cronosItem -> listener.onSuccess(cronosItem),
                        e -> listener.onFailure(new MAResponseException(e))
                );
    }

    private void requestCustomerInfoInternalWithRxJava2(final String targetId, final String msisdn, final OnResponseListener<CustomerInfo> listener) {
        // Picks the overload that puts the msisdn into the store request.
        if (msisdn != null) {
            customerInfo(targetId, msisdn)
                    .subscribe(
                            customerInfo -> listener.onSuccess(customerInfo),
                            e -> listener.onFailure(new MAResponseException(e))
                    );
        } else {
            customerInfo(targetId)
                    .subscribe(
                            customerInfo -> listener.onSuccess(customerInfo),
                            e -> listener.onFailure(new MAResponseException(e))
                    );
        }
    }
}
