/*
 * Builds the cart page entity from a possibly null cart. The flat list and the multi-brand groups
 * both use the injected item mapper, and the payment summary comes from the payment-sum mapper,
 * which also receives a null cart. The event strings are read from the already-mapped list
 * entities rather than from raw items. The coupon code is appended to the category string.
 */
package app.cart.mapping

import app.cart.multi.MultiCartEntry
import app.commerce.withLeadingComma
import app.delivery.CartPageEntity
import app.mapper.Mapper
import com.ralralor.dca.sdk.model.checkout.Cart
import com.ralralor.dca.sdk.model.checkout.CartItem
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList
import com.ralralor.dca.uipack.components.sum.payment.DcaPaymentSum

/**
 * cart view mapper
 * implements [Mapper]
 * links [Cart] to [CartPageEntity]
 */
class CartViewMapper(
    private val cartListMapper: Mapper<CartItem, DcaCartList.ItemEntity>,
    private val paymentSumMapper: Mapper<Cart?, DcaPaymentSum.Entity?>,
) :
    Mapper<Cart?, CartPageEntity> {

    companion object {}

    override fun apply(input: Cart?): CartPageEntity {
        var listItemEntity: List<DcaCartList.ItemEntity>? =
            input?.items?.map { cartListMapper.apply(it) }
        // The branch comes from the last item and is null when there are no items.
        val branchId = input?.items?.lastOrNull()?.branchId
        var paymentSum: DcaPaymentSum.Entity? = paymentSumMapper.apply(input)
        // Grouping matches the checkout mapper, except that the entry id is the first item's own
        // id as text, not a brand id.
        var multiCartEntries = input?.items?.groupBy { it.multiBrand?.name }
            ?.map { entryOfGouped ->
                entryOfGouped.value.firstOrNull().let { cartItem ->
                    MultiCartEntry(
                        id = "${cartItem?.id}",
                        name = cartItem?.multiBrand?.name,
                        logo = cartItem?.multiBrand?.logo,
                        listItems = entryOfGouped.value.map {
                            cartListMapper.apply(it)
                        }
                    )
                }
            }
        // toSet drops duplicates while keeping first-appearance order, so brands 3, 1, 3 give "3,
        // 1".
        val brandIds = listItemEntity?.map { it.brandIdFromProduct }?.toSet()?.joinToString { "$it" }
        val categoryNames = listItemEntity?.map { it.categoryName }?.toSet()?.joinToString { "$it" }
        // With no coupon this is "", leaving the category value as the joined names alone.
        val couponName = input?.couponCode?.withLeadingComma() ?: ""
        val categoryNamesJoined = "$categoryNames$couponName"
        val itemIds = listItemEntity?.joinToString { "${it.productId ?: ""}" }
        val itemNames = listItemEntity?.joinToString { "${it.title ?: ""}" }
        // Prices here are each mapped item's totalPrice, not the product price.
        val items = listItemEntity?.joinToString { "${it.totalPrice ?: ""}" }
        var attributeEntity = hashMapOf(
            "brand_id" to brandIds,
            "category" to categoryNamesJoined,
            "item_id" to itemIds,
            "item_name" to itemNames,
            "price" to items
        )
        return CartPageEntity(
            cartList = listItemEntity,
            multiCartList =multiCartEntries,
            paymentSum = paymentSum,
            branchId = branchId,
            adjustEventCartParameter = attributeEntity as Map<String, String>
        )
    }

}
