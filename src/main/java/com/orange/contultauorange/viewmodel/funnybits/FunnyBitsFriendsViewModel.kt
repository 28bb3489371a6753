package com.orange.contultauorange.viewmodel.funnybits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.model.funnybits.AddUserFriendStatusLiveData
import com.orange.contultauorange.model.funnybits.UserFriendStatusLiveData
import com.orange.contultauorange.repository.FunnyBitsRepository
import com.orange.contultauorange.viewmodel.util.Status
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The friends page: the invited friends, and the outcome of inviting one more. */
class FunnyBitsFriendsViewModel @Inject constructor(private val repository: FunnyBitsRepository) : ViewModel() {

    private val friends = MutableLiveData<UserFriendStatusLiveData>()
    private val added = MutableLiveData<AddUserFriendStatusLiveData>()
    private val disposables = CompositeDisposable()

    fun userFriendStatus(): LiveData<UserFriendStatusLiveData> = friends

    fun addUserFriendStatus(): LiveData<AddUserFriendStatusLiveData> = added

    fun loadFriends() {
        friends.value = UserFriendStatusLiveData(Status.LOADING)
        disposables.add(repository.fetchUserFriends()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> friends.value = UserFriendStatusLiveData(Status.SHOW, list) },
                { e -> friends.value = UserFriendStatusLiveData(Status.ERORR, null, e.message) }))
    }

    /** Invites a friend by phone number or by e-mail address (the other one empty). */
    fun addFriend(phoneNumber: String?, email: String?) {
        added.value = AddUserFriendStatusLiveData(Status.LOADING)
        disposables.add(repository.addFriend(phoneNumber.orEmpty(), email.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list -> added.value = AddUserFriendStatusLiveData(Status.SHOW, list) },
                { e -> added.value = AddUserFriendStatusLiveData(Status.ERORR, null, e.message) }))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
