/*
 * Groups five optional string fields decoded from JSON and makes them Parcelable by writing each
 * one as a string. No presence flags are needed because Parcel strings can hold null themselves.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class BranchValue(
        @Json(name = "id") val id: String?,
        @Json(name = "value") val value: String?,
        @Json(name = "name") val name: String?,
        @Json(name = "logo") val logo: String?,
        @Json(name = "storeView") val storeView: String?
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        /**
         * The write order id, value, name, logo, storeView must match createFromParcel. Since
         * every field is a string, changing one side alone would swap fields without any error.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(value)
                parcel.writeString(name)
                parcel.writeString(logo)
                parcel.writeString(storeView)
        }

        class Creator : Parcelable.Creator<BranchValue> {
                override fun createFromParcel(parcel: Parcel): BranchValue {
                        // These positional arguments follow the constructor order, which is also
                        // the order the fields were written.
                        return BranchValue(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<BranchValue?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BranchValue> = Creator()
        }
}
