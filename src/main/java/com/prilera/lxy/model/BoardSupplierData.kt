/*
 * Holds sixteen supplier dashboard counts and implements Parcelable so one instance can be put
 * into an Intent or Bundle and rebuilt on the other side. The secondary constructor and
 * writeToParcel must walk the fields in the same order for the round trip to work.
 */
package com.prilera.lxy.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 供应商看板
 * */
data class BoardSupplierData(
    /**
     * 采购审批
     */
    val approvedCount: Int,
    /**
     * 供应商已取消采购
     */
    val cancelledCount: Int,
    /**
     * 待确认采购单
     */
    val confirmCount: Int,
    /**
     * erp采购单修改
     */
    val erpChangeCount: Int,
    /**
     * 采购单过期提醒
     */
    val expiredCount: Int,
    /**
     * 供应商已修改采购单
     */
    val modifiedCount: Int,
    /**
     * 新的采购单
     */
    val newCount: Int,
    /**
     * 采购单即将过期提醒
     */
    val overdueCount: Int,
    /**
     * 待审核采购发票
     */
    val reviewCount: Int,
    /**
     * 验收单审批
     */
    val reviewInvoiceCount: Int,
    /**
     * 采购申请审核
     */
    val reviewPurchaseCount: Int,
    /**
     * 待提交采购申请
     */
    val toSubmitPurchaseCount: Int,
    /**
     * 待到货中包裹
     */
    val transitCount: Int,
    /**
     * 未收货采购单
     */
    val undeliveredCount: Int,
    /**
     * 异常入库提醒
     */
    val unusualStorageCount: Int,
    /**
     * 供应商已签收采购单待开发票
     */
    val acceptanceInvoiceCount: Int
) : Parcelable {
    /**
     * Reads the counts back in declaration order, which must match writeToParcel exactly. A parcel
     * stores no field names, so adding, removing or reordering a field in only one of the two
     * places shifts every later value into the wrong property without any error.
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
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Writes each count as a plain int in primary-constructor order; flags goes unused.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(approvedCount)
        parcel.writeInt(cancelledCount)
        parcel.writeInt(confirmCount)
        parcel.writeInt(erpChangeCount)
        parcel.writeInt(expiredCount)
        parcel.writeInt(modifiedCount)
        parcel.writeInt(newCount)
        parcel.writeInt(overdueCount)
        parcel.writeInt(reviewCount)
        parcel.writeInt(reviewInvoiceCount)
        parcel.writeInt(reviewPurchaseCount)
        parcel.writeInt(toSubmitPurchaseCount)
        parcel.writeInt(transitCount)
        parcel.writeInt(undeliveredCount)
        parcel.writeInt(unusualStorageCount)
        parcel.writeInt(acceptanceInvoiceCount)
    }

    /**
     * Returns 0 because the object holds only ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds the static CREATOR field that Parcelable
     * requires when it unmarshals this type.
     */
    companion object CREATOR : Parcelable.Creator<BoardSupplierData> {
        override fun createFromParcel(parcel: Parcel): BoardSupplierData {
            return BoardSupplierData(parcel)
        }

        /**
         * Allocates a null-filled array of the given size for the framework to fill when it
         * unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<BoardSupplierData?> {
            return arrayOfNulls(size)
        }
    }
}
