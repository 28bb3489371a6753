/*
 * Loads the promotions list into a LiveData as a success or error resource. If UserModel's
 * singleton holds no user data yet, it first fetches that data. loadPromos either requests promos
 * directly or requests user data, stores it and calls itself again once an ssoId is present;
 * otherwise it publishes an error. The last successful list is kept in promos, so
 * refreshReadStatus can recompute each item's read flag and publish the list again without a
 * network call.
 */
package com.orange.contultauorange.fragment.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.oauth.UserData
import com.orange.contultauorange.repository.AuthenticationRepository
import com.orange.contultauorange.repository.InboxPromotionsRepository

class InboxPromotionsViewModel(
    private val authenticationRepository: AuthenticationRepository,
    private val inboxPromotionsRepository: InboxPromotionsRepository
) : ViewModel() {

    /**
     * Observers reach this through getResource. Every outcome of loadPromos and refreshReadStatus
     * is set here with setValue, which LiveData only allows on the main thread.
     */
    private val resource = MutableLiveData<SimpleResource<List<PromoModel>>>()
    private var promos: List<PromoModel>? = null

    fun getResource() = resource

    fun refreshReadStatus() {
        // Does nothing before the first successful load, because promos stays null until then.
        // Items are changed in place, and the same list instance is published again.
        promos?.let {
            it.forEach {
                it.readed = PromoModel.ModelMapper.isRead(it)
            }
            resource.value = SimpleResource.success(it)
        }
    }

    fun loadPromos() {
        val userData = UserModel.getInstance().userData
        if (userData != null) {
            inboxPromotionsRepository.request(object :
                BaseApi.OnResponseListener<List<PromoModel>> {
                override fun onSuccess(response: List<PromoModel>) {
                    resource.value = SimpleResource.success(response)
                    promos = response
                }

                override fun onFailure(maResponseException: MAResponseException) {
                    resource.value = SimpleResource.error(maResponseException)
                }
            })
        } else {
            authenticationRepository.requestUserData(object : BaseApi.OnResponseListener<UserData> {
                override fun onSuccess(response: UserData?) {
                    // The response is stored even when it is null or lacks an ssoId, so a later
                    // loadPromos call takes the request branch whenever the stored value is
                    // non-null.
                    UserModel.getInstance().userData = response
                    if (response?.ssoId != null) {
                        // This second call goes straight to the promotions request, because
                        // userData is now non-null.
                        loadPromos()
                    } else {
                        resource.value = SimpleResource.error(MAResponseException("ssoId lipsa"))
                    }
                }

                override fun onFailure(e: MAResponseException?) {
                    resource.value = SimpleResource.error(e)
                }

            })
        }
    }
}
