/*
 * Models one day of opening hours decoded from JSON, including a list of TimeSlot entries, and
 * makes it Parcelable. Nullable numbers and booleans are written after a 1/0 presence flag, and
 * the slot list after a flag and a count. The Creator must read the same fields in exactly the
 * same order. startTime and endTime are built from the raw start and end values each time they are
 * read.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import app.extensions.toDisplayTime

data class BranchDay(
        @Json(name = "dayOfWeek") val dayOfWeek: Int?,
        @Json(name = "day") val day: String?,
        @Json(name = "startTime") val start: String?,
        @Json(name = "endTime") val end: String?,
        @Json(name = "isOpen") val isOpen: Boolean?,
        @Json(name = "isOpenNow") val isOpenNow: Boolean?,
        @Json(name = "timeSlots") val timeSlots : List<TimeSlot>?
) : Parcelable {
        /**
         * Computed on every read, not stored: null when start is null, otherwise whatever
         * toDisplayTime returns.
         */
        val startTime: String?
                get() = start?.toDisplayTime()

        val endTime : String?
                get() = end?.toDisplayTime()

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The presence flag comes first: 1 means an int follows and 0 means nothing
                // follows, so null survives the round trip.
                if (dayOfWeek != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(dayOfWeek)
                } else {
                        parcel.writeInt(0)
                }

                parcel.writeString(day)
                parcel.writeString(start)
                parcel.writeString(end)
                // A boolean takes two ints when present: flag 1, then 1 for true or 0 for false.
                // For example, false writes 1,0 and null writes only 0.
                if (isOpen == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isOpen) 1 else 0)
                }

                if (isOpenNow == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isOpenNow) 1 else 0)
                }

                // Each slot writes itself inline after the count, so reading relies on
                // TimeSlot.CREATOR taking in exactly what TimeSlot's writeToParcel wrote.
                if (timeSlots != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(timeSlots.size)
                    for (slot in timeSlots) {
                        slot.writeToParcel(parcel, flags)
                    }
                } else {
                    parcel.writeInt(0)
                }
        }

        class Creator : Parcelable.Creator<BranchDay> {
                override fun createFromParcel(parcel: Parcel): BranchDay {
                        val dayOfWeek = if (parcel.readInt() == 0) null else parcel.readInt()
                        val day = parcel.readString()
                        val start = parcel.readString()
                        val end = parcel.readString()
                        // The flag is read first, and the value int is read only when the flag is
                        // non-zero; any non-zero value reads back as true.
                        val isOpen = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        val isOpenNow = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        // An empty list writes flag 1 and count 0, and it reads back as an empty
                        // list, not null.
                        val timeSlots = if (parcel.readInt() == 0) {
                                null
                        } else {
                                val count = parcel.readInt()
                                val list = ArrayList<TimeSlot>(count)
                                for (index in 0 until count) {
                                        list.add(TimeSlot.CREATOR.createFromParcel(parcel))
                                }
                                list
                        }
                        return BranchDay(dayOfWeek, day, start, end, isOpen, isOpenNow, timeSlots)
                }

                override fun newArray(size: Int): Array<BranchDay?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BranchDay> = Creator()
        }
}
