/*
 * Orders elements by ProductOption sortOrder after casting each to ProductOption?, so null
 * elements or null orders sort first.
 */
package app.cart.mapper

import com.ralralor.dca.sdk.model.product.dynamic.ProductOption

class ProductOptionSortOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues((o1 as ProductOption?)?.sortOrder, (o2 as ProductOption?)?.sortOrder)
}
