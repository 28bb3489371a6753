/*
 * Exposes the repository's eligible-actions stream to the fragment as LiveData. The subscription
 * made in init lasts until onCleared. The fetch subscriptions started by refresh ignore their
 * results, so data changes only through refresh's loading value and through handleResource.
 */
package com.orange.contultauorange.fragment.alvanex.home.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.obvito.JalnetecRepository

class ActionsViewModel(private val jalnetecUseCase: JalnetecRepository) : ViewModel() {

  val data = MutableLiveData<SimpleResource<List<EligibleJalnetecActionModel>>>()

  private val disposables = CompositeDisposable()

  init {
    // doOnNext comes before observeOn, so handleResource runs on whichever thread the subject
    // emits on, which is why it writes with postValue.
    jalnetecUseCase.eligibleActionsSubject
      .doOnNext { resource -> handleResource(resource) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe()
      .addTo(disposables)
  }

  private fun fetchEligibleActions() {
    jalnetecUseCase.getEligibleJalnetecActions()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe()
      .addTo(disposables)
  }

  private fun fetchActivePoints() {
    jalnetecUseCase.getActivePoints()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe()
      .addTo(disposables)
  }

  fun refresh() {
    // The loading value is posted before the fetches start, so the screen leaves any earlier error
    // state at once.
    data.postValue(SimpleResource.loading())
    fetchActivePoints()
    fetchEligibleActions()
  }

  private fun handleResource(resource: SimpleResource<List<EligibleJalnetecActionModel>>) {
    if (resource.status == SimpleStatus.ERROR) {
      data.postValue(SimpleResource.error(resource.throwable))
    }

    if (resource.status == SimpleStatus.SUCCESS) {
      // A success without data is shown as loading rather than as an empty list.
      if (resource.data == null) {
        data.postValue(SimpleResource.loading())
      } else if (data.value?.data == null || data.value?.data != resource.data) {
        data.postValue(SimpleResource.success(resource.data))
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Disposes the stream subscription and any fetches still running.
    disposables.dispose()
  }
}
