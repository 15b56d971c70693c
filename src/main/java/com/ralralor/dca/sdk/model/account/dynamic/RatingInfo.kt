/*
 * Carries a rating count and average, decoded by Moshi from JSON and passed between Android
 * components as a Parcelable.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RatingInfo (
    @Json(name = "total_count" ) val totalCount: Int?,
    @Json(name = "avarage" ) val Avarage: Double?
): Parcelable {

    /**
     * Android finds this companion by the name CREATOR to rebuild instances, so it must read
     * fields in the order writeToParcel writes them.
     */
    companion object CREATOR : Parcelable.Creator<RatingInfo> {
        override fun createFromParcel(parcel: Parcel): RatingInfo {
            // Each nullable value is preceded by a presence flag
            return RatingInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<RatingInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes totalCount, then Avarage, as flag 1 plus the value, or flag 0 alone; count 5 with a
     * null average gives ints 1, 5, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (totalCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalCount)
        }

        if (Avarage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(Avarage)
        }
    }
}
