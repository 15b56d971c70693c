/*
 * Shows catalog groups as tabs above a scrollable catalog of product lists, and keeps the tab
 * selection and the scroll position in step. rebuildTabs, also reached through setup, fills the
 * tabs and the catalog, then registers a one-shot layout listener that records each DcaProductList
 * child and its top. Scrolling selects the tab whose index matches the recorded top that
 * closestLowerValue picks for scrollY, and a user tap on a tab scrolls to that list. selectTab
 * finds a tab by tag and remembers its index so the first layout can scroll there. Appearance
 * comes from style attributes read once in init and from setters that pass through to the bound
 * views.
 */
package com.ralralor.dca.uipack.components.container

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.CatalogContainerBinding
import app.ui.ext.ContextUtils
import app.ui.ext.closestLowerValue
import com.google.android.material.tabs.TabLayout
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity as CatalogGroup
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import java.util.Timer
import kotlin.concurrent.schedule

class DcaProductListContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = AttrIds.productListContainerStyle
) :
    FrameLayout(context, attrs, defStyle),
    EntitySetup<CatalogGroup, DcaProductListContainer.Entity> {

    data class Entity(
        val menuIcon: Int,
        val tabMode: Int,
        val tabGravity: Int
    ) : BaseEntity()

    override val binding: CatalogContainerBinding =
        CatalogContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Parallel to listTops: entry i of both lists is treated as tab i by the scroll and tab
     * listeners.
     */
    private val productListReferences = mutableListOf<DcaProductList>()
    private val listTops = mutableListOf<Int>()

    /**
     * Set only by selectTab; read by the layout listener to scroll once the list tops are known.
     */
    private var selectedTabIndex = 0

    private var menuIconClickListener: (() -> Unit)? = null
    private var backgroundColor = 0

    var dcaMenuIcon: Drawable?
        get() = binding.imageButton.drawable
        set(value) {
            binding.imageButton.setImageDrawable(value)
        }

    var dcaTabTextColor: ColorStateList?
        get() = binding.tab.getDcaTabTextColor()
        set(value) {
            binding.tab.setDcaTabTextColor(value)
        }

    var dcaTabMode: Int
        get() = binding.tab.getDcaTabMode()
        set(value) {
            binding.tab.setDcaTabMode(value)
        }

    var dcaTabGravity: Int
        get() = binding.tab.getDcaTabGravity()
        set(value) {
            binding.tab.setDcaTabGravity(value)
        }

    var onActionListener: ((key: String?, value: Any?) -> Unit)?
        get() = binding.catalog.onActionListener
        set(value) {
            binding.catalog.onActionListener = value
        }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            // The colour is applied to both the content layout and this frame.
            binding.contentLayout.setBackgroundColor(backgroundColor)
            setBackgroundColor(backgroundColor)
        }

    var onMenuIconClickListener: (() -> Unit)?
        get() = menuIconClickListener
        set(value) {
            this.menuIconClickListener = value
        }

    init {
        readStyleAttributes(attrs, defStyle)
        //Init Listeners

        binding.imageButton.setOnClickListener { onMenuIconClickListener?.invoke() }

        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val floorValue = listTops.closestLowerValue(scrollY)
            // If the chosen value is not in listTops, indexOf gives -1, getTabAt returns null and
            // nothing is selected.
            binding.tab.getTabAt(listTops.indexOf(floorValue))?.select()
        })

        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only taps pass this check, so tabs selected by the scroll listener do not start
                // a scroll of their own.
                if (tab?.view?.isPressed == true)
                    scrollToProductList(tab.position)
            }
        })
    }

    private fun readStyleAttributes(attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.DcaProductListContainer, defStyle, 0
        )
        try {
            // A missing attribute yields a null drawable, which clears the icon.
            dcaMenuIcon = typedArray.getDrawable(StyleableIds.menuIcon)
            // The other attributes fall back to the current getter values, so unset attributes
            // keep the tab's own settings.
            dcaTabTextColor = typedArray.getColorStateList(StyleableIds.tabTextColor) ?: dcaTabTextColor
            dcaTabMode = typedArray.getInt(StyleableIds.tabMode, dcaTabMode)
            dcaTabGravity = typedArray.getInt(StyleableIds.tabGravity, dcaTabGravity)
            dcaBackgroundColor = typedArray.getColor(StyleableIds.backgroundColor, dcaBackgroundColor)
        } catch (ignored: Exception) {
            // Catch any exceptions thrown by getters.
        } finally {
            // Runs even when a getter throws; any assignments after the failing one are skipped.
            typedArray.recycle()
        }
    }

    private fun scrollToProductList(index: Int) {
        // An index with no recorded list scrolls to the top, 0.
        binding.scrollView.smoothScrollTo(0, productListReferences.getOrNull(index)?.top ?: 0)
    }

    private fun registerLayoutListener() =
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Tops are only known after layout, so the lists are cleared and refilled here rather
            // than in rebuildTabs.
            override fun onGlobalLayout() {
                productListReferences.clear()
                listTops.clear()
                for (i in 0 until binding.catalog.childCount) {
                    binding.catalog.getChildAt(i).takeIf { it is DcaProductList }
                        ?.let { view ->
                            (view as DcaProductList).apply {
                                productListReferences.add(this)
                                listTops.add(top)
                            }
                        }
                }
                // Applies a selectTab call made before layout; index 0 is skipped.
                if (selectedTabIndex != 0)
                    scrollToProductList(selectedTabIndex)
                // Removed after its first call; each rebuildTabs registers a fresh listener.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    fun selectTab(tag: String) {
        for (index in 0 until binding.tab.tabCount) {
            val tab = binding.tab.getTabAt(index)
            // A tab with no tag compares as the text "null".
            if (tab?.tag.toString() == tag) {
                selectedTabIndex = index
                scrollToProductList(index)
                tab?.select()
                // Selects the tab again 400 ms later, after the scroll listener may have moved the
                // selection during the smooth scroll; post puts the call back on the UI thread,
                // since the Timer fires on its own thread.
                Timer("select-tab", false).schedule(400) { post { tab?.select() }; }
                break
            }
        }
    }

    fun addProductItem(productItem: DcaProductList.ProductItem) =
        binding.catalog.refreshItem(productItem)

    fun rebuildTabs(groups: List<CatalogGroup>?) {
        //Clear tabs
        binding.tab.removeAllTabs()
        //Filter empty items
        val sortedGroups = groups?.filter { group -> !group.items.isNullOrEmpty() }
        //Rebuild tabs
        sortedGroups?.forEach {
            binding.tab.addTab(
                binding.tab.newTab().setText(it.header?.title)
                    .setTag(it.tag)
            )
        }
        //Rebuild products
        binding.catalog.setup(sortedGroups)
        //Set measurement listener
        registerLayoutListener()
    }

    override fun setup(groups: List<CatalogGroup>?,
                      config: Entity?) {
        rebuildTabs(groups)
        // With no config, the menu icon from the style attributes stays.
        config?.let {
            dcaMenuIcon = ContextUtils.getDrawable(context, it.menuIcon)
        }
    }

    companion object
}
