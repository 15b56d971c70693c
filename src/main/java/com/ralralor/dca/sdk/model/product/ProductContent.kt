/*
 * Holds one piece of product content decoded by Moshi and writes it to an Android Parcel field by
 * field in declaration order. The writer and the Creator that reads it back share that order as an
 * implicit contract. id and sortOrder get a 0/1 null flag before their double, the string fields
 * rely on Parcel's own null handling, and items is written as flag, count, then each
 * ProductContentItems record inline. ProductAttribute embeds these records in its own parcel, so
 * this layout is part of that layout too.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.ArrayList

data class ProductContent(
    @Json(name = "id") val id: Double?,
    @Json(name = "name") val name: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "unitOfMeasure") val unitOfMeasure: String?,
    @Json(name = "backgroundColor") val backgroundColor: String?,
    @Json(name = "nameTextColor") val nameTextColor: String?,
    @Json(name = "valueTextColor") val valueTextColor: String?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "sortOrder") val sortOrder: Double?,
    @Json(name = "items") val items: List<ProductContentItems>?
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null id writes only the int 0; a present one writes 1 followed by the double.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(id)
        }
        // writeString accepts null and readString returns it, so these eight strings need no
        // presence flag.
        out.writeString(name)
        out.writeString(value)
        out.writeString(unitOfMeasure)
        out.writeString(backgroundColor)
        out.writeString(nameTextColor)
        out.writeString(valueTextColor)
        out.writeString(icon)
        out.writeString(description)
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sortOrder)
        }
        // Two items write 1, 2, then both records; an empty list writes 1, 0 and reads back as an
        // empty list rather than null.
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            items.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<ProductContent> {
        override fun createFromParcel(parcel: Parcel): ProductContent {
            // The flag has to be consumed before the double; otherwise the double would be read
            // from the wrong position.
            val idNull = parcel.readInt() == 0
            val id = if (idNull) null else parcel.readDouble()
            val name = parcel.readString()
            val value = parcel.readString()
            val uom = parcel.readString()
            val bg = parcel.readString()
            val nameColor = parcel.readString()
            val valueColor = parcel.readString()
            val icon = parcel.readString()
            val desc = parcel.readString()
            val sortOrder = if (parcel.readInt() == 0) null else parcel.readDouble()
            val items = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // Capacity is the written count; each record is read by
                // ProductContentItems.CREATOR, which must consume exactly what its writeToParcel
                // wrote.
                ArrayList<ProductContentItems>(size).also { list ->
                    repeat(size) { list.add(ProductContentItems.CREATOR.createFromParcel(parcel)) }
                }
            }
            // The locals uom, bg, nameColor and valueColor map to unitOfMeasure, backgroundColor,
            // nameTextColor and valueTextColor; here only constructor order matters, since every
            // read has already happened.
            return ProductContent(id, name, value, uom, bg, nameColor, valueColor, icon, desc, sortOrder, items)
        }

        override fun newArray(size: Int): Array<ProductContent?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductContent> = Creator()
    }
}
