/*
 * Carries one product attribute decoded by Moshi from the JSON keys named in the @Json
 * annotations, and flattens it into an Android Parcel and back. A Parcel has no field names, so
 * writeToParcel and Creator.createFromParcel must handle the fields in the same fixed order.
 * Nullable numbers, the options map and both nested lists are each preceded by an int flag, 0 for
 * null and 1 for present, and collections also carry their size. Nested ProductContent and
 * HighlightedProductContent records are written inline by their own writeToParcel, so their
 * layouts become part of this one.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.parcelize.parcelableCreator

data class ProductAttribute(
    @Json(name = "field_type") val fieldType: String?,
    @Json(name = "attrCode") val attrCode: String?,
    @Json(name = "attrLabel") val attrLabel: String?,
    @Json(name = "options") val options: Map<String, String>?,
    @Json(name = "attrId") val attrId: Long?,
    @Json(name = "optionValue") val optionValue: String?,
    @Json(name = "optionLabels") val optionLabels: List<String>?,
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "sortOrder") val sortOrder: Double?,
    @Json(name = "visualType") val visualType: String?,
    @Json(name = "highlightedProductContent") val highlightedProductContent: List<HighlightedProductContent>?,
    @Json(name = "items") val productAttributeItems: List<ProductContent>?
) : Parcelable {
    /**
     * No file descriptors are held, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fieldType)
        out.writeString(attrCode)
        out.writeString(attrLabel)
        // Map layout is flag, size, then key and value alternating; an empty map writes 1 then 0
        // and reads back as an empty map, not null.
        if (options == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(options.size)
            options.forEach { out.writeString(it.key); out.writeString(it.value) }
        }
        if (attrId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(attrId)
        }
        out.writeString(optionValue)
        // Android's writeStringList writes a -1 length for null, and createStringArrayList turns
        // that back into null, so no separate flag is written here.
        out.writeStringList(optionLabels)
        out.writeString(id)
        out.writeString(name)
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sortOrder)
        }
        out.writeString(visualType)
        if (highlightedProductContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(highlightedProductContent.size)
            highlightedProductContent.forEach { it.writeToParcel(out, flags) }
        }
        if (productAttributeItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(productAttributeItems.size)
            productAttributeItems.forEach { it.writeToParcel(out, flags) }
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any reordering on either side
     * misaligns every field read after it.
     */
    class Creator : Parcelable.Creator<ProductAttribute> {
        override fun createFromParcel(parcel: Parcel): ProductAttribute {
            val fieldType = parcel.readString()
            val attrCode = parcel.readString()
            val attrLabel = parcel.readString()
            val optionsNull = parcel.readInt() == 0
            @Suppress("UNCHECKED_CAST")
            val options = if (optionsNull) {
                null
            } else {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in insertion order, so the map's iteration order
                // survives the round trip.
                val map = LinkedHashMap<String?, String?>(size)
                // In an indexed assignment Kotlin evaluates the index before the assigned value,
                // so the key is read before its value, matching the write order.
                repeat(size) { map[parcel.readString()] = parcel.readString() }
                map as Map<String, String>
            }
            val attrId = if (parcel.readInt() == 0) null else parcel.readLong()
            // Kotlin evaluates arguments left to right, so the inline reads below consume the
            // parcel in field order; moving an argument shifts every later read.
            return ProductAttribute(
                fieldType,
                attrCode,
                attrLabel,
                options,
                attrId,
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // For two highlighted entries the stream holds 1, then 2, then both records in
                    // sequence.
                    val size = parcel.readInt()
                    ArrayList<HighlightedProductContent>(size).also { list ->
                        repeat(size) { list.add(parcelableCreator<HighlightedProductContent>().createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<ProductContent>(size).also { list ->
                        repeat(size) { list.add(ProductContent.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        /**
         * Returns an empty array of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<ProductAttribute?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductAttribute> = Creator()
    }
}
