/*
 * Converts an optional category list into a horizontal category entity, dropping categories with
 * no products and giving each one a click action that carries its id.
 */
package app.checkout.mapper

import app.delivery.HorizontalCategoryEntity
import app.extensions.intOrZero
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.uipack.components.list.horizontal.category.DcaHorizontalCategoryList
import app.mapper.Mapper

open class CategoryListMapper2 : Mapper<List<Category>?, HorizontalCategoryEntity> {

    override fun apply(input: List<Category>?): HorizontalCategoryEntity {
        // Only categories whose productCount gives more than zero through intOrZero survive; for
        // example, counts 3 and 0 keep just the first. A null input gives a null item list.
        val categoryItems = input
            ?.filter { it.productCount.intOrZero() > 0 }
            ?.map {
                // Every item shares the same action id, so a click handler tells items apart by
                // actionData, which is the category id as a string.
                DcaHorizontalCategoryList.CategoryItem(
                    id = it.id,
                    name = it.name,
                    description = it.description,
                    image = it.image,
                    actionId = "category-click-action",
                    actionData = it.id.toString(),
                    productCount = it.productCount,
                )
        }
        return HorizontalCategoryEntity(categoryItems)
    }

    companion object
}
