/*
 * Wraps the nullable list of category items for a horizontal category list.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.horizontal.category.DcaHorizontalCategoryList

data class HorizontalCategoryEntity(val items: List<DcaHorizontalCategoryList.CategoryItem>?) : BaseEntity()
