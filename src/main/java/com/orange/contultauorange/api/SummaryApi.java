/*
 * Fetches cronos items and customer info for a target id, either through BaseApi listener
 * callbacks or as RxJava Singles. cronosItem yields a CronosItemModel, cronosItemRaw the
 * CronosItem itself, and customerInfo optionally takes an msisdn.
 */
package com.orange.contultauorange.api;

import com.orange.contultauorange.model.CronosItemModel;
import com.orange.orangerequests.oauth.requests.cronos.CronosItem;
import com.orange.orangerequests.oauth.requests.cronos.CustomerInfo;

import io.reactivex.Single;

public interface SummaryApi {
    void requestCronos(final String targetId, BaseApi.OnResponseListener<CronosItemModel> listener, boolean forceRefresh);

    void requestCustomerInfo(final String targetId, final BaseApi.OnResponseListener<CustomerInfo> listener);

    Single<CronosItemModel> cronosItem(final String targetId);
    Single<CronosItem>      cronosItemRaw(final String targetId);
    Single<CustomerInfo>    customerInfo(final String targetId);
    Single<CustomerInfo>    customerInfo(final String targetId, final String msisdn);

}
