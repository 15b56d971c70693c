/*
 * Holds one product option, read from JSON through the Moshi field names, and lets it be passed
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so any change to one must be
 * mirrored in the other. Nullable numbers, booleans and the value list are each written with an
 * int presence flag first: 0 for null, 1 when a value follows. Nested option values are written
 * and read by ProductOptionValue's own writeToParcel and CREATOR.
 */
package com.ralralor.dca.sdk.model.product.dynamic

import android.os.Parcel
import android.os.Parcelable
import com.ralralor.dca.sdk.model.product.ProductOptionValue
import com.squareup.moshi.Json

/**
 * Represents product options
 */
public data class ProductOption(

    @Json(name = "option_id")
    val optionId: String?,

    @Json(name = "product_id")
    val productId: String?,

    @Json(name = "type")
    val type: String?,

    @Json(name = "is_require")
    val isRequire: Boolean?,

    @Json(name = "sku")
    val sku: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "max_characters")
    val maxCharacters: String?,

    @Json(name = "file_extension")
    val fileExtension: String?,

    @Json(name = "image_size_x")
    val imageSizeX: String?,

    @Json(name = "image_size_y")
    val imageSizeY: String?,

    @Json(name = "sort_order")
    val sortOrder: Double?,

    @Json(name = "min_required")
    val minRequired: String?,

    @Json(name = "max_permitted")
    val maxPermitted: Int?,

    @Json(name = "default_title")
    val defaultTitle: String?,

    @Json(name = "store_title")
    val storeTitle: String?,

    @Json(name = "title")
    val title: String?,

    @Json(name = "default_price")
    val defaultPrice: String?,

    @Json(name = "default_price_type")
    val defaultPriceType: String?,

    @Json(name = "store_price")
    val storePrice: String?,

    @Json(name = "store_price_type")
    val storePriceType: String?,

    @Json(name = "price")
    val price: Double?,

    @Json(name = "price_type")
    val priceType: String?,

    @Json(name = "values")
    val productOptionValues: List<ProductOptionValue>?,

    @Json(name = "special_price")
    val specialPrice: Double?,

    @Json(name = "is_discount")
    val isDiscount: Boolean?,

    @Json(name = "nested_option_visibility")
    val nestedOptionVisibility: String?,

    @Json(name = "has_base_group_price")
    val hasBaseGroupPrice: Boolean?,

) : Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [writeToParcel].
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    public override fun describeContents(): Int {
        // Returns 0, so no special content kinds such as file descriptors are reported for this
        // object.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings need no presence flag because Parcel.writeString accepts null and readString
        // gives null back.
        out.writeString(optionId)
        out.writeString(productId)
        out.writeString(type)
        // A Boolean takes one or two ints. For example, false writes 1 then 0, true writes 1 then
        // 1, and null writes only 0.
        if (isRequire == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isRequire) 1 else 0)
        }
        out.writeString(sku)
        out.writeString(description)
        out.writeString(maxCharacters)
        out.writeString(fileExtension)
        out.writeString(imageSizeX)
        out.writeString(imageSizeY)
        // A Double follows its flag only when present. For example, 2.5 writes 1 then 2.5, while
        // null writes only 0 so the reader skips the readDouble.
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(sortOrder)
        }
        out.writeString(minRequired)
        // The same flag pattern is used for the Int, so null and 0 stay distinct after a round
        // trip.
        if (maxPermitted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(maxPermitted)
        }
        out.writeString(defaultTitle)
        out.writeString(storeTitle)
        out.writeString(title)
        out.writeString(defaultPrice)
        out.writeString(defaultPriceType)
        out.writeString(storePrice)
        out.writeString(storePriceType)
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price)
        }
        out.writeString(priceType)
        // The list is written as a flag, a count and then each element inline. For example, two
        // values write 1, 2, element, element. An empty list writes 1 then 0 and comes back empty
        // rather than null.
        if (productOptionValues == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(productOptionValues.size)
            for (value in productOptionValues) {
                // Each element shares this parcel and the same flags, so its layout must match
                // what ProductOptionValue.CREATOR reads.
                value.writeToParcel(out, flags)
            }
        }
        if (specialPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(specialPrice)
        }
        if (isDiscount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDiscount) 1 else 0)
        }
        out.writeString(nestedOptionVisibility)
        // This is the last field written. Any field added after it must also be read at the end of
        // createFromParcel.
        if (hasBaseGroupPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasBaseGroupPrice) 1 else 0)
        }
    }

    // Rebuilds a ProductOption by reading the fields in exactly the order writeToParcel wrote
    // them. Reading one field out of place would shift every later value.
    public class Creator : Parcelable.Creator<ProductOption> {
        override fun createFromParcel(parcel: Parcel): ProductOption {
            val optionId = parcel.readString()

            val productId = parcel.readString()

            val type = parcel.readString()

            // A flag of 0 means null. Otherwise, any nonzero second int counts as true.
            val isRequire = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            val sku = parcel.readString()

            val description = parcel.readString()

            val maxCharacters = parcel.readString()

            val fileExtension = parcel.readString()

            val imageSizeX = parcel.readString()

            val imageSizeY = parcel.readString()

            // The flag is read before the double. This keeps the parcel position in step with the
            // writer's null branch.
            val sortOrder = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            val minRequired = parcel.readString()

            val maxPermitted = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val defaultTitle = parcel.readString()

            val storeTitle = parcel.readString()

            val title = parcel.readString()

            val defaultPrice = parcel.readString()

            val defaultPriceType = parcel.readString()

            val storePrice = parcel.readString()

            val storePriceType = parcel.readString()

            val price = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            val priceType = parcel.readString()

            // The element count is read only after a nonzero flag. With a count of 0, repeat adds
            // nothing and an empty list is returned.
            val productOptionValues = if (parcel.readInt() == 0) {
                null
            } else {
                val values = mutableListOf<ProductOptionValue>()
                // Each element is rebuilt in order from the current parcel position, which then
                // moves on to specialPrice.
                repeat(parcel.readInt()) {
                    values.add(
                        ProductOptionValue.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
                values
            }

            val specialPrice = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            val isDiscount = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            val nestedOptionVisibility = parcel.readString()

            val hasBaseGroupPrice = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            // The arguments are positional and follow the constructor's order, which is also the
            // order in which the fields were read.
            return ProductOption(
                optionId, productId, type, isRequire, sku, description,
                maxCharacters, fileExtension, imageSizeX, imageSizeY, sortOrder,
                minRequired, maxPermitted, defaultTitle, storeTitle, title,
                defaultPrice, defaultPriceType, storePrice, storePriceType,
                price, priceType, productOptionValues, specialPrice, isDiscount,
                nestedOptionVisibility, hasBaseGroupPrice
            )
        }

        /**
         * Returns an array of the requested size with every slot set to null.
         */
        override fun newArray(size: Int): Array<ProductOption?> = arrayOfNulls(size)
    }

    // Android finds the creator through a static field named CREATOR, so renaming this field would
    // break unparceling.
    public companion object {
        /**
         * The JvmField annotation exposes CREATOR as a real static field instead of a getter on
         * the companion object.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<ProductOption> = Creator()
    }
}
