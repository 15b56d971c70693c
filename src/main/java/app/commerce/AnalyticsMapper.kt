/*
 * Converts UI list items, cart items and product-detail entities into analytics Product records,
 * converts offers into Promotion records, and converts an Address into a DeliveryLocation. Each
 * product mapper follows the same pattern. The brand comes from the cached brand name when one is
 * given, otherwise from a source field. The name prefers an analytics-specific value and falls
 * back to the visible title or text. The currency is read from Session. The functions are
 * independent and keep no state of their own.
 */
package app.commerce

import analytics.ecommerce.Product
import analytics.ecommerce.Promotion
import app.analytics.ecommerce.orDash
import app.checkout5.DeliveryLocation
import app.delivery.ProductDetailPageEntity
import app.extensions.intOrZero
import app.ui.ext.orZero
import com.google.android.gms.maps.model.LatLng
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

/**
 * Only the city is checked, so a location with a street and coordinates but a null or empty city
 * counts as empty.
 */
val DeliveryLocation.isNotEmpty: Boolean
    get() = !city.isNullOrEmpty()

fun DcaOrderSummaryList.ItemEntity.orderSummaryToAnalytics(brandNameFromCache: String? = null, discount: Double? = null): Product {
    val id = "$productId"
    // A null and an empty cached name both fall back to the "name" attribute, which defaults to an
    // empty string, so brand is never null here.
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        this.attributes.getString("name", "")
    } else {
        brandNameFromCache
    }
    // Unlike the other product mappers, this one also fills quantity and discount; variant repeats
    // the category2 attribute, as in the other mappers.
    return Product(
        id = id,
        category = this.attributes.getString("category", ""),
        category2 = this.attributes.getString("category2", ""),
        brand = brand,
        name = this.attributes.getString("analytic_name") ?: this.text.orDash(),
        price = totalPrice.orZero(),
        currency = "${Session.provideCurrency()}",
        variant = this.attributes.getString("category2", ""),
        quantity = count.intOrZero(),
        discount = discount.orZero()
    )
}

fun DcaCartList.ItemEntity.cartListToAnalytics(brandNameFromCache: String? = null): Product {
    val str = "$productId"
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        this.attributes.getString("name", "")
    } else {
        brandNameFromCache
    }
    return Product(
        id = str,
        category = this.attributes.getString("category", ""),
        category2 = this.attributes.getString("category2", ""),
        brand = brand,
        name = this.attributes.getString("analytic_name") ?: this.title.orDash(),
        price = totalPrice.orZero(),
        currency = Session.provideCurrency().orDash(),
        variant = this.attributes.getString("category2", "")
    )
}

/**
 * Every field is read through the nullable product, so a cart item without a product still maps,
 * and the brand fallback comes from brandInfo rather than an attributes map.
 */
fun CartItem.cartItemToAnalytics(brandNameFromCache: String? = null): Product {
    val str = "${this.product?.id}"
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        this.product?.brandInfo?.name.orDash()
    } else {
        brandNameFromCache
    }
    return Product(
        id = str,
        category = this.product?.getTopCategory().orDash(),
        category2 = this.product?.getBottomCategory().orDash(),
        brand = brand,
        name = this.product?.analyticalData?.name ?: this.product?.name.orDash(),
        price = totalPrice.orZero(),
        currency = Session.provideCurrency().orDash(),
        variant = this.product?.getBottomCategory().orDash()
    )
}

/**
 * Here and in productItemToAnalytics the id goes through orDash, whereas the order-summary and
 * cart-list mappers build the id by string-templating productId.
 */
fun DcaProductList.ProductItem.productListItemToAnalytics(brandNameFromCache: String? = null): Product {
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        this.attributes.getString("name", "")
    } else {
        brandNameFromCache
    }
    return Product(
        id = this.id.orDash(),
        category = this.attributes.getString("category", ""),
        category2 = this.attributes.getString("category2", ""),
        brand = brand,
        name = this.attributes.getString("analytic_name") ?: this.title.orDash(),
        price = this.price.orZero(),
        currency = Session.provideCurrency().orDash(),
        variant = this.attributes.getString("category2", "")
    )
}

fun ProductDetailPageEntity.productItemToAnalytics(brandNameFromCache: String? = null): Product {
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        this.attributes.getString("name", "")
    } else {
        brandNameFromCache
    }
    return Product(
        id = this.id.orDash(),
        category = this.attributes.getString("category", ""),
        category2 = this.attributes.getString("category2", ""),
        brand = brand,
        name = this.attributes.getString("analytic_name") ?: this.title.orDash(),
        price = this.price.orZero(),
        currency = Session.provideCurrency().orDash(),
        variant = this.attributes.getString("category2", "")
    )
}

fun DcaOfferList.OfferItem.offerToAnalytics(): Promotion {
    // The safe cast gives null for any OfferItem subtype other than Offer, so id and name then
    // both come from orDash on null.
    val offer = this as? DcaOfferList.OfferItem.Offer
    // creativeName and creativeSlot are always empty strings.
    return Promotion(
        id = offer?.promotionType.orDash(),
        name = offer?.title.orDash(),
        creativeName = "",
        creativeSlot = ""
    )
}

fun Address.addressToModel(): DeliveryLocation {
    val latLong = this.coordinates
    // addressLine is the Address's own string form, and countryId fills the country, countryId and
    // countryCode fields alike.
    return DeliveryLocation(
        addressLine = "$this",
        building = this.building,
        street = this.street,
        area = this.area,
        city = this.city,
        country = this.countryId,
        countryId = this.countryId,
        countryCode = this.countryId,
        postcode = this.postcode,
        note = this.note,
        latLng = LatLng(latLong?.lat.orZero(), latLong?.long.orZero())
    )
}
