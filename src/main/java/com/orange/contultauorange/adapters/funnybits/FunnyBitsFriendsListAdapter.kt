/*
 * Backs a list of friend rows, each showing a friend's text and either a check mark when invited
 * or a contacts icon and editable field otherwise. As rows are built or recycled, the holder of
 * the row at the last position is kept in lastHolder. submit and setInputText act only through
 * that holder: submit reads its text, sorts it as phone or e-mail into the last friend and hands
 * that friend to the listener, or shows an error. The listener supplies the inflation context and
 * receives contact, submit and send-button callbacks.
 */
package com.orange.contultauorange.adapters.funnybits

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar

import com.google.android.material.textfield.TextInputLayout
import com.orange.contultauorange.R
import com.orange.contultauorange.model.funnybits.UserFriend
import com.orange.contultauorange.util.ContactValidator
import com.orange.contultauorange.util.onClick

import java.util.ArrayList

class FunnyBitsFriendsListAdapter(
        private val funnyBitsListViewListener: FunnyBitsListViewListener,
        private val friends: ArrayList<UserFriend.UserFriendViewPojo>
) : BaseAdapter() {
    /**
     * Starts with no views assigned, so getView must have bound the last position before submit or
     * setInputText touch its fields.
     */
    private var lastHolder: ViewHolder = ViewHolder(funnyBitsListViewListener)

    /**
     * Only appends to the shared list; the caller must refresh the list view for the new row to
     * appear.
     */
    fun addFriend(userFriend: UserFriend.UserFriendViewPojo) {
        friends.add(userFriend)
    }

    override fun getItem(position: Int) = friends[position]

    override fun getCount() = friends.size

    override fun getItemId(position: Int) = friends[position].hashCode().toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var rowView = view
        val viewHolder: ViewHolder
        // A new row gets its views looked up once and its holder stored in the tag, so recycled
        // rows reuse it without further lookups.
        if (rowView == null) {
            val inflater = LayoutInflater.from(funnyBitsListViewListener.getContext())
            rowView = inflater.inflate(R.layout.funnybits_friend_item, parent, false)
            viewHolder = ViewHolder(funnyBitsListViewListener)
            viewHolder.funnybitsFriendItemEt = rowView.findViewById<View>(R.id.funnybitsFriendItemEt) as EditText
            // A newly inflated last row updates lastHolder here; a recycled row bound to the last
            // position updates it below.
            if (isLastPosition(position)) {
                lastHolder = viewHolder
            }
            viewHolder.setInputLayout(rowView.findViewById<View>(R.id.funnybitsFriendItemEtLayout) as TextInputLayout)
            viewHolder.funnybitsFriendItemImgVContacts = rowView.findViewById<View>(R.id.funnybitsFriendItemImgVContacts) as ImageView
            viewHolder.funnybitsFriendItemImgV = rowView.findViewById<View>(R.id.funnybitsFriendItemImgVCheck) as ImageView
            viewHolder.funnybitsFriendItemProgressV = rowView.findViewById<View>(R.id.funnybitsFriendItemProgressV) as ProgressBar
            rowView.tag = viewHolder
        } else {
            viewHolder = rowView.tag as ViewHolder
            if (isLastPosition(position)) {
                lastHolder = viewHolder
            }
        }
        // bind also writes the current position into the friend item.
        viewHolder.bind(friends[position], position)

        return rowView as View
    }

    /**
     * With three friends only position 2 matches; with an empty list the target is -1, so no
     * position matches.
     */
    private fun isLastPosition(position: Int) = position == friends.size - 1

    fun getFriends(): ArrayList<UserFriend.UserFriendViewPojo> {
        return friends
    }

    /**
     * Validates the last row's text against the last friend in the list, so it expects that row
     * and that item to describe the same entry.
     */
    fun submit() {
        val friend = lastHolder.funnybitsFriendItemEt.text.toString()
        val userFriend = friends.last()
        var isValidated = false
        // The phone check runs first, so text accepted by both checks is stored as a phone number;
        // the other contact field is cleared so only one is set.
        when {
            ContactValidator.isPhoneNumber(friend) -> {
                userFriend.phoneNumber = friend
                userFriend.email = null
                isValidated = true
            }
            ContactValidator.isEmail(friend) -> {
                userFriend.email = friend
                userFriend.phoneNumber = null
                isValidated = true
            }
        }
        if (isValidated) {
            // The contacts icon is swapped for a progress bar while the listener handles the
            // submitted friend.
            lastHolder.funnybitsFriendItemImgVContacts.visibility = View.GONE
            lastHolder.funnybitsFriendItemProgressV.visibility = View.VISIBLE
            funnyBitsListViewListener.onFriendSubmitted(userFriend)
        } else {
            val errorMessage: String
            // Picks the error from the input's shape: text that passes the general phone pattern
            // but failed the stricter check gets the too-short message, text containing "@" gets
            // the e-mail message, and anything else gets the generic phone message.
            when {
                PhoneNumberUtils.isGlobalPhoneNumber(friend) -> errorMessage = "Numarul de telefon trebuie sa contina minim 10 cifre."
                friend.contains("@") -> errorMessage = "Adresa de e-mail nu este completata corect. Te rugam sa verifici."
                else -> errorMessage = "Numarul de telefon nu este completat corect."
            }
            // Uses the default argument true, turning the send button back on so the user can
            // retry after correcting the field.
            funnyBitsListViewListener.enableSendButton()
            showError(lastHolder.funnybitsFriendItemEt, errorMessage)
        }
    }

    fun setInputText(contactInfo: String) {
        lastHolder.funnybitsFriendItemEt.setText(contactInfo)
    }

    fun showError(inputField: EditText, error: String) {
        inputField.error = error
    }

    class ViewHolder(val funnyBitsListViewListener: FunnyBitsListViewListener) {

        lateinit var funnybitsFriendItemEt: EditText
        lateinit var funnybitsFriendItemImgV: ImageView
        lateinit var funnybitsFriendItemImgVContacts: ImageView
        lateinit var funnybitsFriendItemProgressV: ProgressBar

        // The input layout is accepted but not used.
        fun setInputLayout(inputLayout: TextInputLayout) {
        }

        fun bind(userFriend: UserFriend.UserFriendViewPojo, position: Int) {
            userFriend.position = position
            funnybitsFriendItemEt.setText(userFriend.textToDisplay)
            if (userFriend.invited) {
                funnybitsFriendItemImgV.visibility = View.VISIBLE
                funnybitsFriendItemImgVContacts.visibility = View.GONE
                funnybitsFriendItemEt.isEnabled = false
            } else {
                funnybitsFriendItemImgV.visibility = View.INVISIBLE
                funnybitsFriendItemImgVContacts.visibility = View.VISIBLE
                // A new click listener is set on every bind of a non-invited row, replacing the
                // one left by any earlier binding.
                funnybitsFriendItemImgVContacts.onClick { funnyBitsListViewListener.onContactsClick() }
                funnybitsFriendItemEt.isEnabled = true
            }
        }
    }

    interface FunnyBitsListViewListener {
        fun getContext(): Context?
        fun onFriendSubmitted(userFriend: UserFriend.UserFriendViewPojo)
        fun onContactsClick()
        fun enableSendButton(enabled: Boolean = true)
    }
}
