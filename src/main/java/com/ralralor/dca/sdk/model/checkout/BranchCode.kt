/*
 * Carries a required code and an optional name, decoded from JSON by Moshi, and makes them
 * Parcelable. writeToParcel and the Creator must handle the two strings in the same order: code
 * first, then name.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class BranchCode(
        @Json(name = "code") val code: String,
        @Json(name = "name") val name: String?
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(code)
                parcel.writeString(name)
        }

        class Creator : Parcelable.Creator<BranchCode> {
                override fun createFromParcel(parcel: Parcel): BranchCode {
                        // The first string gets a non-null assertion because code is non-nullable,
                        // so a parcel whose first string is null throws here.
                        return BranchCode(
                                parcel.readString()!!,
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<BranchCode?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BranchCode> = Creator()
        }
}
