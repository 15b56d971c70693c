/*
 * Gives the dish results screen its own names for navigator, navigation handler, session, list,
 * tab and bottom-sheet calls. Each extension forwards straight to a single member of its receiver
 * or of a companion and keeps no state of its own. Some calls fix arguments, such as the null
 * second argument of the list and tab setup calls.
 */
package com.ralralor.dca.sdk.feature.product.results.dishes

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import analytics.events.NamedEvent
import app.account.session.AccountSession
import app.checkout5.DeliveryType
import app.commerce.getTokenForEvent
import app.navigation.NavigationHandler
import app.navigation2.Navigator
import com.ralralor.dca.core.model.AdjustEvent
import com.ralralor.dca.uipack.components.basket.DcaBasketIndicator
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.notice.DcaNoticeBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.singleselect.DcaSingleSelectBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import com.ralralor.dca.uipack.components.tabs.DcaActionTabs
import java.lang.ref.WeakReference

/*
 * The dish results screen calls the views, items, sheets and router under the names below; each
 * hands on to the member that the class holds under another name.
 */

val Navigator.activityReference: WeakReference<FragmentActivity> get() = getActivityRef()

fun Navigator.closeScreen() = finish()

/**
 * Passes the callback as intentAction and branchId by name, so any parameters between them keep
 * their defaults.
 */
fun NavigationHandler.openProductDetail(productId: String?, branchId: String?, onResultIntent: ((Intent) -> Unit)?) =
    openProductDetail(productId, branchId = branchId, intentAction = onResultIntent)

/**
 * Hands the event to the session's setCallback and filters nothing here.
 */
fun AccountSession.track(event: NamedEvent) = setCallback(event)

/**
 * Takes the list as a parameter, not a receiver, so a null list or null entries go straight to
 * getTokenForEvent.
 */
fun findEventToken(events: List<AdjustEvent?>?, eventId: String) = events.getTokenForEvent(eventId)

/**
 * Reads the delivery type's code string as value.
 */
val DeliveryType.value: String get() = code

val DcaBasketIndicator.Entity.count: Int get() = quantity

val DcaProductList.dcaItems: List<DcaProductList.ProductItem> get() = getDcaItems()

fun DcaProductList.updateItem(item: DcaProductList.ProductItem?) = setSelectedItem(item)

fun DcaProductList.setupDcaItems(items: List<DcaProductList.ProductItem>?) = setDataFromList(items, null)

/** A row whose cart call runs can't be tapped again until it ends. */
fun DcaProductList.ProductItem.setLoading(isLoading: Boolean) {
    isEnabled = !isLoading
}

/**
 * A null quantity is passed through unchanged; this getter does not turn it into zero.
 */
val DcaProductList.ProductItem.cartQuantity: Int? get() = quantity

/**
 * Null when the item does not say whether it has options.
 */
val DcaProductList.ProductItem.isCustomizable: Boolean? get() = hasOptions

/**
 * brandId returns the item's restaurantName unchanged.
 */
val DcaProductList.ProductItem.brandId: String? get() = restaurantName

fun DcaProductList.ProductItem.nutritionInfo() = nutritionPopUp

/**
 * The items are bound with null as the second argument of bindItems.
 */
fun DcaActionTabs.bind(items: List<DcaActionTabs.ItemEntity>?) = bindItems(items, null)

fun DcaActionTabs.setOnTabClickListener(listener: ((DcaActionTabs.ItemEntity?) -> Unit)?) {
    onTabClickListener = listener
}

/**
 * Maps these parameter names onto the companion's named tag, manager and entity parameters.
 */
fun DcaSingleSelectBottomSheet.Companion.show(childFragmentManager: FragmentManager, singleSelectEntity: DcaSingleSelectBottomSheet.Entity, tag: String) =
    show(tag = tag, manager = childFragmentManager, entity = singleSelectEntity)

fun DcaSingleSelectBottomSheet.Companion.SingleSelectEntity(
    title: String?,
    items: List<DcaSingleSelectSubmit.ItemEntity>,
    hasPadding: Boolean,
    negativeButtonText: String?
    // The sheet's button applies the choice and keeps its own label; the negative text is its action text's (Cancel), as its layout has it
) = DcaSingleSelectBottomSheet.Entity(title, items, hasPadding, null)

/**
 * The notice sheet is shown through the given fragment manager with the entity as it is.
 */
fun DcaNoticeBottomSheet.Companion.showSheet(fragmentManager: FragmentManager, noticeEntity: DcaNoticeBottomSheet.Entity) =
    show(manager = fragmentManager, entity = noticeEntity)

/**
 * Title and description go into the entity in that order.
 */
fun DcaNoticeBottomSheet.Companion.NoticeEntity(title: String?, description: String?) = DcaNoticeBottomSheet.Entity(title, description)

/**
 * Renames only the parameters; the sheet itself is shown by the companion's own show.
 */
fun DcaMadeToOrderBottomSheet.Companion.show(fragmentManager: FragmentManager, madeToOrderEntity: DcaMadeToOrderBottomSheet.Entity) =
    show(manager = fragmentManager, entity = madeToOrderEntity)

/**
 * The eight values are passed on by position, so two String arguments given in the wrong order
 * still compile but land in the wrong parts of the sheet.
 */
fun DcaMadeToOrderBottomSheet.Companion.MadeToOrderEntity(
    firstContentIcon: Int,
    firstContent: String,
    firstContentResult: String,
    secondContentIcon: Int,
    secondContent: String,
    secondContentResult: String,
    firstDescription: String,
    secondDescription: String
) = DcaMadeToOrderBottomSheet.Entity(
    firstContentIcon, firstContent, firstContentResult, secondContentIcon, secondContent, secondContentResult, firstDescription, secondDescription
)
