/*
 * Holds a review count and an average score decoded from JSON and makes them Parcelable. Each
 * nullable number is written as an int flag, followed by the value only when it is present. The
 * Creator reads these flag and value pairs in the same order they were written.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class BranchReviewStatus(
        @Json(name = "totalReview") val totalReview: Int?,
        @Json(name = "avgScore") val avgScore: Double?
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // For example, totalReview 12 with avgScore null writes 1, 12, 0, and reading that
                // back gives 12 and null.
                if (totalReview != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(totalReview)
                } else {
                        parcel.writeInt(0)
                }

                if (avgScore != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(avgScore)
                } else {
                        parcel.writeInt(0)
                }
        }

        class Creator : Parcelable.Creator<BranchReviewStatus> {
                override fun createFromParcel(parcel: Parcel): BranchReviewStatus {
                        // Kotlin evaluates the arguments left to right, so the flag and value
                        // reads happen in the order they were written.
                        return BranchReviewStatus(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readDouble()
                        )
                }

                override fun newArray(size: Int): Array<BranchReviewStatus?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BranchReviewStatus> = Creator()
        }
}
