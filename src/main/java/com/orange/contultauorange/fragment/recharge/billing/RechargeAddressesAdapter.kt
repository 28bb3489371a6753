/*
 * Renders a filtered, selected-first slice of allAddresses as radio rows and tracks which one is
 * chosen. Callers set allAddresses and then call filterAddresses. That call rebuilds
 * visibleAddresses for the given mode, pins the first identity-missing address at the top, picks a
 * selection and reports the results through callbacks. The selection lives in the isSelected flags
 * of the shared AddressModel objects, so clearSelection and row taps change them in place and
 * every rebind reads them back.
 */
package com.orange.contultauorange.fragment.recharge.billing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.contultauorange.R
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setTextWithPrefix
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.view.common.UnderlineTextView
import java.util.Comparator
import app.recharge.model.AddressModel

class RechargeAddressesAdapter(
    private val context: Context,
    private val modifyTapped: () -> Unit,
    private val selectedAddress: (AddressModel) -> Unit
) : RecyclerView.Adapter<RechargeAddressesAdapter.AddressViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Mode from the last filterAddresses call. The selection helpers touch only addresses whose
     * isUserAddress equals it, plus identity-missing ones.
     */
    private var localMode: Boolean = true
    /**
     * These are the rows actually shown. The list is rebuilt only by filterAddresses, so changes
     * to allAddresses appear only after calling it again.
     */
    private var visibleAddresses = mutableListOf<AddressModel>()
    var allAddresses: List<AddressModel> = mutableListOf()

    /**
     * Searches all addresses for an identity-missing one, because the filter in filterAddresses
     * drops them from the visible list. When addressCount is positive and one exists, it goes to
     * the top; if it was already selected, the other selections in the mode are cleared first so
     * it stays the only checked row. New addresses are allowed only with a positive count and no
     * such address: count 2 with none gives true, and count 0 gives false.
     */
    private fun updateSelection(
        addressCount: Int,
        canAddNewAddress: (Boolean) -> Unit,
        hasLocalAddress: (AddressModel) -> Unit
    ) {
        val localAddress = allAddresses.firstOrNull { it.isIdentityMissing }
        if (addressCount > 0 && localAddress != null) {
            if (localAddress.isSelected == true) {

                clearSelection()

                localAddress.isSelected = true

            }
            visibleAddresses.add(0, localAddress)
            hasLocalAddress(localAddress)
        }

        canAddNewAddress(addressCount > 0 && localAddress == null)
    }

    private fun findSelectedAddress(): AddressModel? {
        // Uses the same mode rule as clearSelection, so a selected address from the other mode is
        // ignored.
        return visibleAddresses.firstOrNull {
            (it.isUserAddress == localMode || it.isIdentityMissing) && it.isSelected == true
        }
    }

    /**
     * Fallback when nothing is selected: marks the top row, which is the pinned identity-missing
     * address when one is present. The equal entry in allAddresses is marked too, in case it is a
     * distinct object. An empty list leaves everything unchanged.
     */
    private fun selectFirstAddress() {
        val firstAddress = visibleAddresses.firstOrNull()
        if (firstAddress != null) {
            firstAddress.isSelected = true

            val firstNonNullAddress = allAddresses.firstOrNull { it == firstAddress }

            firstNonNullAddress?.isSelected = true
        }
    }

    private fun clearSelection() {
        allAddresses
            .filter {
                it.isUserAddress == localMode || it.isIdentityMissing
            }
            .forEach {
                it.isSelected = false
            }
    }

    fun filterAddresses(
        localMode: Boolean,
        addressCount: Int,
        canAddNewAddress: (Boolean) -> Unit,
        hasLocalAddress: (AddressModel) -> Unit,
        hasSelectedAddress: (AddressModel?) -> Unit
    ) {
        visibleAddresses.clear()
        this.localMode = localMode

        val collection = allAddresses.filter { ad ->
            ad.isUserAddress == localMode && !ad.isIdentityMissing
        }
        // Sorting only moves already-selected addresses to the front; the sort is stable, so the
        // original order holds within each group.
        visibleAddresses = collection
            .sortedWith(AddressComparator())
            .toMutableList()

        updateSelection(addressCount, canAddNewAddress, hasLocalAddress)

        // The first lookup decides whether the fallback is needed. The second reports the final
        // choice, which is null only when no row is visible.
        val selectedAddress = findSelectedAddress()
        if (selectedAddress == null) {
            selectFirstAddress()
        }

        hasSelectedAddress(findSelectedAddress())

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val item = visibleAddresses[position]

        holder.streetLine.setTextWithPrefix(
            text = item.address?.formatStreet() ?: item.address?.streetName
        )

        holder.buildingLine.setTextWithPrefix(
            text = item.address?.formatApartmentAddress() ?: item.address?.fullAddress
        )

        holder.cityLine.setTextWithPrefix(
            text = item.address?.formatLocation()
        )

        // The modify link is visible only on the identity-missing row, though every row gets the
        // click listener.
        holder
            .modifyAddress
            .setVisible(item.isIdentityMissing)

        holder
            .modifyAddress
            .setOnClickAction {
                modifyTapped()
            }

        holder.radioButton.apply {
            isChecked = item.isSelected == true

            setButtonDrawable(
                if (item.isSelected == true) {
                    R.drawable.radio_button_checked
                } else {
                    R.drawable.radio_button_unchecked
                }
            )
        }

        // A tap clears the current mode's selection, marks this item's equal in allAddresses and
        // redraws every row. The new choice is reported when the rebind reaches the tapped row.
        holder.rootView.setOnClickAction {
            clearSelection()

            val localSelectedAddress = allAddresses.firstOrNull { it == item }
            localSelectedAddress?.isSelected = true

            notifyDataSetChanged()
        }

        // Fires on every bind of a checked row, so the same address can be reported repeatedly,
        // for example after each notifyDataSetChanged or on scrolling back into view.
        if (item.isSelected == true) {
            selectedAddress(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = inflater.inflate(
            R.layout.recharge_user_address_row,
            parent,
            false
        )
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int = visibleAddresses.size

    class AddressViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Each lookup uses !!, so a layout missing any of these ids fails as soon as the holder is
         * created.
         */
        val streetLine: TextView = rootView.findViewById(R.id.address_street_line)!!
        val buildingLine: TextView = rootView.findViewById(R.id.address_building_line)!!
        val cityLine: TextView = rootView.findViewById(R.id.address_city_line)!!
        val radioButton: RadioButton = rootView.findViewById(R.id.rbAddress)!!
        val modifyAddress: UnderlineTextView = rootView.findViewById(R.id.modify_address)!!

    }

    // Orders selected addresses before unselected ones
    private class AddressComparator : Comparator<AddressModel> {

        /**
         * The arguments are swapped so true sorts before false: a selected a1 against an
         * unselected a2 gives compareValues(false, true) = -1, which places a1 first.
         */
        override fun compare(a1: AddressModel, a2: AddressModel): Int {
            return compareValues(a2.isSelected == true, a1.isSelected == true)
        }
    }
}
