/*
 * Moshi maps the JSON start, end and isOpen keys into this Parcelable slot. writeToParcel and
 * Creator.createFromParcel must use the same field order: start, end, then the isOpen flag pair.
 * startTime and endTime reformat the raw strings on every access.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import app.extensions.toDisplayTime as formatTime
import com.squareup.moshi.Json

data class TimeSlot(
    @Json(name = "start") val start: String?,
    @Json(name = "end") val end: String?,
    @Json(name = "isOpen") val isOpen: Boolean?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(start)
        out.writeString(end)
        // A nullable Boolean is written as a presence flag followed by its value
        if (isOpen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isOpen) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    val startTime: String? get() {
        // A null start gives null without calling formatTime.
        return if (start != null) start.formatTime() else null
    }

    val endTime: String? get() {
        return if (end != null) end.formatTime() else null
    }

    class Creator : Parcelable.Creator<TimeSlot> {
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            // Reads in the order writeToParcel writes; a first int of 0 restores null, otherwise
            // the next int is true when nonzero.
            return TimeSlot(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TimeSlot?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSlot> = Creator()
    }
}
