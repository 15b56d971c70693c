/*
 * Shows a Material TabLayout whose tabs are built from ItemEntity rows, each tab using a custom
 * view with a title, an optional tinted icon and a " *" marker for mandatory items. Construction
 * reads styled attributes into properties that mostly forward to the inner TabLayout, then
 * registers a selection listener. setup or setItems stores the list and appends one unselected tab
 * per item, and setSelectedTab selects one by position. User taps are reported through
 * onTabClickListener and recolour the tabs from textColor and activeTextColor.
 */
package com.ralralor.dca.uipack.components.tabs

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dca.api.EntitySetup
import com.google.android.material.tabs.TabLayout
import app.R
import com.ralralor.dca.uipack.components.image.DcaImageView
import databinding.SelectableTabsBinding
import app.ui.ext.appendColoredText
import app.ui.ext.getColorOrDefault as getColorCompat
import app.ui.ext.getPrimaryColor
import app.ui.ext.setVisible
import app.dca.model.BaseEntity

open class DcaSelectableTabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = R.attr.dcaSelectableTabsStyle
) :
    FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * Attached on inflation and declared before init, so binding.tabLayout already exists when
     * applyAttributes writes through the tab properties.
     */
    override val binding = SelectableTabsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starting colours that applyAttributes passes as defaults, so a missing colour attribute
     * keeps these values.
     */
    private var textColor: Int = context.getColorCompat(R.color.colorCore)

    private var activeTextColor: Int = context.getPrimaryColor()

    private var listOfItems: List<ItemEntity> = listOf()

    /**
     * Receives the zero-based position of a tab the user tapped. It is not called when
     * setSelectedTab selects a tab.
     */
    var onTabClickListener: ((Int) -> Unit)? = null

    private var backgroundColor: Int = 0

    private fun createTabTextColors(): ColorStateList {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_activated),
            intArrayOf(android.R.attr.state_activated)
        )
        val colors = intArrayOf(dcaTextColor, dcaActiveTextColor)
        return ColorStateList(states, colors)
    }

    init {
        applyAttributes(attrs, defStyleAttr)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only react to taps by the user, not to programmatic selection
                if (tab?.view?.isPressed == true) {
                    onTabClickListener?.invoke(tab.position)
                    // Sets this colour list on every user tap: views without state_activated get
                    // dcaTextColor and activated ones get dcaActiveTextColor, so colours changed
                    // after inflation show from the next tap.
                    tab.parent?.setTabTextColors(createTabTextColors())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clears the tag of whichever tab selectedTabPosition reports when this callback
                // runs; the tab argument is not read.
                val tabIm: TabLayout.Tab? = dcaTabs.getTabAt(dcaTabs.selectedTabPosition)
                tabIm?.setTag(null)
            }
        })
    }

    /**
     * Each attribute defaults to the property's current value. dcaIsInlineLabel is read after
     * dcaTabGravity because the gravity setter switches inline labels on, so an explicit attribute
     * overrides that and a missing one leaves labels inline. An exception skips the remaining
     * assignments, and recycle in finally still releases the TypedArray.
     */
    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.DcaSelectableTabs, defStyleAttr, 0)
            .apply {
                try {
                    dcaTabMode = getInt(R.styleable.DcaSelectableTabs_dcaTabMode, dcaTabMode)
                    dcaTabGravity =
                        getInt(R.styleable.DcaSelectableTabs_dcaTabGravity, dcaTabGravity)
                    dcaBackgroundColor =
                        getColor(R.styleable.DcaSelectableTabs_dcaBackgroundColor, dcaBackgroundColor)
                    dcaIsInlineLabel =
                        getBoolean(R.styleable.DcaSelectableTabs_dcaIsInlineLabel, dcaIsInlineLabel)
                    dcaTextColor =
                        getColor(R.styleable.DcaSelectableTabs_dcaTextColor, dcaTextColor)
                    dcaActiveTextColor =
                        getColor(R.styleable.DcaSelectableTabs_dcaActiveTextColor, dcaActiveTextColor)
                } catch (e: Exception) {
                } finally {
                    recycle()
                }
            }
    }

    val dcaTabs: TabLayout
        get() = run { binding.tabLayout }

    var dcaIsInlineLabel: Boolean
        get() = run { binding.tabLayout.getDcaIsInlineLabel() }
        set(isInlineLabel) = run { binding.tabLayout.setDcaIsInlineLabel(isInlineLabel) }

    var dcaTabGravity: Int
        get() = run { binding.tabLayout.getDcaTabGravity() }
        set(mode) = run {
            binding.tabLayout.setDcaTabGravity(mode)
            binding.tabLayout.setDcaIsInlineLabel(true)
        }

    var dcaTabMode: Int
        get() = run { binding.tabLayout.getDcaTabMode() }
        set(mode) = run { binding.tabLayout.setDcaTabMode(mode) }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) = kotlin.run {
            backgroundColor = value
            setBackgroundColor(value)
        }

    fun clearTabs() {
        dcaTabs.removeAllTabs()
    }

    /**
     * A null list leaves the stored list unchanged, because the setter ignores null, and adds no
     * tabs. Existing tabs are kept, so clearTabs is needed before a replacement list.
     */
    open fun setItems(listOfItems: List<ItemEntity>?, entity: SelectableTabsData) {
        dcaListOfItems = listOfItems
        inflateTabs(listOfItems)
    }

    /**
     * Tabs are appended with selection false. If the inflated root is not a ConstraintLayout,
     * container is null and the tab gets a null custom view.
     */
    open fun inflateTabs(listOfItems: List<ItemEntity>?) {
        listOfItems?.forEach {
            val convertView = LayoutInflater.from(context).inflate(R.layout.v_tab, binding.tabLayout, false)
            val container = convertView as? ConstraintLayout
            val tvFun = container?.findViewById<TextView>(R.id.dca_tab_text)
            val ivIcon = container?.findViewById<DcaImageView>(R.id.dca_tab_icon)
            binding.tabLayout.setSelectedTabIndicatorColor(activeTextColor)
            val tabCustomObj = (binding.tabLayout).newTab()
            tvFun?.text = it.title
            tvFun?.setTextColor(binding.tabLayout.createTextColorList())
            // Example: title "Size" with isSelectionMandatory true shows "Size *", with the marker
            // in R.color.mandatoryMarker.
            if (it.isSelectionMandatory) {
                tvFun?.appendColoredText(" *", R.color.mandatoryMarker)
            }
            // Without an icon, the icon view keeps the visibility it has in the layout.
            it.icon?.let { icon ->
                ivIcon?.setImageResource(icon)
                ivIcon?.imageTintList = binding.tabLayout.createTextColorList()
                ivIcon?.setVisible()
            }
            tabCustomObj.setCustomView(container)
            binding.tabLayout.addTab(tabCustomObj, false)
        }
    }

    fun setSelectedTab(position: Int) {
        // A position out of range gives getTabAt null. The tab view is not pressed here, so the
        // listener does not call onTabClickListener or reset colours.
        dcaTabs.selectTab(dcaTabs.getTabAt(position))
    }

    var dcaListOfItems: List<ItemEntity>?
        set(value) = kotlin.run { value?.let { listOfItems = it } }
        get() = kotlin.run { listOfItems }

    override fun setup(list: List<BaseEntity>?, entity: BaseEntity?) {
        // The list cast does not check its elements. A non-null entity that is not
        // SelectableTabsData throws ClassCastException here.
        setItems(list as List<ItemEntity>?, (entity ?: SelectableTabsData()) as SelectableTabsData)
    }

    var dcaTextColor: Int
        get() = textColor
        set(value) {
            kotlin.run { textColor = value }
        }

    var dcaActiveTextColor: Int
        get() = activeTextColor
        set(value) {
            kotlin.run { activeTextColor = value }
        }

    class SelectableTabsData : BaseEntity()

    /**
     * The id field is not read by this class.
     */
    data class ItemEntity(val id: String? = null, val title: String?, val icon: Int? = null, val isSelectionMandatory: Boolean = false) : BaseEntity()
}
