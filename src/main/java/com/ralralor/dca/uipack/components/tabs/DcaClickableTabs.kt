/*
 * Builds a text-only tab bar from a list of items and reports the position of each newly selected
 * tab. setup casts its generic arguments and hands them to bindItems, which records the items and
 * inflates one labelled tab per item. Label colors come from a two-state list built from textColor
 * and activatedColor at the moment each tab is inflated. Styled attributes are applied once during
 * construction through the public properties, and ItemEntity stores a title and optional icon that
 * round-trip through a Parcel.
 */
package com.ralralor.dca.uipack.components.tabs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.ResourceIds
import app.res.StyleableIds
import app.res.ViewIds
import app.ui.binding.TabPdpBinding
import app.ui.ext.ContextUtils
import com.google.android.material.tabs.TabLayout

open class DcaClickableTabs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaClickableTabsStyle) : FrameLayout(context, attrs, defStyleAttr),
  EntitySetup<BaseEntity, BaseEntity> {

  final override val binding = TabPdpBinding.inflate(LayoutInflater.from(context), this, true)
  var onTabsClickListener: ((ItemEntity?) -> Unit)? = null

  /**
   * Holds every item bound so far, in the order their tabs were added.
   */
  private var  items: MutableList<ItemEntity> = ArrayList()

  private var backgroundColor: Int = Color.WHITE
  /**
   * Both colors start as the theme color, so until dcaTextColor changes, activated and plain
   * labels look the same.
   */
  private var textColor: Int = ContextUtils.getThemeColor(context)
  private var activatedColor: Int = ContextUtils.getThemeColor(context)

  var onTabsPositionClickListener: ((Int?) -> Unit)? = null

  var dcaBackgroundColor: Int
    get() = backgroundColor
    set(colorInt) {
      backgroundColor = colorInt
      setBackgroundColor(colorInt)
    }

  var dcaIndicatorVisibility: Boolean
    get() = binding.tabPdp.getDcaTabIndicatorVisibility()
    set(isVisible) {
      binding.tabPdp.setDcaTabIndicatorVisibility(isVisible)
    }

  var dcaIsInlineLabel: Boolean
    get() = binding.tabPdp.isInlineLabel
    set(bool) {
      binding.tabPdp.isInlineLabel = bool
    }

  var dcaTabGravity: Int
    get() = binding.tabPdp.tabGravity
    set(gravity) {
      binding.tabPdp.tabGravity = gravity
      // Also forces inline labels on; applyAttributes reads inlineLabel after gravity, so an
      // explicit attribute can still override this.
      binding.tabPdp.isInlineLabel = true
    }

  var dcaTabMode: Int
    get() = binding.tabPdp.tabMode
    set(mode) {
      binding.tabPdp.tabMode = mode
    }

  var dcaListOfItems: List<ItemEntity>?
    get() = items
    set(value) {
      // make sure that we used copy of the list
      if (value != null) {
        // Appends after existing items; null leaves them untouched.
        items.addAll(value)
      }
    }

  var dcaTextColor: Int
    get() = textColor
    set(value) {
        // Only stored; tabs already inflated keep their own color list, so the change reaches only
        // tabs added afterwards.
        textColor = value
    }

  var _dcaListOfItems: MutableList<ItemEntity>
    get() = items
    set(value) {
        items = value
    }

  init {
    applyAttributes(attrs, defStyleAttr)

    // Switching tabs reports the new position only. Reselecting reports nothing.
    binding.tabPdp.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        // Passes the position, not the item; a null tab passes null.
        onTabsPositionClickListener?.invoke(tab?.position)
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {}

      override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
  }

  private fun buildColorStateList(): ColorStateList {
    // The two state sets are complementary, so exactly one matches: without state_activated the
    // label uses textColor, with it activatedColor.
    val states = arrayOf(
      intArrayOf(-android.R.attr.state_activated),
      intArrayOf(android.R.attr.state_activated)
    )

    val colors = intArrayOf(textColor, activatedColor)

    return ColorStateList(states, colors)
  }

  private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val ta = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaTabs, defStyleAttr, 0)
    try {
      // Each read defaults to the current value, so attributes not given leave properties
      // unchanged; errors are dropped and the array is still recycled in finally.
      dcaTabMode = ta.getInt(StyleableIds.tabMode, dcaTabMode)
      dcaTabGravity = ta.getInt(StyleableIds.tabGravity, dcaTabGravity)
      dcaBackgroundColor = ta.getColor(StyleableIds.backgroundColor, dcaBackgroundColor)
      dcaIsInlineLabel = ta.getBoolean(StyleableIds.inlineLabel, dcaIsInlineLabel)
      dcaIndicatorVisibility = ta.getBoolean(StyleableIds.indicatorVisibility, dcaIndicatorVisibility)
    } catch (e: Exception) {

    } finally {
      ta.recycle()
    }
  }

  open fun bindItems(items: List<ItemEntity>?, params: TabsParams?) {
    dcaListOfItems = items
    inflateItems(items)
  }

  open fun inflateItems(items: List<ItemEntity>?) {
    if (items != null) {
      for (item in items) {
        val tabView =
          LayoutInflater.from(context).inflate(ViewIds.clickableTabItem, binding.tabPdp, false)

        // A root that is not a ConstraintLayout leaves the label null and adds the tab without a
        // custom view.
        val root = tabView as? ConstraintLayout
        val tvLabel = root?.findViewById<TextView>(ResourceIds.tabTitle)

        val tabLayout = binding.tabPdp
        val tab = tabLayout.newTab()

        tvLabel?.text = item.title

        // A fresh color list per tab captures textColor as it stands now.
        val selector = buildColorStateList()
        tvLabel?.setTextColor(selector)

        tab.customView = root
        tabLayout.addTab(tab)
      }
    }
  }

  fun setSelectedItem(position: Int) {
    // An out-of-range position does nothing; selecting a different tab fires
    // onTabsPositionClickListener.
    binding.tabPdp.getTabAt(position)?.select()
  }

  override fun setup(list: List<BaseEntity>?, params: BaseEntity?) {
    // Elements must be ItemEntity and params a TabsParams or null; the list cast is unchecked, so
    // a wrong element type fails only when inflateItems iterates it.
    bindItems(list as List<ItemEntity>?, params as TabsParams?)
  }

  class ItemEntity(val title: String?, val icon: Int?) : BaseEntity(),
    Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ItemEntity) return false

      if (title != other.title) return false
      if (icon != other.icon) return false

      return true
    }

    override fun hashCode(): Int {
      // Example: null title with icon 3 gives 0, then 3.
      var result = title?.hashCode() ?: 0
      result = 31 * result + (icon ?: 0)
      return result
    }

    override fun toString(): String {
      return "ItemEntity(title=$title, icon=$icon)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(title)
      // The flag is written inside the argument, which runs before the outer writeInt, giving 1
      // then the icon, or a lone 0 for null. Example: icon 7 writes 1 then 7, and icon 0 writes 1
      // then 0, reading back as 0.
      parcel.writeInt(icon?.let {
        parcel.writeInt(1)
        it
      } ?: 0)
    }

    /**
     * Mirrors writeToParcel: title first, then the flag, reading the icon only when the flag is
     * non-zero.
     */
    constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )

    companion object CREATOR : Parcelable.Creator<ItemEntity> {
      override fun createFromParcel(parcel: Parcel): ItemEntity {
        return ItemEntity(parcel)
      }

      override fun newArray(size: Int): Array<ItemEntity?> {
        return arrayOfNulls(size)
      }
    }
  }

  class TabsParams : BaseEntity()
}
