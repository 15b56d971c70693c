/*
 * Data for one selectable choice tile; chooseImageType decides whether icon or imageUrl is drawn.
 */
package app.choosetype

import app.dca.model.BaseEntity

data class AppChooseTypeItemEntity(
    val id: String?,
    var selected: Boolean = false,
    val title: String? = null,
    val chooseImageType: ChooseImageType = ChooseImageType.ICON,
    val icon: Int? = null,
    val imageUrl: String? = null,
):BaseEntity()
