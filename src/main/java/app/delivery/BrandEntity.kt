/*
 * Wraps an optional list of restaurant list items as a BaseEntity.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.popularnear.DcaRestaurantList

data class BrandEntity (
    val brandList: List<DcaRestaurantList.RestaurantItem>?,
) : BaseEntity()
