package com.ralralor.dca.uipack.components.tab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.AttrRes
import app.dca.api.EntitySetup
import com.google.android.material.tabs.TabLayout
import app.ui.ext2.getThemeColor
import app.analytics2.TabSelectionForwarder
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds

/**
 * Same tab bar as DcaTab, except that onMeasure widens each tab so they share the display width.
 */
open class DcaTabPdp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = AttrIds.dcaTabStyle
) : TabLayout(context, attrs, defStyleAttr), EntitySetup<DcaTabPdp.ItemEntity, DcaTabPdp.CallbacksEntity> {

    /**
     * These fields must stay above the init block. Kotlin runs initializers in textual order, so
     * moving them below would overwrite the values applyAttributes reads from XML.
     */
    private var backgroundColor: Int = 0
    private var selectedTabIndicatorVisible: Boolean = true
    private var selectedTabIndicatorColor: Int = context.getThemeColor()

    private val forwarders = HashMap<TabLayout.OnTabSelectedListener, TabSelectionForwarder>()

    override fun setup(
        items: List<ItemEntity>?,
        callbacks: CallbacksEntity?
    ) {
        populateTabs(items)
    }

    open fun populateTabs(items: List<ItemEntity>?) {
        // Clearing first makes each call replace the tabs. A null list leaves the bar empty.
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

        /**
         * Two items are equal when both id and title match, with null matching null.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ItemEntity) return false
            if (id != o.id) return false
            if (title != o.title) return false
            return true
        }

        override fun hashCode(): Int {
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
            // Later reads fall back to the current value, so an absent attribute leaves that
            // setting unchanged. An exception skips the remaining reads but keeps those already
            // applied.
            tabTextColors = typedArray.getColorStateList(StyleableIds.tabTextColor) ?: tabTextColors

            // Set default values or use custom ones from XML
            tabMode = typedArray.getInt(StyleableIds.tabMode, tabMode)
            tabGravity = typedArray.getInt(StyleableIds.tabGravity, tabGravity)
            setDcaBackgroundColor(typedArray.getColor(StyleableIds.backgroundColor, backgroundColor))
            isInlineLabel = typedArray.getBoolean(StyleableIds.inlineLabel, isInlineLabel)
            setDcaTabIndicatorColor(
                typedArray.getColor(StyleableIds.indicatorColor, selectedTabIndicatorColor))

            setDcaTabIndicatorVisibility(typedArray.getBoolean(StyleableIds.indicatorVisible, selectedTabIndicatorVisible))
        } catch (ex: Exception) {
            // Attribute errors are ignored and the current values are kept
        } finally {
            // The TypedArray is released even when a read fails, and must not be used after this.
            typedArray.recycle()
        }
    }

    init {
        applyAttributes(attrs, defStyleAttr)
        // This goes through the overridden addOnTabSelectedListener, so this listener is wrapped
        // too.
        addOnTabSelectedListener(PdpNoOpTabListener())
    }

    class PdpNoOpTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

    }

    override fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        super.addOnTabSelectedListener(if (listener is TabSelectionForwarder) listener else forwarders.getOrPut(listener) { TabSelectionForwarder(listener) })
    }

    override fun removeOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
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

    /**
     * This method is overridden to give every tab a minimum width equal to the screen width
     * divided by the number of tabs, so that the tabs distribute themselves evenly across the screen.
     *
     * It also adds some padding to the right of the tab strip for spacing (20px in this case).
     *
     * @param widthMeasureSpec Width measure specification for the view.
     * @param heightMeasureSpec Height measure specification for the view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Get the first child of the TabLayout, which should be the LinearLayout containing the tabs.
        val tabLayout = getChildAt(0) as ViewGroup
        // If child 0 is not a ViewGroup, the cast throws.
        val tabCount = tabLayout.childCount // Get the number of tabs inside the layout.

        // With zero tabs, both the loop and the division are skipped.
        if (tabCount != 0) {
            // Fetch the screen's display metrics to get the device's width in pixels.
            val displayMetrics = context?.resources?.displayMetrics
            // The width is the whole display, not widthMeasureSpec, so the minimum ignores the
            // space the parent actually offers. For example, 1080 px with 4 tabs gives 270 px
            // each; with 7 tabs it gives 154 px each, and the remainder is dropped.
            val screenWidth = displayMetrics!!.widthPixels

            // Calculate the minimum width for each tab by dividing the screen width by the number of tabs.
            val minTabWidth = screenWidth / tabCount

            // Set each tab's minimum width and apply additional padding to the right of the tab strip.
            for (i in 0 until tabCount) {
                // This runs on every measure pass that has tabs, so a gravity set from XML or
                // setDcaTabGravity is replaced by center.
                tabGravity = TabLayout.GRAVITY_CENTER // Center the tabs.

                val child = tabLayout.getChildAt(i)
                // Minimum widths are set before super.onMeasure, so they take effect in this same
                // pass.
                child?.minimumWidth = minTabWidth // Set the minimum width for each tab.

                // Apply 20 pixels of padding to the right (for spacing).
                tabLayout.setPadding(0, 0, 20, 0)
            }
        }

        // Call the superclass's onMeasure to ensure everything else is measured correctly.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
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
            // Truncates to whole pixels: density 2.75 gives 5.5, so 5 px.
            val indicatorHeight = (2 * resources.displayMetrics.density).toInt() // 2dp
            setSelectedTabIndicatorHeight(indicatorHeight)
        } else {
            setSelectedTabIndicatorHeight(0)
        }
    }

    fun getDcaTabIndicatorVisibility(): Boolean {
        return selectedTabIndicatorVisible
    }

    fun getDcaTabIndicatorColor(): Int {
        return selectedTabIndicatorColor
    }

    companion object{
        const val MAX_TABS: Int = 8
    }
}
