/*
 * Builds the checkout page entity from a cart. Each cart item goes through the injected item
 * mapper twice: once for the flat list and once inside groups keyed by multi-brand name, while the
 * payment summary is delegated to the payment-sum mapper. Tip options become tip list items, and
 * comma-joined per-item strings are collected as event parameters. The coupon code and grand total
 * are written into the entity's attributes only after the entity is built.
 */
package app.cart.mapping

import app.checkout.multi.MultiCheckoutEntry
import app.delivery.CheckoutPageEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.ActiveRewardType
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList
import com.ralralor.dca.uipack.components.list.horizontal.tips.DcaTipsList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum
import app.ui.ext.PriceFormatter

/**
 * checkout mapper
 * implements [Mapper]
 * links [Cart] to [CheckoutPageEntity]
 */
class CartDetailMapper(
    private val cartListMapper: Mapper<CartItem, DcaOrderSummaryList.ItemEntity>,
    private val paymentSumMapper: Mapper<Cart?, DcaPaymentSum.Entity?>,
) :
    Mapper<Cart, CheckoutPageEntity> {

    companion object {}

    override fun apply(input: Cart): CheckoutPageEntity {
        // A null item list gives a null list here, not an empty one.
        var listItemEntity: List<DcaOrderSummaryList.ItemEntity>? =
            input.items?.map {
                cartListMapper.apply(it)
            }
        var paymentSum: DcaPaymentSum.Entity? = paymentSumMapper.apply(input)
        // groupBy keeps first-appearance order, and items with no multi-brand share one group
        // keyed by null. Id, name and logo come from the group's first item. For example, items
        // A(X), B(no brand) and C(X) give two entries: X holding [A, C], then null holding [B].
        val multiCarts = input.items?.groupBy { it.multiBrand?.name }
            ?.map { entryOfGouped ->
                entryOfGouped.value.firstOrNull().let { cartItem ->
                    MultiCheckoutEntry(
                        id = cartItem?.multiBrand?.id,
                        name = cartItem?.multiBrand?.name,
                        logo = cartItem?.multiBrand?.logo,
                        listItems = entryOfGouped.value.map {
                            cartListMapper.apply(it)
                        }
                    )
                }
            }
        // Every tip uses the currency returned by Session.provideCurrency() at mapping time.
        val tipEntity = input.tips?.options?.map { tip ->

            DcaTipsList.ItemEntity(
                id = tip.id,
                name = tip.name,
                type = tip.type,
                value = tip.value,
                currency = Session.provideCurrency()
            )
        }
        // Duplicates are dropped before joining with the default ", " separator. Brand ids 5, 5
        // and 7 give "5, 7", and a missing id is written as "null".
        val brandIds =
            input.items?.map { it.product?.brandInfo?.id }?.toSet()?.joinToString { "$it" }
        // Each item contributes the name of its first category that has both a non-empty name and
        // a non-empty categoryId, or "" if none does. Unlike brand ids, these names are not
        // deduplicated.
        val categoryNames = input.items?.map { cartItem -> cartItem.product?.categories?.firstOrNull{!it.name.isNullOrEmpty() && !it.categoryId.isNullOrEmpty()}?.name?:""
        }?.joinToString{"$it"}
        // A missing id or name becomes "", so each joined string keeps one slot per item in cart
        // order.
        val itemIds =
            input.items?.map { it.product?.id }?.joinToString { "${it ?: ""}" }
        val itemNames =
            input.items?.map { it.product?.name }?.joinToString { "${it ?: ""}" }
        val items =
            input.items?.map { it.product?.price }?.joinToString { "${it ?: ""}" }


        // These keys are the event parameter names handed to the page entity.
        val attributeEntity = hashMapOf(
            "brand_id" to brandIds,
            "category" to categoryNames,
            "item_id" to itemIds,
            "item_name" to itemNames,
            "price" to items
        )
        val cartPageEntity = CheckoutPageEntity(
                checkoutList = listItemEntity,
                multiCheckoutList = multiCarts,
                paymentSum = paymentSum,
                tipList = tipEntity,
                adjustEventProductParams = attributeEntity as Map<String, String>,
                promotions = input.promotions
            )
        // The coupon code is stored under the COUPON reward type's code as its key.
        cartPageEntity.attributes.putString(ActiveRewardType.COUPON.code, input.couponCode)
        // "value" holds the cart's grand total after passing through PriceFormatter.orZero.
        cartPageEntity.attributes.putDouble("value", PriceFormatter.orZero(input.grandTotal()))
        return cartPageEntity

    }
}
