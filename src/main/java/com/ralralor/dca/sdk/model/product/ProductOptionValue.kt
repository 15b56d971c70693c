/*
 * Models one selectable product option value that Moshi fills from JSON through the @Json names
 * and that Android passes between components as a Parcelable. writeToParcel flattens the fields
 * into a Parcel in a fixed order, and the nested Creator reads them back in that same order.
 * Nullable numbers, booleans and lists carry a leading presence int, while strings rely on
 * Parcel's null-aware string methods. Nested attributes, images, tags and children use their own
 * Parcelable writers and creators.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is nullable, so an instance can hold any subset of fields. defaultPrice and
 * storePrice are kept as strings, while price and specialPrice are doubles.
 */
data class ProductOptionValue(
    @Json(name = "option_type_id")
    val optionTypeId: String?,
    @Json(name = "option_type_title_id")
    val optionTypeTitleId: String?,
    @Json(name = "option_id")
    val optionId: String?,
    @Json(name = "min_required")
    val minRequired: Int?,
    @Json(name = "max_permitted")
    val maxPermitted: Int?,
    @Json(name = "sku")
    val sku: String?,
    @Json(name = "is_default")
    val isDefault: Boolean?,
    @Json(name = "sort_order")
    val sortOrder: String?,
    @Json(name = "default_title")
    val defaultTitle: String?,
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
    @Json(name = "currency")
    val currency: String?,
    @Json(name = "qty_ordered")
    val qtyOrdered: Int?,
    @Json(name = "is_available")
    val isAvailable: Boolean?,
    @Json(name = "is_reorder_available")
    val isReOrderAvailable: Boolean?,
    @Json(name = "special_price")
    val specialPrice: Double?,
    @Json(name = "is_discount")
    val isDiscount: Boolean?,
    @Json(name = "attributes")
    val attributes: List<ProductAttribute>?,
    @Json(name = "images")
    val images: List<ImageItems?>?,
    @Json(name = "tags")
    val tags: List<TagList?>?,
    @Json(name = "nested")
    val nested: Boolean?,
    @Json(name = "children")
    val children: List<NestedChildrenItem>?
) : Parcelable {
    // Returns 0 because no written field is a file descriptor or other special object that the
    // contents mask flags.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag: 0 for null, 1 otherwise.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings get no presence flag because Parcel.writeString records null itself and
        // readString returns it.
        dest.writeString(optionTypeId)
        dest.writeString(optionTypeTitleId)
        dest.writeString(optionId)
        // For example, minRequired = 3 writes the ints 1 then 3, and null writes only 0.
        if (minRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            minRequired.let { dest.writeInt(it) }
        }
        if (maxPermitted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            maxPermitted.let { dest.writeInt(it) }
        }
        dest.writeString(sku)
        if (isDefault == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans are stored as ints after their flag: false writes 1 then 0, and true writes
            // 1 then 1.
            isDefault.let { dest.writeInt(if (it) 1 else 0) }
        }
        dest.writeString(sortOrder)
        dest.writeString(defaultTitle)
        dest.writeString(title)
        dest.writeString(defaultPrice)
        dest.writeString(defaultPriceType)
        dest.writeString(storePrice)
        dest.writeString(storePriceType)
        // The payload is a double, so the matching read must call readDouble.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            price.let { dest.writeDouble(it) }
        }
        dest.writeString(priceType)
        dest.writeString(currency)
        if (qtyOrdered == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            qtyOrdered.let { dest.writeInt(it) }
        }
        if (isAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            isAvailable.let { dest.writeInt(if (it) 1 else 0) }
        }
        if (isReOrderAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            isReOrderAvailable.let { dest.writeInt(if (it) 1 else 0) }
        }
        if (specialPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            specialPrice.let { dest.writeDouble(it) }
        }
        if (isDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            isDiscount.let { dest.writeInt(if (it) 1 else 0) }
        }
        // Lists write the flag, then the element count, then each element in order. An empty list
        // writes 1 then 0, which keeps it distinct from null. Attribute elements are non-null, so
        // they have no per-element flag.
        if (attributes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(attributes.size)
            attributes.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach {
                // Image and tag lists allow null elements, so each element gets its own flag:
                // [null, img] writes 1, 2, 0, 1 and then img's own data.
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            tags.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
        if (nested == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nested.let { dest.writeInt(if (it) 1 else 0) }
        }
        if (children == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            children.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    // Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
    // field on one side without the other makes every later read land on the wrong data.
    class Creator : Parcelable.Creator<ProductOptionValue> {
        override fun createFromParcel(source: Parcel): ProductOptionValue {
            val optionTypeId = source.readString()
            val optionTypeTitleId = source.readString()
            val optionId = source.readString()
            // The flag is read before the value. A flag of 0 yields null without consuming more
            // data, and any other flag reads the following int.
            val minRequired = if (source.readInt() == 0) null else source.readInt()
            val maxPermitted = if (source.readInt() == 0) null else source.readInt()
            val sku = source.readString()
            // Any non-zero stored int becomes true, which matches the 1/0 write encoding.
            val isDefault = if (source.readInt() == 0) null else source.readInt() != 0
            val sortOrder = source.readString()
            val defaultTitle = source.readString()
            val title = source.readString()
            val defaultPrice = source.readString()
            val defaultPriceType = source.readString()
            val storePrice = source.readString()
            val storePriceType = source.readString()
            val price = if (source.readInt() == 0) null else source.readDouble()
            val priceType = source.readString()
            val currency = source.readString()
            val qtyOrdered = if (source.readInt() == 0) null else source.readInt()
            val isAvailable = if (source.readInt() == 0) null else source.readInt() != 0
            val isReOrderAvailable = if (source.readInt() == 0) null else source.readInt() != 0
            val specialPrice = if (source.readInt() == 0) null else source.readDouble()
            val isDiscount = if (source.readInt() == 0) null else source.readInt() != 0
            // The list is presized to the stored count and filled by ProductAttribute.CREATOR,
            // which reads each element from the current Parcel position.
            val attributes = if (source.readInt() == 0) null else {
                val size = source.readInt()
                ArrayList<ProductAttribute>(size).also {
                    for (i in 0 until size) {
                        it.add(ProductAttribute.CREATOR.createFromParcel(source))
                    }
                }
            }
            val images = if (source.readInt() == 0) null else {
                val size = source.readInt()
                ArrayList<ImageItems?>(size).also {
                    for (i in 0 until size) {
                        // An element flag of 0 adds a null entry and reads nothing else, which
                        // mirrors the per-element flags on the write side.
                        it.add(if (source.readInt() == 0) null else parcelableCreator<ImageItems>().createFromParcel(source))
                    }
                }
            }
            val tags = if (source.readInt() == 0) null else {
                val size = source.readInt()
                ArrayList<TagList?>(size).also {
                    for (i in 0 until size) {
                        it.add(if (source.readInt() == 0) null else TagList.CREATOR.createFromParcel(source))
                    }
                }
            }
            val nested = if (source.readInt() == 0) null else source.readInt() != 0
            val children = if (source.readInt() == 0) null else {
                val size = source.readInt()
                ArrayList<NestedChildrenItem>(size).also {
                    for (i in 0 until size) {
                        it.add(parcelableCreator<NestedChildrenItem>().createFromParcel(source))
                    }
                }
            }

            // The arguments are positional and must follow the constructor's parameter order. Many
            // neighbouring parameters share a type, so a swap would still compile.
            return ProductOptionValue(
                optionTypeId, optionTypeTitleId, optionId, minRequired, maxPermitted, sku, isDefault,
                sortOrder, defaultTitle, title, defaultPrice, defaultPriceType, storePrice,
                storePriceType, price, priceType, currency, qtyOrdered, isAvailable, isReOrderAvailable,
                specialPrice, isDiscount, attributes, images, tags, nested, children
            )
        }

        /**
         * Parcel uses this when it rebuilds arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<ProductOptionValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, the form Android looks up by name when it
         * unparcels this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOptionValue> = Creator()
    }
}
