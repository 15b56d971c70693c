/*
 * Wraps the optional item list for a simple horizontal slider as a BaseEntity.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.horizontal.slider.simple.DcaSimpleHorizontalSlider

data class BestSellingDishesEntity(
    val items: List<DcaSimpleHorizontalSlider.ItemEntity>?
): BaseEntity()
