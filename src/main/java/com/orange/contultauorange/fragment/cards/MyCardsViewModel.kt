/*
 * Runs the default-card load and the card delete against RechargeStore on the IO scheduler. Each
 * result is published as a SimpleResource through LiveData, moving from loading to either success
 * or error. All subscriptions go into one CompositeDisposable, which is released in onCleared.
 */
package com.orange.contultauorange.fragment.cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.RechargeStore
import app.recharge.model.CardModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.cards.DeleteCardDTO
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@HiltViewModel class MyCardsViewModel @Inject constructor(
  private val rechargeUseCase: RechargeStore
) : ViewModel() {

  val defaultCardResult: MutableLiveData<SimpleResource<List<CardModel>>> = MutableLiveData()
  val deleteCardResult: MutableLiveData<SimpleResource<DeleteCardDTO>> = MutableLiveData()
  private val disposables = CompositeDisposable()

  fun deleteCard(id: String) {
    // Loading is posted before subscribing so the observer can show progress at once. postValue
    // allows the call from any thread.
    deleteCardResult.postValue(SimpleResource.loading())
    rechargeUseCase.deleteCard(id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        deleteCardResult.postValue(SimpleResource.success(it))
      }, {
        deleteCardResult.postValue(SimpleResource.error(it))
      })
      .addTo(disposables)
  }

  fun loadDefaultCard() {
    defaultCardResult.postValue(SimpleResource.loading())
    // The default card is turned into an Observable before scheduling, and each value it emits is
    // posted as a separate success.
    rechargeUseCase.getDefaultCard()
      .toObservable()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        defaultCardResult.postValue(SimpleResource.success(it))
      }, {
        defaultCardResult.postValue(SimpleResource.error(it))

      })
      .addTo(disposables)
  }

  override fun onCleared() {
    super.onCleared()
    // Disposing cancels requests still in flight, so their callbacks no longer post to LiveData
    // after the view model is cleared.
    disposables.dispose()
  }

}
