/*
 * Gives the search screens their own names for the catalog container, search history, result list
 * and suggestion list calls, and for the router's screen openings. Each extension forwards to one
 * member of its receiver or of a companion and keeps no state. Listener setters store the lambda
 * in the view's property, so passing null removes it. The openers mostly rename parameters and
 * pass the result callback on as intentAction.
 */
package com.ralralor.dca.sdk.feature.product.search

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.navigation.NavigationHandler
import app.navigation2.Navigator
import com.ralralor.dca.uipack.components.bottomsheet.madeToOrder.DcaMadeToOrderBottomSheet
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.history.DcaSearchHistory
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.search.DcaSearchResultList
import com.ralralor.dca.uipack.components.list.vertical.search.item.DcaSearchResults
import java.lang.ref.WeakReference

/*
 * The search screens call the views, items and router under the names below; each hands on to
 * the member that the class holds under another name.
 */

val Navigator.activityRef: WeakReference<FragmentActivity> get() = getActivityRef()

/**
 * bindItems and setItems make the same call: both pass the pages to setup with a null second
 * argument.
 */
fun DcaCatalogContainer.bindItems(pages: List<DcaCatalogContainer.ItemEntity>?) = setup(pages, null)

fun DcaCatalogContainer.setItems(pages: List<DcaCatalogContainer.ItemEntity>?) = setup(pages, null)

/**
 * Hands a single product to refreshItem instead of submitting all the pages again.
 */
fun DcaCatalogContainer.updateItem(item: DcaProductList.ProductItem) = refreshItem(item)

/**
 * Keys and values reach the listener untyped, as the container sends them.
 */
fun DcaCatalogContainer.setOnActionListener(listener: ((key: String?, value: Any?) -> Unit)?) {
    onActionListener = listener
}

/**
 * The history setters below are the view's properties in function form, for callers written
 * against setter methods.
 */
fun DcaSearchHistory.setOnItemClickListener(listener: ((Int, DcaSearchHistory.ItemEntity?) -> Unit)?) {
    onItemClickListener = listener
}

fun DcaSearchHistory.setOnClearButtonClickListener(listener: (() -> Unit)?) {
    onClearButtonClickListener = listener
}

fun DcaSearchHistory.setDcaHasClearButton(hasClearButton: Boolean) {
    dcaHasClearButton = hasClearButton
}

/**
 * submitItems receives the list as given, null included.
 */
fun DcaSearchResultList.setItems(list: List<DcaSearchResultList.ItemEntity>?) = submitItems(list)

/**
 * The item type comes with the entity so that the caller can tell apart the kinds of result row.
 */
fun DcaSearchResultList.setOnItemClickListener(listener: ((DcaSearchResults.ItemType?, DcaSearchResults.ItemEntity?) -> Unit)?) {
    onItemClickListener = listener
}

fun DcaSearchResultList.setOnTagItemClickListener(listener: ((DcaTagList.TagItem) -> Unit)?) {
    onTagItemClickListener = listener
}

fun DcaSearchResultList.setOnCaloriesBadgeItemClickListener(listener: ((DcaSearchResults.ItemEntity) -> Unit)?) {
    onCaloriesBadgeItemClickListener = listener
}

/**
 * Same null second argument as the catalog container's setup.
 */
fun DcaSuggestList.bindItems(items: List<DcaSuggestList.ItemEntity>?) = setup(items, null)

fun DcaSuggestList.setOnListItemClickListener(listener: ((Int, DcaSuggestList.ItemEntity?) -> Unit)?) {
    onListItemClickListener = listener
}

/**
 * Read-only here; the value lives in the item's isEnabled.
 */
val DcaSuggestList.ItemEntity.enabled: Boolean? get() = isEnabled

/**
 * branchName returns the item's brandName unchanged.
 */
val DcaSearchResults.ItemEntity.branchName: String? get() = brandName

/**
 * Gives the item's nutritionPopUp as a property.
 */
val DcaProductList.ProductItem.nutritionInfo get() = nutritionPopUp

/**
 * Both directions use the item's own inCart, so setting isInCart changes the item object held by
 * the list.
 */
var DcaProductList.ProductItem.isInCart: Boolean
    get() = inCart
    set(value) {
        // No copy is made, so every holder of this item sees the new value.
        inCart = value
    }

/**
 * With the defaults, callers need to pass only the sku and the handler.
 */
fun NavigationHandler.openProductDetail(
    sku: String?,
    isUpdate: Boolean = false,
    id: String? = null,
    branchId: String? = null,
    intentHandler: ((Intent) -> Unit)?
) = openProductDetail(sku, isUpdate, id, branchId = branchId, intentAction = intentHandler)

/** A catalog group's header opens the search results for the query within that group. */
fun NavigationHandler.openProductListWithHeader(
    searchKeyWord: String?,
    header: String?,
    intentHandler: ((Intent) -> Unit)?
) = openProductSearchResults(query = searchKeyWord, categoryId = header, intentAction = intentHandler)

/**
 * Only the callback is passed by name, as intentAction; keyword and source keep their order.
 */
fun NavigationHandler.openRestaurantSearchResults(searchKeyword: String?, source: String?, intentHandler: ((Intent) -> Unit)?) =
    openRestaurantSearchResults(searchKeyword, source, intentAction = intentHandler)

/**
 * The keyword is passed by position and the callback as intentAction.
 */
fun NavigationHandler.openDishesSearchResults(searchKeyword: String?, intentHandler: ((Intent) -> Unit)?) =
    openDishesSearchResults(searchKeyword, intentAction = intentHandler)

/**
 * Forwards phone as the only argument.
 */
fun NavigationHandler.openComoLoginDefault(phone: String?) = openComoLogin(phone)

/**
 * The query becomes searchKeyword, and the callback goes on as intentAction.
 */
fun NavigationHandler.openMultiSearch(query: String?, requestHandler: ((Intent) -> Unit)?) =
    openMultiSearch(searchKeyword = query, intentAction = requestHandler)

/**
 * Renames the entity parameter to data and hands the call on to the companion's own show.
 */
fun DcaMadeToOrderBottomSheet.Companion.show(fragmentManager: FragmentManager, data: DcaMadeToOrderBottomSheet.Entity) =
    show(manager = fragmentManager, entity = data)

/** The made-to-order sheet's entity under the names the search screen gives its parts. */
fun DcaMadeToOrderBottomSheet.Companion.Entity(
    titleIcon: Int,
    title: String,
    subTitle: String,
    subTitleIcon: Int,
    description: String,
    version2Text: String,
    descriptionToolTipText: String,
    description2ToolTipText: String
) = DcaMadeToOrderBottomSheet.Entity(
    titleIcon, title, subTitle, subTitleIcon, description, version2Text, descriptionToolTipText, description2ToolTipText
)
