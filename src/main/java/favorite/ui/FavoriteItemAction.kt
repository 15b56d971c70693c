/*
 * Closed set of user actions on a favorite item, so a when over it can be exhaustive; each case
 * carries what its handler needs.
 */
package favorite.ui

sealed class FavoriteItemAction {
    /**
     * Sku and id are nullable, so handlers must cope with null.
     */
    data class OnItemClick(val sku: String?) : FavoriteItemAction()

    data class OnRemoveFavoriteItemClick(val id: String?) : FavoriteItemAction()

    data class OnDecreaseClick(val item: FavoriteItemEntity) : FavoriteItemAction()

    data class OnAddClick(val item: FavoriteItemEntity) : FavoriteItemAction()
    data class OnCalorieClick(val item: FavoriteItemEntity) : FavoriteItemAction()

    data class OnIncreaseClick(val item: FavoriteItemEntity) : FavoriteItemAction()
    data class OnMadeToOrderTagClick(
        val sameDayDuration: Double,
        val nextDayDuration: Double
    ) : FavoriteItemAction()
}
