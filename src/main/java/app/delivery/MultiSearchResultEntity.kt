/*
 * Pairs two non-null search result items, one for restaurants and one for dishes.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.search.DcaSearchResultList

data class MultiSearchResultEntity(val restaurantList: DcaSearchResultList.ItemEntity,
                                   val dishList: DcaSearchResultList.ItemEntity) : BaseEntity()
