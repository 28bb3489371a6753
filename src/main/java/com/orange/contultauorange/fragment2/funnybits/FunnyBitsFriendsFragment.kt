/*
 * Shows the user's friends list for the funny bits feature and lets them add one friend at a time,
 * by typing or by picking a phone contact. In onActivityCreated the fragment gets the view model,
 * subscribes to its two LiveData streams and starts loading. Status updates drive the loading
 * shimmer, error dialogs and showFriends, which rebuilds the adapter and binds it to the layout.
 * The adapter calls back into onContactsClick, onFriendSubmitted and enableSendButton; a submitted
 * friend goes to viewModel.addFriend, and the returned list is shown again. Most methods use
 * requireView, so they must only run while the fragment's view exists.
 */
package com.orange.contultauorange.fragment2.funnybits

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.orange.contultauorange.R
import app.deeplink.FragmentNavigation
import com.orange.contultauorange.adapters.funnybits.FunnyBitsFriendsListAdapter
import com.orange.contultauorange.adapters.funnybits.FunnyBitsFriendsListAdapter.FunnyBitsListViewListener
import com.orange.contultauorange.base.loading.LoadingView
import com.orange.contultauorange.di.ViewModelFactory
import com.orange.contultauorange.fragment.common.BaseFragment
import com.orange.contultauorange.model.funnybits.AddUserFriendStatusLiveData
import com.orange.contultauorange.model.funnybits.UserFriend
import com.orange.contultauorange.model.funnybits.UserFriend.UserFriendViewPojo
import com.orange.contultauorange.model.funnybits.UserFriendStatusLiveData
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.DialogHelper
import com.orange.contultauorange.util.DialogUtils
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.PermissionHelper
import com.orange.contultauorange.util.onClick
import com.orange.contultauorange.view.MainToolbarView
import com.orange.contultauorange.view.custom.linearlayout.AdapterBackedLinearLayout
import com.orange.contultauorange.view.funnybits.FunnyBitsHeaderView
import com.orange.contultauorange.viewmodel.funnybits.FunnyBitsFriendsViewModel
import com.orange.contultauorange.viewmodel.util.Status
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FunnyBitsFriendsFragment : BaseFragment(), FunnyBitsListViewListener, LoadingView {

  companion object {
    fun newInstance(): FunnyBitsFriendsFragment {
      val fragment = FunnyBitsFriendsFragment()
      return fragment
    }
  }

  /**
   * Filled by AndroidSupportInjection in onAttach, which runs before onActivityCreated reads it.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  private lateinit var viewModel: FunnyBitsFriendsViewModel

  /**
   * Stays null until the first successful load, so adapter calls made before then do nothing.
   */
  private var friendsAdapter: FunnyBitsFriendsListAdapter? = null

  /**
   * Once the loaded list holds this many friends, the add button shows the limit dialog instead of
   * adding a row.
   */
  private val friendLimit = 10

  /**
   * Matched in onActivityResult to recognise the contact picker's result.
   */
  private val pickContactRequestCode = 855

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    viewModel = ViewModelProviders.of(this, viewModelFactory)
        .get(FunnyBitsFriendsViewModel::class.java)

    observeUserFriendStatus()
    // Registering only when there is no observer yet keeps a second observer off the same
    // LiveData. A duplicate observer would show the friend-added dialog twice for one result.
    if (!viewModel.addUserFriendStatus().hasObservers()) observeAddUserFriendStatus()

    loadFriends()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    AndroidSupportInjection.inject(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_funnybits_friends, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<MainToolbarView>(R.id.mainToolbarFunnyBitsFriends)!!
        .setOnBackListener { (activity as? FragmentNavigation)?.pop() }

    requireView().findViewById<FunnyBitsHeaderView>(R.id.funnybitsFriendsHeaderView)!!
        .showFriendsState()

    // Does nothing until showFriends has created the adapter.
    requireView().findViewById<Button>(R.id.funnybitsFriendSendBtn)!!.onClick {
      getFriendsAdapter()?.submit()
    }
  }

  override fun onContactsClick() {
    pickContact()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    // A non-OK result is only logged, whatever the request code. An OK result with any other code
    // is ignored.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        pickContactRequestCode -> {

          var phoneNumber: String? = null
          // The phone number is read only when both a context and a result intent exist. Otherwise
          // it stays null and the input is left unchanged.
          context?.let { context -> intent?.let { result -> phoneNumber = ContactsHelper.getPhoneFromPickResult(context, result) } }

          if (phoneNumber != null) {
            friendsAdapter?.setInputText(phoneNumber!!)
          }
        }
      }
    } else {
      Logger.d(FunnyBitsFriendsFragment::class.java.simpleName, "Failed to pick contact")
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    val activity = activity
    if (activity != null) {
      if (requestCode == PermissionHelper.REQUEST_PERMISSION_READ_CONTACTS) {
        // An empty result, as from an interrupted request, counts as a denial. Only index 0 is
        // checked because pickContact requests a single permission.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          pickContact()
        } else {
          // If a rationale can still be shown, the denial is silent and the user can tap contacts
          // again.
          if (!(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS))) {
            // permission read contacts is never ask. user should turn this on from app settings
            showTurnPermissionReadContactsOnDialog()
          }
        }
      }
    }
  }

  /**
   * Adds a blank row, shows the send button and disables the add button. This allows only one
   * unsent row until showFriends re-enables the button.
   */
  fun addEmptyFriendRow() {
    enableSendButton()
    friendsAdapter?.run {
      addFriend(UserFriendViewPojo(invited = false))
      notifyDataSetChanged()
      setAddButtonEnabled(false)
    }
  }


  fun getFriendsAdapter(): FunnyBitsFriendsListAdapter? {
    return friendsAdapter
  }

  fun loadFriends() {
    viewModel.loadFriends()
  }

  /**
   * Without the permission this only requests it. A grant comes back through
   * onRequestPermissionsResult, which calls this again to open the picker.
   */
  fun pickContact() {
    val activity = activity
    if (activity != null) {

      if (!PermissionHelper.hasPermissionReadContacts(activity)) {
        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), PermissionHelper.REQUEST_PERMISSION_READ_CONTACTS)
      } else {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        startActivityForResult(intent, pickContactRequestCode)
      }
    }
  }

  fun showFriendAddedDialog() {
    DialogUtils.showOkDialog(
        activity,
        getString(R.string.funnybits_title),
        getString(R.string.funnybits_friends_friend_added),
        DismissDialogListener,
        getString(R.string.cancel_pop_up))
  }

  fun showFriendLimitDialog() {
    DialogUtils.showOkDialog(
        activity,
        getString(R.string.funnybits_title),
        getString(R.string.funnybits_friends_limit_reach),
        DismissDialogListener2,
        getString(R.string.cancel_pop_up))
  }

  /**
   * Maps each friend to one view item in the same order; an empty list gives an empty result.
   */
  fun toViewPojos(friends: List<UserFriend>): ArrayList<UserFriendViewPojo> {
    val result = ArrayList<UserFriendViewPojo>()
    for (friend in friends) {
      result.add(UserFriendViewPojo(friend))
    }
    return result
  }

  /**
   * Builds a new adapter each time, so any unsent rows are dropped. The click listener captures
   * this list's size: with 9 friends a tap adds a row, and with 10 it shows the limit dialog.
   */
  fun showFriends(friends: List<UserFriend>) {
    setAddButtonEnabled()
    val button = requireView().findViewById<Button>(R.id.funnybitsFriendsAddNewBtn)!!

    button.onClick {
      if (friends.size < friendLimit) addEmptyFriendRow()
      else showFriendLimitDialog()
    }

    if (friends.isNotEmpty()) {
      button.text = getString(R.string.funnybits_add_another_new_friend_button)
    } else {
      button.text = getString(R.string.funnybits_add_new_friend_button)
    }

    friendsAdapter = FunnyBitsFriendsListAdapter(this, toViewPojos(friends))
    requireView().findViewById<AdapterBackedLinearLayout>(R.id.adapterLinearLayout)!!
        .setAdapter(friendsAdapter)
  }

  /**
   * A null message shows nothing. Otherwise the send button is shown again so the user can retry
   * after a failed submit.
   */
  fun showError(message: String?) {
    if (message == null) return
    if (context != null) {
      DialogUtils.showDialog(context, "Ups!", message)
      enableSendButton()
    }
  }

  /**
   * The shimmer and the add button swap visibility. While loading the shimmer is visible and the
   * add button is gone, and the reverse once loading ends.
   */
  override fun showLoading(loading: Boolean) {
    val shimmerLayout = requireView().findViewById<View>(R.id.shimmerFriendsLoadingLayout)!!
    shimmerLayout.visibility = if (loading) View.VISIBLE else View.GONE

    val addFriendsBtn = requireView().findViewById<Button>(R.id.funnybitsFriendsAddNewBtn)!!
    addFriendsBtn.visibility = if (loading) View.GONE else View.VISIBLE
  }

  fun showTurnPermissionReadContactsOnDialog() {
    val activity = activity
    if (activity != null) {
      DialogHelper.showDialog(activity, DialogHelper.settingsAction(this), messageRes = R.string.read_contacts_permission_question)
    }
  }


  /**
   * Hides the send button while the request runs. It comes back through showError on failure, or
   * when addEmptyFriendRow adds another row.
   */
  override fun onFriendSubmitted(userFriend: UserFriendViewPojo) {
    enableSendButton(false)
    viewModel.addFriend(userFriend.phoneNumber, userFriend.email)
  }

  /**
   * Called with no argument from showFriends to re-enable adding after a row was added.
   */
  fun setAddButtonEnabled(enabled: Boolean = true) {
    val addButton = requireView().findViewById<Button>(R.id.funnybitsFriendsAddNewBtn)!!
    addButton.isEnabled = enabled
  }

  /**
   * Hides the button instead of disabling it, so it also takes no layout space.
   */
  override fun enableSendButton(enabled: Boolean) {
    val sendButton = requireView().findViewById<Button>(R.id.funnybitsFriendSendBtn)!!
    sendButton.visibility = if (enabled) View.VISIBLE else View.GONE
  }


  /**
   * Null results and statuses other than the three handled are ignored. A SHOW result without a
   * friends list only hides the loading state.
   */
  private fun observeUserFriendStatus() {
    viewModel.userFriendStatus().observe(this, Observer<UserFriendStatusLiveData> { result ->

      result?.let {
        when (it.status) {
          Status.ERORR -> {
            showLoading(false)
            showError(result.error)
          }
          Status.LOADING -> {
            showLoading()
          }
          Status.SHOW -> {
            showLoading(false)
            result.friends?.let { showFriends(it) }
          }
          else -> {
          }
        }
      }
    })
  }

  /**
   * On success the dialog is shown first, then the list is rebuilt from the returned friends. On
   * error the current adapter is bound again before the error dialog appears.
   */
  private fun observeAddUserFriendStatus() {
    viewModel.addUserFriendStatus().observe(this, Observer<AddUserFriendStatusLiveData> { result ->

      result?.let {
        when (it.status) {
          Status.ERORR -> {
            refreshAdapter()
            showError(result.error)
          }
          Status.SHOW -> {
            result.friends?.let {
              showFriendAddedDialog()
              showFriends(it)
            }
          }
          else -> {
          }
        }
      }
    })
  }

  /**
   * Binding the same adapter again makes the layout rebuild its rows from the adapter's current
   * data.
   */
  private fun refreshAdapter() {
    friendsAdapter?.getFriends()
    requireView().findViewById<AdapterBackedLinearLayout>(R.id.adapterLinearLayout)!!.setAdapter(friendsAdapter)
  }
}
