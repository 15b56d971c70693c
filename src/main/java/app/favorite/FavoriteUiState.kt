/*
 * Immutable snapshot of the favourites screen, where data class copy() yields each changed state.
 */
package app.favorite

import app.dca.model.AppBasketIndicatorEntity
import app.eltarix.EltaRixContentEntity
import app.ui.text.UiText
import async.Async
import async.emptyAsync
import favorite.ui.FavoriteItemEntity

/**
 * Defaults describe a first load: isLoading is true, items start as emptyAsync(), every flag
 * starts false and nutritionEntity stays null. showRemoveFavoriteSheet pairs sheet visibility with
 * a string that starts empty.
 */
data class FavoriteUiState constructor(
    val isLoading: Boolean = true,
    val items: Async<FavoriteItemEntity>? = emptyAsync(),
    val uiText: UiText = UiText.NoneText,
    val addToCartSuccess: Boolean = false,
    val favoriteItemRemovedSuccess: Boolean = false,
    val showRemoveFavoriteSheet: Pair<Boolean, String?> = Pair(false, ""),
    val showMtoInfoSheet: Boolean = false,
    val showNutritionBottomSheet: Boolean = false,
    val nutritionEntity: EltaRixContentEntity? = null,
    val eecProductListTracker: Boolean = false,
    val basketIndicatorEntity: AppBasketIndicatorEntity? = null
) {
    /** The basket indicator under the name the favourites screen reads. */
    val basketIndicator: AppBasketIndicatorEntity?
        get() = basketIndicatorEntity
}
