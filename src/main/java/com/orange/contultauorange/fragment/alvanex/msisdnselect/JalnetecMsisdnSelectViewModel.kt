/*
 * Loads, for one redeem id, the list of eligible MSISDNs and then the prize for a chosen MSISDN,
 * and publishes each result as a SimpleResource in its own LiveData. Each request subscribes on
 * the IO scheduler, observes on the main thread and posts either success or error. All
 * subscriptions go into one CompositeDisposable, which is released when the ViewModel is cleared.
 * The two loads share no state, and the code does not require either call to come before the
 * other.
 */
package com.orange.contultauorange.fragment.alvanex.msisdnselect

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.alvanex.model.JalnetecEligibleMsisdn
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class JalnetecMsisdnSelectViewModel
@ViewModelInject constructor(
  private val repository: JalnetecApi
) : ViewModel() {

  private val disposables = CompositeDisposable()
  private val eligibleMsisdns = MutableLiveData<SimpleResource<List<JalnetecEligibleMsisdn>>>()
  private val myPrize = MutableLiveData<SimpleResource<JalnetecMyPrizeModel>>()

  fun selectMsisdn(
    redeemId: Long?,
    msisdn: String?
  ) {
    // A null id or MSISDN posts an error resource at once and makes no request, so observers still
    // get a final state.
    if(redeemId == null || msisdn == null) {
      myPrize.postValue(SimpleResource.error(Throwable("no code/msisdn")))
      return
    }
    repository.getMyPrize(redeemId, msisdn)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        myPrize.postValue(SimpleResource.success(it))
      }, {
        myPrize.postValue(SimpleResource.error(it))
      })
      .addTo(disposables)
  }

  fun loadEligibleMsisdns(redeemId: Long?) {
    if(redeemId == null) {
      // The error text matches selectMsisdn, although only the id is checked here.
      eligibleMsisdns.postValue(SimpleResource.error(Throwable("no code/msisdn")))
      return
    }
    repository.getEligibleMsisdns(redeemId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        eligibleMsisdns.postValue(SimpleResource.success(it))
      }, {
        eligibleMsisdns.postValue(SimpleResource.error(it))
      })
      .addTo(disposables)
  }

  override fun onCleared() {
    super.onCleared()
    // Disposing cancels requests still in flight, so no result is posted after the ViewModel is
    // cleared.
    disposables.dispose()
  }

  // Returns the mutable holder itself, so callers can also post to it.
  fun getMyPrize() : MutableLiveData<SimpleResource<JalnetecMyPrizeModel>> {
    return myPrize
  }

  fun getEligibleMsisdns() : MutableLiveData<SimpleResource<List<JalnetecEligibleMsisdn>>> {
    return eligibleMsisdns
  }
}
