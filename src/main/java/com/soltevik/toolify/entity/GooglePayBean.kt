/*
 * Carries a payment record as fifteen nullable strings and implements Parcelable by hand.
 * writeToParcel writes the fields in declaration order, and Creator rebuilds the object by reading
 * them back by position into the constructor.
 */
package com.soltevik.toolify.entity

import android.os.Parcel
import android.os.Parcelable

data class GooglePayBean(
    var id: String? = null,
    var accountId: String? = null,
    var thirdOrderId: String? = null,
    var source: String? = null,
    var productCode: String? = null,
    var payTime: String? = null,
    var status: String? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var coins: String? = null,
    var productName: String? = null,
    var totalAmount: String? = null,
    var payAmount: String? = null,
    var currency: String? = null,
    var method: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the constructor's parameter order, because createFromParcel reads the
     * strings back by position. Adding or reordering a field on only one side shifts every later
     * value into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(accountId)
            writeString(thirdOrderId)
            writeString(source)
            writeString(productCode)
            writeString(payTime)
            writeString(status)
            writeString(createTime)
            writeString(updateTime)
            writeString(coins)
            writeString(productName)
            writeString(totalAmount)
            writeString(payAmount)
            writeString(currency)
            writeString(method)
        }
    }

    class Creator : Parcelable.Creator<GooglePayBean> {
        override fun createFromParcel(parcel: Parcel): GooglePayBean {
            // Each readString takes the next written string, nulls included, so the fifteen calls
            // fill id through method in turn.
            return GooglePayBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GooglePayBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayBean> = Creator()
    }
}
