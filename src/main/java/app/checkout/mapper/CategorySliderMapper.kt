/*
 * Builds best-selling slider items from the subcategories of the first category given.
 */
package app.checkout.mapper

import app.delivery.BestSellingDishesEntity
import app.extensions.intOrZero
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.uipack.components.list.horizontal.slider.simple.DcaSimpleHorizontalSlider
import app.mapper.Mapper

open class CategorySliderMapper : Mapper<List<Category>?, BestSellingDishesEntity> {

    override fun apply(input: List<Category>?) = BestSellingDishesEntity(
        input?.find { true }?.children?.filter { it.productCount.intOrZero() > 0 }?.map {
            DcaSimpleHorizontalSlider.ItemEntity(it.id.toString(), it.image, it.name, it.productCount)
        }
    )
}
