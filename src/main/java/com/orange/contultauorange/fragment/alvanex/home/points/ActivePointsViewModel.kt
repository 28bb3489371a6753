/*
 * Turns the repository's activePointsSubject stream into the LiveData the points screen observes.
 * The subscription starts in init and lives until onCleared disposes it. Each resource is mapped
 * by handleResource: ERROR is posted as a zero-valued success, a SUCCESS whose data reports
 * isNull() as loading, and any other SUCCESS unchanged. Other statuses post nothing.
 */
package com.orange.contultauorange.fragment.alvanex.home.points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.obvito.JalnetecRepository

class ActivePointsViewModel (
    private var jalnetecUseCase: JalnetecRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()  // store subs

    val data = MutableLiveData<SimpleResource<ActivePointsModel?>>()

    init {
        // doOnNext sits before observeOn, so handleResource may run off the main thread; postValue
        // hands the value to the main thread either way.
        jalnetecUseCase.activePointsSubject
            .doOnNext { resource ->
                handleResource(this, resource)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .addTo(disposables) // disposed together with the ViewModel in onCleared
    }

    private fun handleResource(vm: ActivePointsViewModel, resource: SimpleResource<ActivePointsModel?>) {
        if (resource.status == SimpleStatus.ERROR) {
            vm.data.postValue(SimpleResource.success(ActivePointsModel(availablePinatas = 0, availablePoints = 0)))
        }
        if (resource.status == SimpleStatus.SUCCESS) {
            if (resource.data?.isNull() == true) {
                vm.data.postValue(SimpleResource.loading())
            } else {
                vm.data.postValue(SimpleResource.success(resource.data))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
