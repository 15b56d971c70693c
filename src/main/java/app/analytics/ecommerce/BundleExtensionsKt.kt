/*
 * Converts analytics products and promotions into Android Bundles keyed by FirebaseAnalytics
 * parameter names, for logging ecommerce events. The list functions run each element through the
 * matching single-item converter, then stamp a 1-based position on each bundle with putIndex.
 * putIndex and putQuantity write into the receiver and return it, so calls can be chained.
 */
package app.analytics.ecommerce

import analytics.ecommerce.Product
import analytics.ecommerce.Promotion
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable
import java.util.Date

/**
 * Puts the value into the bundle with the put method matching its type.
 * Null values are skipped.
 */
inline fun <reified T> Bundle.putAnyValue(key: String, value: T) {
    // Branches are tried in order and the first match wins, so a String is stored with putString
    // rather than putCharSequence, and a Bundle with putBundle rather than putParcelable.
    when (value) {
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Short -> putShort(key, value)
        is Long -> putLong(key, value)
        is Byte -> putByte(key, value)
        is ByteArray -> putByteArray(key, value)
        is Char -> putChar(key, value)
        is CharArray -> putCharArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        is Date -> putSerializable(key, value)
        is Enum<*> -> putString(key, value.name)
        // A null value writes nothing, so any earlier value under the key stays.
        null -> {}
        else -> throw IllegalStateException("Type of property $key is not supported")
    }
}

/**
 * Called with no argument, this stores index 1.
 */
fun Bundle.putIndex(index: Long = 1L): Bundle {
    putLong(FirebaseAnalytics.Param.INDEX, index)
    return this
}

fun Bundle.putQuantity(quantity: Long): Bundle {
    putLong(FirebaseAnalytics.Param.QUANTITY, quantity)
    return this
}

fun List<Promotion>.promotionsToBundles(): ArrayList<Bundle> {
    val promoBundles = arrayListOf<Bundle>()
    // The bundle index is the list position plus one: the third promotion gets INDEX 3.
    forEachIndexed { index, product ->
        promoBundles.add(
            product.promotionToBundle()
                .putIndex(index + 1L)
        )
    }
    return promoBundles
}

fun Promotion.promotionToBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
    bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, creativeName)
    bundle.putString(FirebaseAnalytics.Param.CREATIVE_SLOT, creativeSlot)
    return bundle
}

fun Product.itemToBundle(
    itemListName: String? =  null,
    itemListId : String? = null,
    productCurrency: String? = null
): Bundle {
    val bundle = Bundle()

    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, category2)
    bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, brand)
    bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
    // A non-empty productCurrency overrides the product's own currency; null or "" falls back to
    // it.
    if(productCurrency.isNullOrEmpty()) {
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
    } else {
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, productCurrency)
    }

    bundle.putString(
        FirebaseAnalytics.Param.ITEM_VARIANT,
        variant
    )
    bundle.putInt(FirebaseAnalytics.Param.QUANTITY, quantity)

    // orDash turns a null or empty affiliation into "-", so the key is always written.
    bundle.putString(
        FirebaseAnalytics.Param.AFFILIATION,
        affiliation.orDash()
    )
    bundle.putDouble(FirebaseAnalytics.Param.DISCOUNT, discount)
    // TAX is written only when the product has a tax value.
    tax?.let { bundle.putDouble(FirebaseAnalytics.Param.TAX, it) }

    // The list name and list id are written only when non-empty; otherwise the keys are absent.
    if (itemListName.isNullOrEmpty().not()) {
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
    }
    if (itemListId.isNullOrEmpty().not()) {
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, itemListId)
    }
    return bundle
}


/**
 * Each product is built with the same list name, list id and currency, so all bundles share them.
 */
fun List<Product>.itemsToBundles(
    putIndex: Boolean = true,
    itemListName: String? = null,
    itemListId: String? = null,
    coupon: String? = null,
    currency: String? = null
): ArrayList<Bundle> {
    val dataBundles = arrayListOf<Bundle>()
    forEachIndexed { index, product ->
        var itemBundle = product.itemToBundle(
            itemListName = itemListName,
            itemListId = itemListId,
            productCurrency = currency
        )
        // With putIndex false, the bundles carry no INDEX key.
        if (putIndex) {
            itemBundle = itemBundle.putIndex(index + 1L)
        }
        // A non-empty coupon is added to every item bundle.
        if (coupon.isNullOrEmpty().not()) {
            itemBundle.putString(FirebaseAnalytics.Param.COUPON, coupon)
        }

        dataBundles.add(itemBundle)
    }
    return dataBundles
}
