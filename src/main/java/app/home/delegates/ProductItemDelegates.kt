/*
 * Builds two RecyclerView adapter delegates for home-screen product sections: one for grid cards
 * and one for vertical list cards that also have a calories badge. Each delegate creates its
 * per-holder state once: a mapper, timer holders and a main-thread coroutine scope. Click
 * listeners are also attached once, when the holder is created. On every bind it resets the
 * quantity stepper and then, when an item store is supplied, passes the rest of the rendering to a
 * card binder. Clicks are reported through onAction as a string key with the section's item, while
 * increase and decrease change that item's quantity in place.
 */
package app.home.delegates

import android.os.CountDownTimer
import android.view.View
import analytics.ecommerce.Product
import app.account.session.ItemStore
import app.R
import app.ui.binding.ProductCardBinding5
import app.ui.binding.ProductItemBinding2
import app.ui.ext.ContextUtils
import app.ui.ext.dpToPx
import app.ui.ext.setHorizontalPadding
import app.ui.ext.setVisibleOrGone
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.list.vertical.product.ProductToItemMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Handles only GridProductSection entries of a HomeSection list and inflates ProductCardBinding5
 * without attaching it to the parent; the colour, range and visibility arguments are passed on to
 * ProductCardBinder on each bind.
 */
fun createProductDelegate(
    onAction: ((String, Any?) -> Unit)?,
    buttonType: DcaButton.ButtonType,
    buttonBackgroundPrimary: Int,
    buttonIconTint: Int,
    onDateSelected: ((Date) -> Unit)?,
    selectionPrimaryColor: Int,
    maxValue: Int,
    minValue: Int,
    step: Int,
    pinVisibility: Boolean,
    priceVisibility: Boolean,
    itemStore: ItemStore<Product>?
) = adapterDelegateViewBinding<
        DcaHomeSectionContainer.HomeSection.GridProductSection,
        DcaHomeSectionContainer.HomeSection,
        ProductCardBinding5>(
    { layoutInflater, parent -> ProductCardBinding5.inflate(layoutInflater, parent, false) }
) {

    var availabilityTimer: CountDownTimer? = null
    var showTimerBadge = true
    // One mapper per holder, used both by the click handlers and by the binder to turn the
    // section's item into the form that itemStore.addItem takes.
    val mapper = ProductToItemMapper()
    // The card's own binder keeps the countdown and its flag across binds.
    val timerRef = Ref.ObjectRef<CountDownTimer?>()
    val timerFlag = Ref.BooleanRef()
    // SupervisorJob keeps one failed addItem launch from cancelling the other launches in this
    // scope, and Dispatchers.Main runs them on the UI thread.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // The store write is dispatched as a coroutine, so onAction normally runs before addItem;
    // nothing is stored when the item or the store is null.
    fun onProductClick(view: View) {
        scope.launch { item.item?.let { itemStore?.addItem(mapper.apply(it)) } }
        onAction?.invoke("action_catalog_item_click", item.item)
    }

    fun onAddClick(view: View) {
        // Shows the current quantity without changing it and without switching the stepper.
        binding.textViewQuantity.text = item.item?.quantity.toString()

        scope.launch { item.item?.let { itemStore?.addItem(mapper.apply(it)) } }
        onAction?.invoke("action_catalog_item_add_click", item.item)
    }

    fun onFavouriteClick(view: View) {
        onAction?.invoke("action_catalog_item_favourite_click", item.item)
    }

    fun onFavouriteClick2(view: View) {
        onAction?.invoke("action_catalog_item_favourite_click", item.item)
    }

    // The icon is checked before the increment, so a quantity of 1 becomes 2 with the minus icon,
    // while 0 becomes 1 with the icon unchanged and the stepper replacing the add button; a null
    // quantity stays null.
    fun onIncreaseClick(view: View) {
        binding.apply {
            if ((item.item?.quantity ?: 0) >= 1)
                imageViewDecrease.setImageResource(R.drawable.ic_minus)

            item.item?.quantity = item.item?.quantity?.plus(1)
            textViewQuantity.text = item.item?.quantity.toString()
            setStepperVisibility(buttonAdd, indicator, item.item?.quantity ?: 0)

            onAction?.invoke("action_catalog_item_increase_click", item.item)

            root.invalidate()
        }
    }

    fun onDecreaseClick(view: View) {
        binding.apply {
            // A null quantity also passes this check, but the safe call leaves it null; 0 is never
            // decremented below zero.
            if (item.item?.quantity != 0)
                item.item?.quantity = item.item?.quantity?.minus(1)

            // The last remaining unit gets its own decrease icon
            if (item.item?.quantity == 1)
                imageViewDecrease.setImageResource(R.drawable.ic_trash)

            textViewQuantity.text = item.item?.quantity.toString()
            setStepperVisibility(buttonAdd, indicator, item.item?.quantity ?: 0)

            // The selected flag ends up true only when the quantity ends at 0 or is null.
            item.item?.selected = !((item.item?.quantity ?: 0) > 0)
            onAction?.invoke("action_catalog_item_decrease_click", item.item)

            root.invalidate()
        }
    }

    // A tap on the state text counts as an add only for items in the PREORDER state; taps in other
    // states are ignored.
    fun onPreorderAdd(view: View) {
        if (item.item?.state == DcaProductList.ItemState.PREORDER) {
            onAction?.invoke("action_catalog_item_add_click", item.item)
        }
    }

    // The badge body and its end icon both send the same key with a null payload.
    fun onPbsBadgeClick(view: View) {
        onAction?.invoke("action_pbs_badge_click", null)
    }

    // Listeners are attached once per holder, but every handler reads item at click time, so it
    // always acts on the currently bound section.
    itemView.setOnClickListener(::onProductClick)
    binding.apply {
        // Adds 17dp of padding to the left and right.
        root.setHorizontalPadding(left = context.dpToPx(17f).toInt(), right = context.dpToPx(17f).toInt())

        buttonAdd.dcaType = buttonType
        // The stroked style takes its icon, stroke and text colours from one resource; other
        // button types use the caller's tint and background instead.
        if (buttonAdd.dcaType == DcaButton.ButtonType.STROKED) {
            buttonAdd.dcaIconTint = ContextUtils.getColor(
                itemView.context, R.color.dca_button_stroked
            )
            buttonAdd.dcaStrokeColor = ContextUtils.getColor(
                itemView.context, R.color.dca_button_stroked
            )
            buttonAdd.dcaTextColorStroked = ContextUtils.getColor(
                itemView.context, R.color.dca_button_stroked
            )
        } else {
            buttonAdd.dcaIconTint = buttonIconTint
            buttonAdd.dcaBackgroundPrimary = buttonBackgroundPrimary
        }
        buttonAdd.setOnClickListener(::onAddClick)
        cardViewFavouriteIconWrapper.setOnClickListener(::onFavouriteClick)
        imageViewFavourite.setOnClickListener(::onFavouriteClick2)
        imageViewIncrease.setOnClickListener(::onIncreaseClick)
        imageViewDecrease.setOnClickListener(::onDecreaseClick)
        textViewState.setOnClickListener(::onPreorderAdd)

        pbsBadgeView.apply {
            endActionIconClickListener = { onAction?.invoke("action_pbs_badge_click", null) }
            setOnClickListener(::onPbsBadgeClick)
        }
    }

    // Runs on every bind, including when a holder is recycled for a different section.
    bind {
        // A recycled card must not keep the countdown of the item it showed before
        availabilityTimer?.cancel()
        availabilityTimer = null

        // A null quantity is shown as 0, and the stepper is chosen from that value.
        val quantity = item.item?.quantity ?: 0
        binding.textViewQuantity.text = quantity.toString()
        setStepperVisibility(binding.buttonAdd, binding.indicator, quantity)

        // With a null itemStore the binder is skipped and only the stepper is refreshed; the grid
        // binder's null action key becomes an empty string, and every date it reports is
        // forwarded.
        showTimerBadge = false
        // Title, description, price, badges and tags come from the grid card binder.
        itemStore?.let { store ->
            ProductCardBinder(
                timerRef, this, timerFlag, scope, { date -> onDateSelected?.invoke(date) }, buttonIconTint,
                pinVisibility, priceVisibility, maxValue, minValue, selectionPrimaryColor,
                { key, data -> onAction?.invoke(key.orEmpty(), data) }, store, mapper
            ).invoke(it)
        }
    }
}

/**
 * Exactly one of the two views stays visible: a quantity of 0 or less shows the button, and for
 * example 3 shows the stepper layout.
 */
internal fun setStepperVisibility(button: View, layout: View, qty: Int) {
    button.setVisibleOrGone(qty <= 0)
    layout.setVisibleOrGone(qty > 0)
}

/**
 * Works like the grid delegate but for VerticalProductSection entries with ProductItemBinding2,
 * plus a calories badge listener; its binder forwards only non-null dates and passes action keys
 * on unchanged.
 */
fun createCaloriesProductDelegate(
    onAction: ((String, Any?) -> Unit)?,
    buttonType: DcaButton.ButtonType,
    buttonBackgroundPrimary: Int,
    buttonIconTint: Int,
    onDateSelected: ((Date) -> Unit)?,
    selectionPrimaryColor: Int,
    maxValue: Int,
    minValue: Int,
    step: Int,
    pinVisibility: Boolean,
    priceVisibility: Boolean,
    itemStore: ItemStore<Product>?
) = adapterDelegateViewBinding<
        DcaHomeSectionContainer.HomeSection.VerticalProductSection,
        DcaHomeSectionContainer.HomeSection,
        ProductItemBinding2>(
    { layoutInflater, parent -> ProductItemBinding2.inflate(layoutInflater, parent, false) }
) {

    var availabilityTimer: CountDownTimer? = null
    var showTimerBadge = true
    val mapper = ProductToItemMapper()
    // The list card's own binder keeps the countdown and its flag across binds.
    val timerRef = Ref.ObjectRef<CountDownTimer>()
    val timerFlag = Ref.BooleanRef()
    // SupervisorJob isolates failures between addItem launches, and Dispatchers.Main keeps them on
    // the UI thread.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // The dispatched addItem call normally runs after onAction, and it is skipped when the item or
    // the store is null.
    fun onProductClick(view: View) {
        scope.launch { item.item?.let { itemStore?.addItem(mapper.apply(it)) } }
        onAction?.invoke("action_catalog_item_click", item.item)
    }

    fun onAddClick(view: View) {
        binding.textViewQuantity.text = item.item?.quantity.toString()

        scope.launch { item.item?.let { itemStore?.addItem(mapper.apply(it)) } }
        onAction?.invoke("action_catalog_item_add_click", item.item)
    }

    fun onFavouriteClick(view: View) {
        onAction?.invoke("action_catalog_item_favourite_click", item.item)
    }

    fun onFavouriteClick2(view: View) {
        onAction?.invoke("action_catalog_item_favourite_click", item.item)
    }

    // The icon switch happens before the increment, so only a quantity of 1 or more ends with the
    // minus icon; going from 0 to 1 swaps the add button for the stepper.
    fun onIncreaseClick(view: View) {
        binding.apply {
            if ((item.item?.quantity ?: 0) >= 1)
                imageViewDecrease.setImageResource(R.drawable.ic_minus)

            item.item?.quantity = item.item?.quantity?.plus(1)
            textViewQuantity.text = item.item?.quantity.toString()
            setStepperVisibility(buttonAdd, indicator, item.item?.quantity ?: 0)

            onAction?.invoke("action_catalog_item_increase_click", item.item)

            root.invalidate()
        }
    }

    fun onDecreaseClick(view: View) {
        binding.apply {
            // A null quantity passes this check but stays null, and 0 is never decremented.
            if (item.item?.quantity != 0)
                item.item?.quantity = item.item?.quantity?.minus(1)

            // The last remaining unit gets its own decrease icon
            if (item.item?.quantity == 1)
                imageViewDecrease.setImageResource(R.drawable.ic_trash)

            textViewQuantity.text = item.item?.quantity.toString()
            setStepperVisibility(buttonAdd, indicator, item.item?.quantity ?: 0)

            // The selected flag is true only when the quantity ends at 0 or is null.
            item.item?.selected = !((item.item?.quantity ?: 0) > 0)
            onAction?.invoke("action_catalog_item_decrease_click", item.item)

            root.invalidate()
        }
    }

    // The add is reported only for items in the PREORDER state.
    fun onPreorderAdd(view: View) {
        if (item.item?.state == DcaProductList.ItemState.PREORDER) {
            onAction?.invoke("action_catalog_item_add_click", item.item)
        }
    }

    fun onPbsBadgeClick(view: View) {
        onAction?.invoke("action_pbs_badge_click", null)
    }

    // Unlike the PBS badge, this sends the bound item as the payload.
    fun onCaloriesBadgeClick(view: View) {
        onAction?.invoke("action_calories_badge_click", item.item)
    }

    itemView.setOnClickListener(::onProductClick)
    binding.apply {
        // Sets 17dp on the left and right and resets the top and bottom padding to zero.
        root.setPadding(context.dpToPx(17f).toInt(), 0, context.dpToPx(17f).toInt(), 0)
        buttonAdd.dcaType = buttonType

        // The stroked style uses one resource colour for icon, stroke and text; other types take
        // the caller's tint and background.
        if (buttonAdd.dcaType == DcaButton.ButtonType.STROKED) {
            buttonAdd.dcaIconTint = ContextUtils.getColor(
                itemView.context, R.color.dca_button_stroked
            )
            buttonAdd.dcaStrokeColor = ContextUtils.getColor(
                itemView.context, R.color.dca_button_stroked
            )
            buttonAdd.dcaTextColorStroked = ContextUtils.getColor(
                itemView.context, R.color.dca_button_stroked
            )
        } else {
            buttonAdd.dcaIconTint = buttonIconTint
            buttonAdd.dcaBackgroundPrimary = buttonBackgroundPrimary
        }

        buttonAdd.setOnClickListener(::onAddClick)
        cardViewFavouriteIconWrapper.setOnClickListener(::onFavouriteClick)
        imageViewFavourite.setOnClickListener(::onFavouriteClick2)
        imageViewIncrease.setOnClickListener(::onIncreaseClick)
        imageViewDecrease.setOnClickListener(::onDecreaseClick)
        textViewState.setOnClickListener(::onPreorderAdd)

        pbsBadgeView.apply {
            endActionIconClickListener = { onAction?.invoke("action_pbs_badge_click", null) }
            setOnClickListener(::onPbsBadgeClick)
        }

        // A tap on the label badge sends the calories badge key with the current item.
        labelBadge.setOnClickListener(::onCaloriesBadgeClick)
    }

    // Runs on every bind, so the state a recycled holder kept from its earlier section is reset
    // here.
    bind {
        // A recycled card must not keep the countdown of the item it showed before
        availabilityTimer?.cancel()
        availabilityTimer = null

        // A null quantity is shown as 0.
        val quantity = item.item?.quantity ?: 0
        binding.textViewQuantity.text = quantity.toString()
        setStepperVisibility(binding.buttonAdd, binding.indicator, quantity)

        // With a null itemStore only the stepper is refreshed, because the list card binder below
        // is skipped.
        showTimerBadge = false
        // Title, description, price, badges and tags come from the list card's binder.
        itemStore?.let { store ->
            VerticalProductCardBinder(
                timerRef, this, timerFlag, scope, { date -> date?.let { onDateSelected?.invoke(it) } }, buttonIconTint,
                pinVisibility, priceVisibility, maxValue, minValue, selectionPrimaryColor,
                { key, data -> onAction?.invoke(key, data) }, store, mapper
            ).invoke(it)
        }
    }
}
