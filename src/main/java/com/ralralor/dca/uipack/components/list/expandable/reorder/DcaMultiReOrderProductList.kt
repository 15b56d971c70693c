/*
 * Provides a themable frame view that lists previously ordered products grouped by brand, with a
 * footer title, an unselect-all action text and an add-to-basket button. Construction inflates the
 * binding and applies style attributes through the property setters. It then wires the
 * RecyclerView to a BrandAdapter and routes both click targets and the nested product clicks to
 * public callback properties. Callers feed brand groups through setup or render, which hand the
 * list to the adapter. selectedProducts later reads the adapter's items back and collects the
 * checked products across every brand.
 */
package com.ralralor.dca.uipack.components.list.expandable.reorder

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import app.dca.api.EntitySetup
import app.ui.binding.ActionListBinding2
import app.ui.ext.getStringResource
import app.ui.ext.ContextUtils
import app.ui.ext.setVisibleOrGone
import app.order.items.ItemEntity as ProductEntity
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

open class DcaMultiReOrderProductList @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaMultiReOrderProductListStyle
) : FrameLayout(context, attrs, defStyleAttr),
  EntitySetup<DcaMultiReOrderProductList.ItemEntity, DcaMultiReOrderProductList.ReOrderListState> {

  /**
   * Inflated and attached to this view first, because every setter below writes into it and
   * applyStyleAttributes in init calls those setters.
   */
  final override val binding: ActionListBinding2 =
    ActionListBinding2.inflate(LayoutInflater.from(context), this, true)

  var onCaloriesBadgeItemClickListener: ((ProductEntity) -> Unit)? = null

  /**
   * Only this class can replace the adapter. Outside code reads it but cannot swap the one
   * attached to the list in init.
   */
  var dcaAdapter = BrandAdapter()
    private set

  /**
   * The initial 0 is stored without running the setter. The color first reaches the footer
   * container when applyStyleAttributes assigns the attribute value, or this same default.
   */
  var dcaTitleLayoutBackgroundColor: Int = 0
    set(value) {
      field = value
      binding.footerContainer.setBackgroundColor(value)
    }

  var dcaBackgroundColor: Int = 0
    set(value) {
      field = value
      setBackgroundColor(value)
    }

  var dcaTitleTextColor: Int = Color.BLACK
    set(value) {
      field = value
      binding.footerText.setTextColor(value)
    }

  /**
   * Defaults to the theme's primary color and, like the other colors, is pushed to the view only
   * once a setter runs.
   */
  var dcaProductUnSelectTitleTextColor: Int = ContextUtils.getPrimaryColor(context)
    set(value) {
      field = value
      binding.actionText.setTextColor(value)
    }

  /**
   * Backed directly by footerText with no separate field. A null or empty title hides the text
   * view, and any other value shows it.
   */
  var dcaTitle: CharSequence?
    get() = binding.footerText.getText()
    set(value) {
      binding.footerText.setText(value)
      binding.footerText.setVisibleOrGone((value.isNullOrEmpty()).not())
    }

  var dcaProductUnSelectTitle: CharSequence?
    get() = binding.actionText.getText()
    set(value) {
      binding.actionText.setText(value)
      binding.actionText.setVisibleOrGone((value.isNullOrEmpty()).not())
    }

  var onAddToBasketButtonClickListener: (() -> Unit)? = null
    set(value) {
      field = value
    }

  /**
   * Looks the listener up at click time, so one assigned after construction still fires.
   */
  private fun onAddToBasketClick(v: View) {
    onAddToBasketButtonClickListener?.invoke()
  }

  var onUnselectAllClickListener: (() -> Unit)? = null
    set(value) {
      field = value
    }

  private fun onUnselectAllClick(v: View) {
    onUnselectAllClickListener?.invoke()
  }

  init {

    // Runs before the list and listeners are wired, so titles and colors are in place first.
    applyStyleAttributes(attrs, defStyleAttr)

    binding.itemList.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = dcaAdapter
    }

    binding.actionButton.dcaBackgroundPrimary = ContextUtils.getPrimaryColor(context)

    binding.actionText.setOnClickListener(::onUnselectAllClick)

    binding.actionButton.setOnClickListener(::onAddToBasketClick)

    // The lambda reads onCaloriesBadgeItemClickListener on each click, so the outer listener can
    // be set or changed at any time.
    dcaAdapter.caloriesBadgeItemClickListener = {
      onCaloriesBadgeItemClickListener?.invoke(it)
    }
  }

  // Checked products of every brand, converted to product list items
  val selectedProducts: List<DcaProductList.ProductItem>
    get() {
      val data: MutableList<DcaProductList.ProductItem> = ArrayList()
      // Example: brands holding A (checked), B (unchecked) and C (checked) yield [A, C] in adapter
      // order. Brands with null items, and products whose isCheckedCheckbox is null or false,
      // contribute nothing.
      dcaAdapter.items.forEach { brandEntity ->
          brandEntity.items?.filter { it.isCheckedCheckbox == true }?.forEach {
            // id becomes a String when present. description, hasOptions and buttonIcon are always
            // null in the result.
            data.add(
              DcaProductList.ProductItem(
                id = it.id?.toString(),
                sku = it.sku,
                quantity = it.quantity,
                title = it.text,
                description = null,
                price = it.price,
                oldPrice = it.oldPrice,
                thumbnail = it.thumbnail,
                hasOptions = null,
                buttonIcon = null,
              )
            )
          }
      }
      return data
    }

  /**
   * Each getColor falls back to the property's current value, so a missing attribute reapplies the
   * default through its setter. An exception skips the remaining reads, and recycle runs in every
   * case.
   */
  private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    context.theme.obtainStyledAttributes(
      attrs,
      StyleableIds.DcaMultiReOrderProductList,
      defStyleAttr,
      0
    ).run {
      try {
        dcaTitle = getStringResource(StyleableIds.dcaTitle, context)
        dcaProductUnSelectTitle =
          getStringResource(StyleableIds.dcaProductUnSelectTitle, context)
        dcaTitleTextColor = getColor(StyleableIds.dcaTitleTextColor, dcaTitleTextColor)
        dcaProductUnSelectTitleTextColor =
          getColor(StyleableIds.dcaProductUnSelectTitleTextColor, dcaProductUnSelectTitleTextColor)
        dcaBackgroundColor = getColor(StyleableIds.dcaBackgroundColor, dcaBackgroundColor)
        dcaTitleLayoutBackgroundColor =
          getColor(StyleableIds.dcaTitleLayoutBackgroundColor, dcaTitleLayoutBackgroundColor)
      } catch (ex: Exception) {
      } finally {
        recycle()
      }
    }
  }



  /**
   * One brand group. brandSize decides whether BrandAdapter shows the header, and items are the
   * nested products.
   */
  data class ItemEntity(
    val brandName: String?,
    val brandId: String?,
    val brandIconUrl: String?,
    val brandSize: Int?,
    val items: List<ProductEntity>?
  ): BaseEntity()

  class ReOrderListState : BaseEntity()

  /**
   * Re-sets both title texts without changing their visibility, then hands the list to the
   * adapter, which diffs it against the previous one.
   */
  open fun render(data: List<ItemEntity>?, localState: ReOrderListState?) {
    binding.footerText.setText(dcaTitle)
    binding.actionText.setText(dcaProductUnSelectTitle)
    dcaAdapter.submitList(data)
  }

  /**
   * Entry point required by EntitySetup. It delegates to render, which subclasses may override.
   */
  override fun setup(data: List<ItemEntity>?, localState: ReOrderListState?) {
    render(data, localState)
  }
}
