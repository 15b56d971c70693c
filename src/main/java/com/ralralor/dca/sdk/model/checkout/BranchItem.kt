/*
 * Holds one branch record that Moshi fills from JSON by the @Json field names, and copies it
 * across Android component boundaries through a hand-written Parcel layout. writeToParcel and
 * CREATOR.createFromParcel must read and write fields in exactly the same order. Each nullable
 * non-string field is preceded by an int flag: 0 for null and 1 for present. Lists then add their
 * size followed by each element's own parcel form, and strings go through writeString directly.
 * Two helpers derive values from the record: one finds the hours for a named day, the other builds
 * a delivery-time label from selectedDeliveryZone.
 */
package com.ralralor.dca.sdk.model.checkout

import android.os.Parcel
import android.os.Parcelable
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.squareup.moshi.Json
import java.util.Locale
import kotlinx.parcelize.parcelableCreator

/**
 * Every constructor property is nullable, so any JSON key may be absent. Callers must handle null
 * for each field, including id.
 */
data class BranchItem(
        @Json(name = "attribute_set_id")
        val attributeSetId: Int?,
        @Json(name = "created_at")
        val createdAt: String?,
        @Json(name = "updated_at")
        val updatedAt: String?,
        @Json(name = "organization")
        val organization: List<BranchValue>?,
        @Json(name = "brand")
        val brand: List<BranchValue>?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "country")
        val country: String?,
        @Json(name = "logo")
        val logo: String?,
        @Json(name = "deliveryZones")
        val deliveryZones: List<DeliveryZone>?,
        @Json(name = "schedule_later")
        val isScheduleLaterEnabled: Boolean?,
        @Json(name = "contact_info")
        val contactInfo: List<ContactInfo>?,
        @Json(name = "cuisine")
        val cuisine: List<BranchValue>?,
        @Json(name = "city")
        val city: BranchValue?,
        @Json(name = "district")
        val district: List<BranchValue>?,
        @Json(name = "identifier")
        val identifier: String?,
        @Json(name = "is_active")
        val isActive: Boolean?,
        @Json(name = "branch_type")
        val branchType: String?,
        @Json(name = "address")
        val address: String?,
        @Json(name = "description")
        val description: String?,
        @Json(name = "location")
        val location: Location?,
        @Json(name = "id")
        val id: Int?,
        @Json(name = "delivery_types")
        val deliveryTypes: List<DeliveryTypes>?,
        @Json(name = "payment_methods")
        val payment_methods: List<BranchCode>?,
        @Json(name = "days")
        var days: List<BranchDay>?,
        @Json(name = "polygon_points")
        val polygon_points: String?,
        @Json(name = "distance")
        val distance: String?,
        @Json(name = "reviewStatus")
        val reviewStatus: BranchReviewStatus?
) : Parcelable {
    // Because this is declared in the class body rather than the constructor, it is left out of
    // equals, hashCode, copy and toString, and writeToParcel never writes it. An instance rebuilt
    // from a Parcel therefore starts with this as null, and getDeliveryTimes depends on it.
    var selectedDeliveryZone: DeliveryZone? = null

    // Lowercases the argument with Locale.ENGLISH so the result does not change with the device
    // locale. It returns the first BranchDay whose day equals that text exactly. For example,
    // "Monday" matches a stored "monday" but not a stored "Monday". It returns null when days is
    // null or when nothing matches.
    fun getBranchHoursOfTheDay(day: String): BranchDay? {
        var hours: BranchDay? = null
        days?.let {
            // The inner it is the BranchDay being tested and hides the outer it, which is the
            // list. If several entries share a day, find keeps the first.
            hours = it.find { it.day == day.lowercase(Locale.ENGLISH) }
        }
        return hours
    }

    // A single time when min and max match, otherwise "min - max"
    fun getDeliveryTimes(): String {
        // With no selected zone, the safe call yields null, and toString on null gives the text
        // "null", so min and max are both "null".
        val max = selectedDeliveryZone?.maxDeliveryTime.toString()
        val min = selectedDeliveryZone?.minDeliveryTime.toString()
        return when {
            // Compares the string forms. For example, min 30 and max 30 give "30", while min 20
            // and max 40 give "20 - 40". With no selected zone both sides equal "null", so the
            // result is "null".
            max.equals(min) -> min
            else -> {
                "$min - $max"
            }
        }
    }

    // Naming the companion CREATOR lets the Parcelable framework find this creator on BranchItem.
    companion object CREATOR : Parcelable.Creator<BranchItem> {
        /**
         * Reads fields in the exact order writeToParcel wrote them. Any flag other than 0 counts
         * as present. A single field read out of order shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): BranchItem {
            // The first readInt is the presence flag, and the value is read only when the flag is
            // nonzero. Ints [1, 42] give 42, while [0] gives null and consumes one int.
            val attributeSetId = if (parcel.readInt() == 0) null else parcel.readInt()
            val createdAt = parcel.readString()
            val updatedAt = parcel.readString()
            val organization = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // The capacity is preset to the stored size, and repeat then reads exactly that
                // many elements. A stored size of 0 gives an empty list rather than null.
                ArrayList<BranchValue>(size).apply {
                    repeat(size) { _ ->
                        add(BranchValue.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val brand = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<BranchValue>(size).apply {
                    repeat(size) { _ ->
                        add(BranchValue.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val name = parcel.readString()
            val country = parcel.readString()
            val logo = parcel.readString()
            val deliveryZones = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<DeliveryZone>(size).apply {
                    repeat(size) { _ ->
                        add(DeliveryZone.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // Booleans travel as an int after the flag, and any nonzero value reads back as true.
            val isScheduleLaterEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val contactInfo = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<ContactInfo>(size).apply {
                    repeat(size) { _ ->
                        add(parcelableCreator<ContactInfo>().createFromParcel(parcel))
                    }
                }
            }
            val cuisine = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<BranchValue>(size).apply {
                    repeat(size) { _ ->
                        add(BranchValue.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // Single nested objects carry only the flag and then their own parcel form, with no
            // size.
            val city = if (parcel.readInt() == 0) null else BranchValue.CREATOR.createFromParcel(parcel)
            val district = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<BranchValue>(size).apply {
                    repeat(size) { _ ->
                        add(BranchValue.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // Strings have no flag here because readString returns null for a null written by
            // writeString.
            val identifier = parcel.readString()
            val isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val branchType = parcel.readString()
            val address = parcel.readString()
            val description = parcel.readString()
            val location = if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel)
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val deliveryTypes = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<DeliveryTypes>(size).apply {
                    repeat(size) { _ ->
                        add(DeliveryTypes.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val payment_methods = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<BranchCode>(size).apply {
                    repeat(size) { _ ->
                        add(BranchCode.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val days = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<BranchDay>(size).apply {
                    repeat(size) { _ ->
                        add(BranchDay.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val polygon_points = parcel.readString()
            val distance = parcel.readString()
            val reviewStatus = if (parcel.readInt() == 0) null else BranchReviewStatus.CREATOR.createFromParcel(parcel)

            // Arguments are positional and must follow the constructor's declaration order.
            // Swapping same-typed neighbours such as createdAt and updatedAt would still compile
            // but would mix up the values.
            return BranchItem(
                    attributeSetId,
                    createdAt,
                    updatedAt,
                    organization,
                    brand,
                    name,
                    country,
                    logo,
                    deliveryZones,
                    isScheduleLaterEnabled,
                    contactInfo,
                    cuisine,
                    city,
                    district,
                    identifier,
                    isActive,
                    branchType,
                    address,
                    description,
                    location,
                    id,
                    deliveryTypes,
                    payment_methods,
                    days,
                    polygon_points,
                    distance,
                    reviewStatus
            )
        }

        /**
         * The framework uses this when unparcelling arrays of BranchItem, and every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<BranchItem?> {
            return arrayOfNulls(size)
        }
    }

    // This layout must mirror createFromParcel field for field. Adding a field means changing the
    // constructor, this method and the reader in the same position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (attributeSetId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // attributeSetId is a val, so it is smart-cast to Int after the null check.
            out.writeInt(attributeSetId)
        }
        out.writeString(createdAt)
        out.writeString(updatedAt)
        if (organization == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes before the elements so the reader knows how many element reads to
            // make.
            out.writeInt(organization.size)
            for (item in organization) {
                item.writeToParcel(out, flags)
            }
        }
        if (brand == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(brand.size)
            for (item in brand) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(name)
        out.writeString(country)
        out.writeString(logo)
        if (deliveryZones == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(deliveryZones.size)
            for (item in deliveryZones) {
                item.writeToParcel(out, flags)
            }
        }
        // Writes the flag and then 1 for true or 0 for false, giving two ints whenever the value
        // is present.
        if (isScheduleLaterEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isScheduleLaterEnabled) 1 else 0)
        }
        if (contactInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(contactInfo.size)
            for (item in contactInfo) {
                item.writeToParcel(out, flags)
            }
        }
        if (cuisine == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cuisine.size)
            for (item in cuisine) {
                item.writeToParcel(out, flags)
            }
        }
        if (city == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Only the flag comes before the nested object. There is no size because city is a
            // single value.
            city.writeToParcel(out, flags)
        }
        if (district == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(district.size)
            for (item in district) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(identifier)
        if (isActive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isActive) 1 else 0)
        }
        out.writeString(branchType)
        out.writeString(address)
        out.writeString(description)
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        if (deliveryTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(deliveryTypes.size)
            for (item in deliveryTypes) {
                item.writeToParcel(out, flags)
            }
        }
        if (payment_methods == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(payment_methods.size)
            for (item in payment_methods) {
                item.writeToParcel(out, flags)
            }
        }
        // days is a var, so the compiler cannot smart-cast it after the null check, hence the !!
        // on the reads below.
        if (days == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(days!!.size)
            for (item in days!!) {
                item.writeToParcel(out, flags)
            }
        }
        // writeString accepts null, so string fields need no presence flag.
        out.writeString(polygon_points)
        out.writeString(distance)
        if (reviewStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reviewStatus.writeToParcel(out, flags)
        }
    }

    // Returning 0 declares that the parcelled form holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
