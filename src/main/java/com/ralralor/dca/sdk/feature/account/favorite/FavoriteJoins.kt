package com.ralralor.dca.sdk.feature.account.favorite

import analytics.events.NamedEvent
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import app.account.session.AccountSession
import app.delivery.UpdateItemEntity
import app.navigation2.Navigator
import com.ralralor.dca.sdk.model.product.ProductItemOption
import favorite.ui.FavoriteItemAction
import favorite.ui.FavoriteItemEntity
import java.lang.ref.WeakReference

// The favourites screen reads these under the names below.

val Navigator.activityRef: WeakReference<FragmentActivity>
    get() = getActivityRef()

/** An event goes to the session's analytics callback. */
fun AccountSession.track(event: NamedEvent) = setCallback(event)

val UpdateItemEntity.quantity: Int?
    get() = qty

val UpdateItemEntity.customizableOptions: List<ProductItemOption>?
    get() = options

val FavoriteItemEntity.imageUrl: String
    get() = productImage

fun FavoriteItemEntity.getNutritionPopUp() = nutritionPopUp

/** The wishlist item id that the remove call sends. */
val FavoriteItemAction.OnRemoveFavoriteItemClick.sku: String?
    get() = id
