/*
 * Holds one subscription offer's display and billing fields and carries it between Android
 * components as a Parcelable. The two price getters split formattedPrice at the index from
 * findPriceStart into a symbol part and a number part, caching both in mySymbol and myPrice so
 * later calls skip the split. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order, and nullable total and startAnimation each get a 0/1 presence flag
 * ahead of their value.
 */
package com.soltevik.toolify.entity

import android.os.Parcel
import android.os.Parcelable
import utils.findPriceStart
import utils.trimNumber

data class SubscriptionBean(
    var id: String? = null,
    var tag: String? = "",
    var type: String = "",
    var desc: ArrayList<String>? = null,
    var isSelect: Boolean = false,
    var isClick: Boolean = true,
    var billingPeriod: String? = "",
    var priceAmountMicros: Float = 0f,
    var priceCurrencyCode: String? = "",
    var formattedPrice: String? = "",
    var total: Int? = 1,
    var tagImage:String? = "",
    var mySymbol:String? = "",
    var myPrice:String? = "",
    var startAnimation:Boolean? = false
) : Parcelable {
    // Currency symbol taken from formattedPrice; also caches the numeric part in myPrice
    val sumbol: String?
        get() {
            if (formattedPrice.isNullOrEmpty()) return ""
            if (mySymbol.isNullOrEmpty()) {
                // Either getter fills both caches at once, so after one split the other getter
                // returns its cached value. A result of -1 leaves both caches empty, and the split
                // is tried again on the next call.
                val findPriceStart = formattedPrice!!.findPriceStart()
                if (findPriceStart == -1) return ""
                mySymbol = formattedPrice!!.substring(0, findPriceStart)
                // For formattedPrice "$9.99" with a start index of 1, mySymbol becomes "$" and
                // myPrice becomes trimNumber applied to "9.99".
                myPrice = formattedPrice!!.substring(findPriceStart, formattedPrice!!.length)
                    .trimNumber()
            }
            return mySymbol
        }

    // Numeric part of formattedPrice; also caches the currency symbol in mySymbol
    val sumbolPrice: String?
        get() {
            if (formattedPrice.isNullOrEmpty()) return ""
            if (myPrice.isNullOrEmpty()) {
                val findPriceStart = formattedPrice!!.findPriceStart()
                if (findPriceStart == -1) return ""
                mySymbol = formattedPrice!!.substring(0, findPriceStart)
                myPrice = formattedPrice!!.substring(findPriceStart, formattedPrice!!.length)
                    .trimNumber()
            }
            return myPrice
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(tag)
            writeString(type)
            // A null desc is written as a null marker that createStringArrayList reads back as
            // null.
            writeStringList(desc)
            // Booleans travel as the ints 1 and 0 and are read back by comparing with 0.
            writeInt((if (isSelect) 1 else 0))
            writeInt((if (isClick) 1 else 0))
            writeString(billingPeriod)
            writeFloat(priceAmountMicros)
            writeString(priceCurrencyCode)
            writeString(formattedPrice)
            // A flag of 0 means total is null and no value follows. A flag of 1 means the int
            // follows, and createFromParcel reads the flag before the value.
            if (total == null) {
                writeInt(0)
            } else {
                writeInt(1)
            total?.let { writeInt(it) }
            }

            writeString(tagImage)
            // The cached symbol and price are parcelled too, so the copy does not need to split
            // formattedPrice again.
            writeString(mySymbol)
            writeString(myPrice)
            if (startAnimation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                startAnimation?.let { writeInt((if (it) 1 else 0)) }
            }

        }
    }

    class Creator : Parcelable.Creator<SubscriptionBean> {
        override fun createFromParcel(parcel: Parcel): SubscriptionBean {
            // Arguments are read in exactly the order writeToParcel wrote them. type takes !!
            // because it comes from a non-null field and so is never written as null.
            return SubscriptionBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,

                )

        }

        /**
         * Returns a typed array whose elements are all null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<SubscriptionBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionBean> = Creator()
    }
}
