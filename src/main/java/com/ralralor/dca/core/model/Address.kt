/*
 * Holds an address read from JSON through the Moshi field names and lets it pass between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must list the fields in
 * the same order. The nullable isDefault and coordinates are each preceded by a presence int.
 * newInstance fills the name and contact fields from a User, while toString and toTitle build
 * display text.
 */
package com.ralralor.dca.core.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class Address(
        @Json(name = "id")val id: String?,
        @Json(name = "firstname")val firstName: String?,
        @Json(name = "lastname")val lastName: String?,
        @Json(name = "telephone")val phone: String?,
        @Json(name = "email")val email: String?,
        @Json(name = "building_name")val building: String?,
        @Json(name = "city")val city: String?,
        @Json(name = "is_default")val isDefault: Boolean?,
        @Json(name = "country_id")val countryId: String?,
        @Json(name = "postcode")val postcode: String?,
        @Json(name = "street")val street: String?,
        @Json(name = "note")val note: String?,
        @Json(name = "area")val area: String?,
        @Json(name = "coordinates")val coordinates: Coordinates?,
        @Json(name = "address_identifier")val identifier: String?,
        @Json(name = "license_plate")val carPlate: String? = null,
    ): Parcelable {

    companion object {
        // This is to check for guest user address

        const val GUEST_ID = "-1"

        /**
         * JvmField exposes CREATOR as a static field, which is the name Android's Parcelable
         * mechanism looks up to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()

        fun newInstance(user: User?, id: String?, building: String?, city: String?,
                        isDefault: Boolean?, countryId: String?, postcode: String?, street: String?,
                        note: String?, area: String?, coordinates: Coordinates?, identifier: String?,
                        carPlate: String? = null
        ): Address {
            // When user is null, firstName, lastName, phone and email all become null.
            return Address(id, user?.firstName, user?.lastName, user?.phone, user?.email, building,
                    city, isDefault, countryId, postcode, street, note, area, coordinates,
                    identifier, carPlate
                )
        }
    }

    override fun toString(): String {
        // Joins with the default ", " separator, so building "A", street "B", area "C" and city
        // "D" give "A, B, C, D".
        return listOf(building, street, area, city).joinToString()
    }

    /**
     * Getting the title of the Address
     */
    fun toTitle(): String {
        // The first non-null value wins, so with identifier null and street "Main St" the title is
        // "Main St". An empty identifier is still non-null and is returned as-is.
        return identifier ?: street ?: area ?: city ?: ""
    }

    // 2 - Override methods

    override fun describeContents(): Int = 0

    // 3 - write address elements to the Parcel object

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(phone)
        out.writeString(email)
        out.writeString(building)
        out.writeString(city)
        // writing is Default to the out
        if (isDefault == null) {
            // A flag of 0 means null, and no value int follows.
            out.writeInt(0)
        } else {
            // A flag of 1 means a second int follows, holding 1 for true and 0 for false.
            out.writeInt(1)
            out.writeInt(if (isDefault) 1 else 0)
        }
        out.writeString(countryId)
        out.writeString(postcode)
        out.writeString(street)
        out.writeString(note)
        out.writeString(area)
        if (coordinates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Coordinates appends its own fields after the flag, and they are read back through
            // its parcelize creator.
            coordinates.writeToParcel(out, flags)
        }
        out.writeString(identifier)
        out.writeString(carPlate)
    }

    // 4 - Creator
    class Creator : Parcelable.Creator<Address> {
        // reads the Address back in the order it was written
        override fun createFromParcel(parcel: Parcel): Address {
            // Named arguments are evaluated in the order written, so each read matches the write
            // order. For isDefault, the value int is read only when the flag is non-zero.
            return Address(id = parcel.readString(), firstName = parcel.readString(),
                lastName = parcel.readString(), phone = parcel.readString(),
                email = parcel.readString(), building = parcel.readString(),
                city = parcel.readString(), isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                countryId = parcel.readString(), postcode = parcel.readString(),
                street = parcel.readString(), note = parcel.readString(), area = parcel.readString(),
                coordinates = if (parcel.readInt() == 0) null else {
                    // if the Object is present -> read the object from parcelable
                    parcelableCreator<Coordinates>().createFromParcel(parcel)
                }, identifier = parcel.readString(), carPlate = parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

}
