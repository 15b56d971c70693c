/*
 * Holds offer items with a loading flag; the defaults give a non-loading state and an empty list.
 */
package app.delivery

import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList

data class OffersEntity(val isLoading: Boolean = false,
                        val offerList: List<DcaOfferList.OfferItem>? = emptyList()) : BaseEntity()
