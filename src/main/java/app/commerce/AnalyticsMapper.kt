package app.commerce

import com.ralralor.dca.sdk.model.product.Product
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
 * Only the city decides emptiness. A location with other fields but no city counts as empty.
 */
val DeliveryLocation.isNotEmpty: Boolean
    get() = !city.isNullOrEmpty()

/**
 * This is the only mapper that fills quantity and discount. An empty cached brand counts as
 * missing and falls back to the "name" attribute.
 */
fun DcaOrderSummaryList.ItemEntity.orderSummaryToAnalytics(brandNameFromCache: String? = null, discount: Double? = null): Product {
    // A null productId becomes the text "null" through the string template.
    val id = "$productId"
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        this.attributes.getString("name", "")
    } else {
        brandNameFromCache
    }
    return Product(
        id = id,
        category = this.attributes.getString("category", ""),
        category2 = this.attributes.getString("category2", ""),
        brand = brand,
        name = this.attributes.getString("analytic_name") ?: orDash(this.text),
        price = orZero(totalPrice),
        currency = "${Session.provideCurrency()}",
        variant = this.attributes.getString("category2", ""),
        quantity = intOrZero(count),
        discount = orZero(discount)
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
        name = this.attributes.getString("analytic_name") ?: orDash(this.title),
        price = orZero(totalPrice),
        currency = orDash(Session.provideCurrency()),
        variant = this.attributes.getString("category2", "")
    )
}

fun CartItem.cartItemToAnalytics(brandNameFromCache: String? = null): Product {
    // When product is null, the id becomes the text "null".
    val str = "${this.product?.id}"
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        // Unlike the attribute-based mappers, a missing brand falls back to the product's own
        // brand name.
        orDash(this.product?.brandName)
    } else {
        brandNameFromCache
    }
    return Product(
        id = str,
        category = orDash(this.product?.topCategory),
        category2 = orDash(this.product?.bottomCategory),
        brand = brand,
        name = this.product?.analyticalData?.name ?: orDash(this.product?.name),
        price = orZero(totalPrice),
        currency = orDash(Session.provideCurrency()),
        variant = orDash(this.product?.bottomCategory)
    )
}

fun DcaProductList.ProductItem.productListItemToAnalytics(brandNameFromCache: String? = null): Product {
    val brand = if (brandNameFromCache.isNullOrEmpty()) {
        this.attributes.getString("name", "")
    } else {
        brandNameFromCache
    }
    return Product(
        id = orDash(this.id),
        category = this.attributes.getString("category", ""),
        category2 = this.attributes.getString("category2", ""),
        brand = brand,
        name = this.attributes.getString("analytic_name") ?: orDash(this.title),
        price = orZero(this.price),
        currency = orDash(Session.provideCurrency()),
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
        id = orDash(this.id),
        category = this.attributes.getString("category", ""),
        category2 = this.attributes.getString("category2", ""),
        brand = brand,
        name = this.attributes.getString("analytic_name") ?: orDash(this.title),
        price = orZero(this.price),
        currency = orDash(Session.provideCurrency()),
        variant = this.attributes.getString("category2", "")
    )
}

fun DcaOfferList.OfferItem.offerToAnalytics(): Promotion {
    // Items that are not Offer still produce a Promotion, built from null id and title.
    val offer = this as? DcaOfferList.OfferItem.Offer
    return Promotion(
        id = orDash(offer?.promotionType),
        name = orDash(offer?.title),
        creativeName = "",
        creativeSlot = ""
    )
}

fun Address.addressToModel(): DeliveryLocation {
    val latLong = this.coordinates
    return DeliveryLocation(
        id = "$this",
        building = this.building,
        street = this.street,
        area = this.area,
        city = this.city,
        label = this.countryId,
        governorate = this.countryId,
        region = this.countryId,
        postalCode = this.postcode,
        building_name = this.note,
        LatLong = LatLng(orZero(latLong?.lat), orZero(latLong?.long))
    )
}
