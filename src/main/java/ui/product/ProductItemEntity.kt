/*
 * Holds one titled group of product list items, with value equality over its id, title and items.
 */
package ui.product

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList

class ProductItemEntity(
    val id: String?,
    val title: String?,
    var items: MutableList<DcaProductList.ProductItem>?,
) : BaseEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductItemEntity) return false

        if (id != other.id) return false
        if (title != other.title) return false
        // Lists compare element by element, so two entities holding distinct but equal lists are
        // equal.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so an entity with all three fields null hashes to 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ItemEntity(id=$id, title=$title, items=$items)"
    }

}
