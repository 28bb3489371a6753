/*
 * Holds a card payment request, turns it into a BillingPaymentRequestDTO and implements Parcelable
 * by hand. The DTO takes the eight fields in declaration order. writeToParcel and createFromParcel
 * must keep the same field order, with saveCard taking one or two ints. paymentAmount, cardID and
 * saveCard are var, so they can be changed after construction.
 */
package com.orange.contultauorange.fragment.billing.model

import android.os.Parcel
import android.os.Parcelable
import com.orange.contultauorange.data.billing.BillingPaymentRequestDTO

data class BillingPaymentRequestModel(
    var paymentAmount: String? = null,
    var cardID: String? = null,
    var saveCard: Boolean? = true,
    val returnUrl: String? = null,
    val customerNumber: String? = null,
    val msisdn: String? = null,
    val cardFirstName: String? = null,
    val cardLastName: String? = null,
) : Parcelable {

    fun toDto(): BillingPaymentRequestDTO {
        // The arguments are positional, so reordering either constructor would silently swap
        // same-typed strings.
        return BillingPaymentRequestDTO(
            paymentAmount, cardID, saveCard, returnUrl, customerNumber, msisdn, cardFirstName, cardLastName
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentAmount)
        out.writeString(cardID)
        // A null flag is written alone; otherwise a presence marker precedes the value
        saveCard.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // true is written as 1,1, false as 1,0, and null as a single 0.
                out.writeInt(if (it) 1 else 0)
            }
        }
        out.writeString(returnUrl)
        out.writeString(customerNumber)
        out.writeString(msisdn)
        out.writeString(cardFirstName)
        out.writeString(cardLastName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BillingPaymentRequestModel> {
        override fun createFromParcel(parcel: Parcel): BillingPaymentRequestModel = BillingPaymentRequestModel(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<BillingPaymentRequestModel?> = arrayOfNulls(size)
    }
}
