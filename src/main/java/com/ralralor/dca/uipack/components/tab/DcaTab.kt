/*
 * Turns a TabLayout into a strip with one tab per item, using the item title as the tab text and
 * the item id as the tab tag. The constructor reads colours, mode, gravity, label layout and
 * indicator settings from styled attributes. Each listener handed to the add method is wrapped
 * once in a TabSelectionForwarder, and the wrapper is remembered so that removal with the original
 * listener finds it. The background and indicator setters keep copies in private fields, and the
 * matching getters return those copies.
 */
package com.ralralor.dca.uipack.components.tab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.dca.api.EntitySetup
import com.google.android.material.tabs.TabLayout
import app.ui.ext2.getThemeColor
import app.ui.ext.getColorOrDefault as resolveColor
import app.analytics2.TabSelectionForwarder
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StringIds
import app.res.StyleableIds

open class DcaTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = AttrIds.dcaTabStyle
) : TabLayout(context, attrs, defStyleAttr), EntitySetup<DcaTab.ItemEntity, DcaTab.CallbacksEntity> {

    /**
     * When the XML gives no background colour, applyAttributes falls back to this 0, which is a
     * fully transparent ARGB colour.
     */
    private var backgroundColor: Int = 0
    private var selectedTabIndicatorVisible: Boolean = true
    private var selectedTabIndicatorColor: Int = context.getThemeColor()

    private val unselectedTextColor: Int = context.resolveColor(StringIds.tabTextUnselected)
    private val selectedTextColor: Int = context.getThemeColor()

    /**
     * Maps each caller's listener to its wrapper. It is declared above the init block, so it
     * already exists when init adds the no-op listener.
     */
    private val forwarders = HashMap<TabLayout.OnTabSelectedListener, TabSelectionForwarder>()

    // Helper function to create a ColorStateList for tab text color
    fun createTextColorList(): ColorStateList {
        // The negative entry matches any state without activated, so the two entries together
        // cover every state.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_activated),
            intArrayOf(android.R.attr.state_activated)
        )
        val colors = intArrayOf(
            unselectedTextColor,  // Unselected tab text color
            selectedTextColor     // Selected tab text color
        )
        return ColorStateList(states, colors)
    }


    /**
     * The callbacks argument is not used; only the items are applied.
     */
    override fun setup(
        items: List<ItemEntity>?,
        callbacks: CallbacksEntity?
    ) {
        populateTabs(items)
    }

    open fun populateTabs(items: List<ItemEntity>?) {
        // Clearing first makes a repeated call replace the tabs instead of appending to them; a
        // null list leaves the strip empty.
        removeAllTabs()
        if (items != null) {
            for (item in items) {
                addTab(newTab().setText(item.title).setTag(item.id))
            }
        }
    }

    class ItemEntity : BaseEntity() {
        var id: String? = null
            private set
        var title: String? = null
            private set

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ItemEntity) return false
            if (id != o.id) return false
            if (title != o.title) return false
            return true
        }

        override fun hashCode(): Int {
            // With id and title both null the hash is 31 * 0 + 0 = 0, which matches equals
            // treating two such items as equal.
            var result = if (id != null) id.hashCode() else 0
            result = 31 * result + if (title != null) title.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return "ItemEntity(id=$id, title=$title)"
        }
    }

    class CallbacksEntity : BaseEntity()

    private fun applyAttributes(attrs: AttributeSet?, @AttrRes defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaTabStyleable,
            defStyleAttr,
            0
        )

        try {
            // A missing text colour attribute falls back to the built-in unselected/selected pair
            // rather than the TabLayout default.
            tabTextColors = typedArray.getColorStateList(StyleableIds.tabTextColor) ?: createTextColorList()
            // Set default values or use custom ones from XML
            tabMode = typedArray.getInt(StyleableIds.tabMode, tabMode)
            tabGravity = typedArray.getInt(StyleableIds.tabGravity, tabGravity)
            setDcaBackgroundColor(typedArray.getColor(StyleableIds.backgroundColor, backgroundColor))
            isInlineLabel = typedArray.getBoolean(StyleableIds.inlineLabel, isInlineLabel)
            setDcaTabIndicatorColor(
                typedArray.getColor(StyleableIds.indicatorColor, selectedTabIndicatorColor))

            // Visibility is applied last; it only sets the indicator height and leaves the colour
            // set just above unchanged.
            setDcaTabIndicatorVisibility(typedArray.getBoolean(StyleableIds.indicatorVisible, selectedTabIndicatorVisible))
        } catch (ex: Exception) {
            // Attribute errors are ignored and the current values are kept
        } finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            typedArray.recycle()
        }
    }

    init {
        applyAttributes(attrs, defStyleAttr)
        // The no-op listener goes through the override below, so it is stored in forwarders as a
        // wrapped entry.
        addOnTabSelectedListener(NoOpTabListener())
    }

    class NoOpTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

    }

    override fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        // getOrPut reuses the wrapper if the same listener is added twice. A listener that is
        // already a forwarder is passed through unwrapped and is not recorded.
        super.addOnTabSelectedListener(if (listener is TabSelectionForwarder) listener else forwarders.getOrPut(listener) { TabSelectionForwarder(listener) })
    }

    override fun removeOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        // A listener that was never wrapped is passed to the superclass as it is.
        super.removeOnTabSelectedListener(forwarders.remove(listener) ?: listener)
    }

    fun setDcaIsInlineLabel(inlineLabel: Boolean) {
        isInlineLabel = inlineLabel
    }

    fun getDcaIsInlineLabel(): Boolean {
        return isInlineLabel
    }

    fun setDcaTabGravity(gravity: Int) {
        tabGravity = gravity
    }

    fun getDcaTabGravity(): Int {
        return tabGravity
    }

    fun setDcaTabMode(mode: Int) {
        tabMode = mode
    }

    fun getDcaTabMode(): Int {
        return tabMode
    }

    fun setDcaTabTextColor(color: ColorStateList?) {
        tabTextColors = color
    }

    fun getDcaTabTextColor(): ColorStateList? {
        return tabTextColors
    }

    fun setDcaBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        setBackgroundColor(backgroundColor)
    }

    fun getDcaBackgroundColor(): Int {
        return backgroundColor
    }

    fun setDcaTabIndicatorColor(color: Int) {
        selectedTabIndicatorColor = color
        setSelectedTabIndicatorColor(color)
    }

    fun setDcaTabIndicatorVisibility(visible: Boolean) {
        selectedTabIndicatorVisible = visible

        // Passing false hides the indicator by setting its height to 0.
        if (selectedTabIndicatorVisible) {
            // For example, a density of 2.625 gives 5.25, which toInt truncates to 5 pixels.
            val indicatorHeight = (2 * resources.displayMetrics.density).toInt() // 2dp
            setSelectedTabIndicatorHeight(indicatorHeight)
        } else {
            setSelectedTabIndicatorHeight(0)
        }
    }

    fun getDcaTabIndicatorVisibility(): Boolean {
        return selectedTabIndicatorVisible
    }

    /**
     * Returns the stored copy, which is only updated through setDcaTabIndicatorColor.
     */
    fun getDcaTabIndicatorColor(): Int {
        return selectedTabIndicatorColor
    }
}
