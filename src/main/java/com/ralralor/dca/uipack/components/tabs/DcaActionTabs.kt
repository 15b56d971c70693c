/*
 * Builds a tab bar from a list of items, one custom tab view per item with a label and an optional
 * tinted icon, and reports the item behind a selected tab. setup passes to bindItems, which first
 * records the items in the shared list and then inflates one tab per item, so a tab's position
 * indexes the matching entry in that list. Styled attributes are applied once during construction
 * through the same public properties callers use later. ItemEntity carries an id, title and icon
 * and can be written to and read back from a Parcel.
 */
package com.ralralor.dca.uipack.components.tabs

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.ColorIds
import app.res.ResourceIds
import app.res.StringIds
import app.res.StyleableIds
import app.res.ViewIds
import app.ui.binding.TabBinding as DcaActionTabsBinding
import app.ui.ext.ContextUtils
import com.google.android.material.tabs.TabLayout

/**
 * Tab bar whose tabs show an optional icon and a label per item.
 * Selecting or unselecting a tab reports the matching item to [onTabClickListener].
 */
open class DcaActionTabs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaActionTabsStyle) : FrameLayout(context, attrs, defStyleAttr),
  EntitySetup<DcaActionTabs.ItemEntity, DcaActionTabs.TabsParams> {

  /**
   * Inflated and attached here, before init runs, so applyAttributes can already reach
   * binding.tab.
   */
  final override val binding = DcaActionTabsBinding.inflate(LayoutInflater.from(context), this, true)
  private var  tabClickListener: ((ItemEntity?) -> Unit)? = null
  var onTabClickListener: ((ItemEntity?) -> Unit)?
    get() = tabClickListener
    set(listener) {  tabClickListener = listener }

  /**
   * Holds every item bound so far; tabs are only ever added here, so list indices and tab
   * positions grow together.
   */
  private var  items: MutableList<ItemEntity> = ArrayList()

  private var backgroundColor: Int = Color.WHITE
  private var defaultTextColor: Int = ContextUtils.resolveColor(context, ColorIds.tabTextColor)
  private var defaultIconColor: Int = ContextUtils.getThemeColor(context)

  /**
   * Keeps the stored value and the view's real background in step; the getter returns the stored
   * value, not a reading from the view.
   */
  var dcaBackgroundColor: Int
    get() = backgroundColor
    set(colorInt) {
      backgroundColor = colorInt
      setBackgroundColor(colorInt)
    }

  var dcaIndicatorVisibility: Boolean
    get() = binding.tab.getDcaTabIndicatorVisibility()
    set(isVisible) {
      binding.tab.setDcaTabIndicatorVisibility(isVisible)
    }

  var dcaIsInlineLabel: Boolean
    get() = binding.tab.isInlineLabel
    set(bool) {
      binding.tab.isInlineLabel = bool
    }

  /**
   * Setting gravity also turns inline labels on, so a later dcaIsInlineLabel assignment is needed
   * to turn them off again.
   */
  var dcaTabGravity: Int
    get() = binding.tab.tabGravity
    set(gravity) {
      binding.tab.tabGravity = gravity
      binding.tab.isInlineLabel = true
    }

  var dcaTabMode: Int
    get() = binding.tab.tabMode
    set(mode) {
      binding.tab.tabMode = mode
    }

  var dcaListOfItems: List<ItemEntity>?
    get() = items
    set(value) {
      // make sure that we used copy of the list
      if (value != null) {
        // Adds after any items already held rather than replacing them; null leaves the list
        // unchanged.
        items.addAll(value)
      }
    }

  /**
   * Replaces the list object itself, so later appends and the listener's lookups use the caller's
   * list.
   */
  var _dcaListOfItems: MutableList<ItemEntity>
    get() = items
    set(value) {
        items = value
    }

  /**
   * Property initializers above run before this block, so backgroundColor already holds white when
   * applyAttributes reads it as a default.
   */
  init {
    applyAttributes(attrs, defStyleAttr)

    // On a switch, TabLayout sends unselected for the old tab, then selected for the new one; only
    // the new item is reported. Each tab is an action, so a tap on the selected one (the only one,
    // where a screen binds a single tab) reports it too.
    binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        // The tab position is used as an index into items; a null tab passes a null item to the
        // listener.
        onTabClickListener?.invoke(tab?.position?.let { dcaListOfItems?.get(it) })
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {}

      override fun onTabReselected(tab: TabLayout.Tab?) = onTabSelected(tab)
    })
  }

  private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val ta = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaTabs, defStyleAttr, 0)
    try {
      // Each read passes the current value as its default, so an attribute given by neither XML
      // nor style leaves the property as it is. Gravity is set before inlineLabel: with no
      // inlineLabel attribute the default read is the true set by the gravity setter, so labels
      // end inline, while an explicit false still wins.
      dcaTabMode = ta.getInt(StyleableIds.tabMode, dcaTabMode)
      dcaTabGravity = ta.getInt(StyleableIds.tabGravity, dcaTabGravity)
      dcaBackgroundColor = ta.getColor(StyleableIds.backgroundColor, dcaBackgroundColor)
      dcaIsInlineLabel = ta.getBoolean(StyleableIds.inlineLabel, dcaIsInlineLabel)
      dcaIndicatorVisibility = ta.getBoolean(StyleableIds.indicatorVisibility, dcaIndicatorVisibility)
    } catch (e: Exception) {

    } finally {
      // Recycled in finally so the typed array is released even when a read throws; the catch
      // drops the error and keeps whatever properties were already set.
      ta.recycle()
    }
  }

  open fun bindItems(items: List<ItemEntity>?, params: TabsParams?) {
    // Records the items before adding tabs, so any selection event raised while tabs are added can
    // already look up its item.
    dcaListOfItems = items
    inflateItems(items)
  }

  open fun inflateItems(items: List<ItemEntity>?) {
    if (items != null) {
      for (item in items) {
        val tabView =
          LayoutInflater.from(context).inflate(ViewIds.actionTabItem, binding.tab, false)

        // If the layout root is not a ConstraintLayout, root, label and icon are all null and the
        // tab is added without a custom view.
        val root = tabView as? ConstraintLayout
        val tvLabel = root?.findViewById<TextView>(ResourceIds.tabTitle)
        val ivIcon = root?.findViewById<ImageView>(ResourceIds.tabIcon)

        val tab = binding.tab.newTab()
        val context = this.binding.tab.context
        // Two fixed keys map to localized strings; any other title, null included, is shown as
        // given.
        tvLabel?.text = when (item.title) {
          "FILTERS" -> context.getString(StringIds.filtersLabel)
          "SORT_BY" -> context.getString(StringIds.sortByLabel)
          else -> item.title
        }

        tvLabel?.setTextColor(binding.tab.createTextColorList())

        // The icon is tinted from a color list made the same way as the label's, so both follow
        // the tab's state together.
        ivIcon?.imageTintList = binding.tab.createTextColorList()

        // Without an icon the ImageView keeps whatever the layout gives it.
        item.icon?.let { ivIcon?.setImageResource(it) }

        tab.customView = root
        binding.tab.addTab(tab)
      }
    }
  }

  fun setSelectedItem(position: Int) {
    // An out-of-range position gives a null tab and does nothing; selecting another tab fires the
    // listener, and selecting the current one fires it through reselect.
    binding.tab.getTabAt(position)?.select()
  }

  override fun setup(list: List<ItemEntity>?, params: TabsParams?) {
    bindItems(list, params)
  }

  class ItemEntity(val id: Int?, val title: String?, val icon: Int?) : BaseEntity(),
    Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them: a flag then the id, the title, then a
     * flag and the icon. Kotlin evaluates the arguments left to right, which keeps each flag read
     * ahead of its value.
     */
    constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readString(),
      if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // The flag, not the value, marks null, so an id of 0 is written as 1 then 0 and reads back
      // as 0.
      if (id == null) {
        parcel.writeInt(0)
      }else{
        parcel.writeInt(1)
        parcel.writeInt(id!!)
      }
      parcel.writeString(title)
      if (icon == null) {
        parcel.writeInt(0)
      }else{
        parcel.writeInt(1)
        parcel.writeInt(icon!!)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ItemEntity) return false

      if (id != other.id) return false
      if (title != other.title) return false
      if (icon != other.icon) return false

      return true
    }

    override fun hashCode(): Int {
      // Example: id 2 with null title and icon gives 2, then 62, then 1922.
      var result = id ?: 0
      result = 31 * result + (title?.hashCode() ?: 0)
      result = 31 * result + (icon ?: 0)
      return result
    }

    override fun toString(): String {
      return "ItemEntity(id=$id, title=$title, icon=$icon)"
    }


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
