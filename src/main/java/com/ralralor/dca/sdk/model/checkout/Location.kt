/*
 * Holds latitude and longitude as strings, read by Moshi from keys lat and lon, and implements
 * Parcelable by hand through the CREATOR field and Creator class.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Location(
    @Json(name = "lat")
    val lat: String?,
    @Json(name = "lon")
    val long: String?,
):Parcelable {
    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<Location> = Creator()
    }
    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Fields are read in the order writeToParcel writes them, lat then long; swapping
            // either side swaps the coordinates.
            val lat = parcel.readString()
            val long = parcel.readString()
            return Location(lat, long)
        }

        override fun newArray(size: Int): Array<Location?> {
            return Array<Location?>(size) { null }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(lat)
        out.writeString(long)
    }
}
