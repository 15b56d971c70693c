/*
 * Describes a delivery type with its code, name and review areas, read from JSON by Moshi and
 * passed through an Android Parcel. writeToParcel and Creator.createFromParcel must keep the same
 * order: code, name, then the optional review-area list.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class DeliveryTypes(
    @Json(name = "code") val code: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "review_areas") val reviewAreas: List<BranchCode>?
) : Parcelable {
    companion object{
        @JvmField val CREATOR: Parcelable.Creator<DeliveryTypes> = Creator()
    }

    class Creator : Parcelable.Creator<DeliveryTypes> {
        // A presence flag precedes the list; the list itself is written as size followed by items.
        override fun createFromParcel(parcel: Parcel) = DeliveryTypes(
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt()==0) null else parcel.readInt().let { size -> ArrayList<BranchCode>(size).apply { repeat(size){add(BranchCode.CREATOR.createFromParcel(parcel))} } }
        )

        override fun newArray(size: Int): Array<DeliveryTypes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        with(out) {
            writeString(code)
            writeString(name)
            // A list of two branch codes is written as 1, 2, then each BranchCode's own parcel
            // data, which BranchCode.CREATOR must read back. A null list writes only 0, so the
            // reader skips the size.
            if (reviewAreas == null) out.writeInt(0)
            else{
                out.writeInt(1)
                out.writeInt(reviewAreas.size)
                reviewAreas.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }
    }
}
