/*
 * Carries fifteen dashboard counts and can be passed through a Parcel. The Parcel constructor
 * reads fifteen ints in declaration order, writeToParcel writes them in that same order, and
 * CREATOR rebuilds instances from that constructor. Any field that is added, removed or reordered
 * must change both sides together.
 */
package com.prilera.lxy.model

import android.os.Parcel
import android.os.Parcelable

/**
 * <响应参数：工作台核心业务数>
 *
 */
data class BoardCoreData(val approvedCount: Int,
                         val cancelledCount: Int,
                         val confirmCount: Int,
                         val erpChangeCount: Int,
                         val expiredCount: Int,
                         val modifiedCount: Int,
                         val newCount: Int,
                         val overdueReviewCount: Int,
                         val reviewCount: Int,
                         val reviewInvoiceCount: Int,
                         val reviewPurchaseCount: Int,
                         val reviewSupplierCount: Int,
                         val transitCount: Int,
                         val undeliveredCount: Int,
                         val unusualStorageCount: Int) : Parcelable {
    /**
     * A Parcel stores no field names, so the nth int read goes to the nth property. If the writes
     * of approvedCount and cancelledCount were swapped, a count of 3 approved and 7 cancelled
     * would come back as 7 approved and 3 cancelled.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    // 写入顺序与 Parcel 构造函数的读取顺序一致
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // Each write is a safe call, so a null parcel silently writes nothing.
        parcel?.writeInt(approvedCount)
        parcel?.writeInt(cancelledCount)
        parcel?.writeInt(confirmCount)
        parcel?.writeInt(erpChangeCount)
        parcel?.writeInt(expiredCount)
        parcel?.writeInt(modifiedCount)
        parcel?.writeInt(newCount)
        parcel?.writeInt(overdueReviewCount)
        parcel?.writeInt(reviewCount)
        parcel?.writeInt(reviewInvoiceCount)
        parcel?.writeInt(reviewPurchaseCount)
        parcel?.writeInt(reviewSupplierCount)
        parcel?.writeInt(transitCount)
        parcel?.writeInt(undeliveredCount)
        parcel?.writeInt(unusualStorageCount)
    }

    /**
     * Returning 0 sets no content flags, which fits since only ints are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks for.
     */
    companion object CREATOR : Parcelable.Creator<BoardCoreData> {
        override fun createFromParcel(parcel: Parcel): BoardCoreData {
            return BoardCoreData(parcel)
        }

        /**
         * The array starts filled with nulls; the caller fills its elements later.
         */
        override fun newArray(size: Int): Array<BoardCoreData?> {
            return arrayOfNulls(size)
        }
    }
}
