/*
 * Carries a user's profile and social account fields and makes them Parcelable so they can pass
 * through Android Bundles and Intents; the secondary constructor reads back what writeToParcel
 * writes, in the same order, and CREATOR builds instances through it.
 */
package app.delivery

import android.os.Parcel
import android.os.Parcelable

data class UserEntity(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val socialType: String = "",
    val socialToken: String = "",
    val socialSecretKey: String = "",
    val accountId: String = "",
    val receiveOffersAndPromotions: Boolean = true,
    val phone: String = "",
) : Parcelable {
    /**
     * Reads must follow the write order in writeToParcel; each !! throws if a string reads back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(socialType)
        out.writeString(socialToken)
        out.writeString(socialSecretKey)
        out.writeString(accountId)
        // Stored as an int, 1 or 0; the constructor reads any nonzero value as true.
        out.writeInt(if (receiveOffersAndPromotions) 1 else 0)
        out.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEntity> = object : Parcelable.Creator<UserEntity> {
            override fun createFromParcel(parcel: Parcel): UserEntity {
                return UserEntity(parcel)
            }

            override fun newArray(size: Int): Array<UserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
