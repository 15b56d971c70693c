/*
 * Renders a titled vertical list of search results, with an action text that carries a count
 * badge, inside a FrameLayout that inflates its own layout. Items reach the adapter through
 * setItems, called either by the generic setup entry point or by setListData, which also picks the
 * title, stores the list id and sets the badge. Clicks flow outward: the action text reports the
 * stored id, and the adapter's item and tag callbacks are relayed to this view's listener
 * properties. Those properties are read at click time, so they can be assigned or replaced after
 * construction.
 */
package com.ralralor.dca.uipack.components.list.vertical.search.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout5.NutritionInfo
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.ui.binding.ActionListLinearBinding
import app.R
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList

class DcaSearchResults @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = R.attr.DcaSearchResultsStyle)
    : FrameLayout(context, attrs, defStyleAttr), EntitySetup<BaseEntity, BaseEntity> {

    /**
     * Inflating with attachToParent true adds the layout as this FrameLayout's child, so every
     * accessor below reads and writes the inflated views directly.
     */
    override val binding: ActionListLinearBinding =
            ActionListLinearBinding.inflate(LayoutInflater.from(context),this,true)

    var dcaActionText: CharSequence?
            get() = binding.actionTextView.dcaText
            set(value) { binding.actionTextView.dcaText = value }

     var dcaActionTextBadge: CharSequence?
            get() = binding.actionTextView.dcaBadge
            set(value) { binding.actionTextView.dcaBadge = value }

    /**
     * The backing field only mirrors the last value; the background is painted by the setter,
     * which init triggers through applyStyleAttributes.
     */
    var dcaBackgroundColor: Int = Color.WHITE
            set(value) {
                field = value
                setBackgroundColor(value)
            }

    var dcaTitle: CharSequence?
            get() = binding.text.text
            set(value) { binding.text.text = value }

    var dcaTitleTextColor: Int
            get() = binding.text.currentTextColor
            set(value) { binding.text.setTextColor(value) }

    var dcaTitleTextSize: Float
            get() = binding.text.textSize
            set(value) { binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,value) }


    /**
     * Stays null until setListData receives a non-null ListEntity, so view-all clicks report null
     * before then.
     */
    var id: Int? = null
    var onSearchResultViewAllClickListener: ((listId: Int?) -> Unit)? = null

    val listAdapter = DcaSearchResultAdapter()

    private fun onViewAllClicked(view: View) { onSearchResultViewAllClickListener?.invoke(id) }

    /**
     * Stored on the adapter itself rather than on this view, so the getter below returns whatever
     * the adapter currently holds.
     */
    fun setOnItemClickListener(onItemClick: ((listId: Int, itemDto: ItemEntity) -> Unit)?)
    { listAdapter.onItemClick = onItemClick }

    fun getOnItemClickListener(): ((listId: Int, itemDto: ItemEntity) -> Unit)? = listAdapter.onItemClick


    var onTagItemClickListener: ((tagItem: DcaTagList.TagItem) -> Unit)? = null

    var onCaloriesBadgeItemClickListener: ((itemEntity: ItemEntity) -> Unit)? = null

    /**
     * Runs after the property initializers above, so binding and listAdapter already exist when
     * the RecyclerView and callbacks are wired.
     */
    init {
        applyStyleAttributes(attrs, defStyleAttr)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = listAdapter
        binding.actionTextView.setOnClickListener { onViewAllClicked(it) }

        // Null items from the adapter are dropped; non-null ones go to
        // onCaloriesBadgeItemClickListener, looked up at click time.
        listAdapter.onItemClickListener = {
            it?.let { onCaloriesBadgeItemClickListener?.invoke(it) }
        }
        listAdapter.onTagClickListener = {
            it?.let { onTagItemClickListener?.invoke(it) }
        }

    }

    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs,
                R.styleable.DcaSearchResults, defStyleAttr, 0)
        try {
            dcaTitle = typedArray.getString(R.styleable.DcaSearchResults_dcaTitle)
            dcaActionText = typedArray.getString(R.styleable.DcaSearchResults_dcaActionText)
            // Each fallback is the view's current value, so an attribute missing from XML and
            // theme leaves the inflated default in place.
            dcaTitleTextSize = typedArray.getDimension(R.styleable.DcaSearchResults_dcaTitleTextSize, dcaTitleTextSize)
            dcaTitleTextColor = typedArray.getColor(R.styleable.DcaSearchResults_dcaTitleTextColor, dcaTitleTextColor)
            dcaBackgroundColor = typedArray.getColor(R.styleable.DcaSearchResults_dcaBackgroundColor, dcaBackgroundColor)
        } catch (_: Exception) {
        } finally {
            // Runs whether or not the reads succeed, releasing the TypedArray exactly once.
            typedArray.recycle()
        }
    }



    @Suppress("UNCHECKED_CAST")
    override fun setup(items: List<BaseEntity>?, payload: BaseEntity?) {
        // The list cast is unchecked, so non-ItemEntity elements fail later, not here; a non-null
        // payload of another type throws ClassCastException.
        setItems(items as List<ItemEntity>?, payload as EmptyPayload?)
    }

    fun setItems(items: List<ItemEntity>?, payload: EmptyPayload?) {
        // The payload is ignored; only the list reaches the adapter.
        listAdapter.submitList(items)
    }

    fun setListData(listItemEntity: List<ItemEntity>?,
                    listEntity: ListEntity?,
                    numberOfResults: Int?) {
        setItems(listItemEntity, null)
        // With a null listEntity, items are still shown but title, id and badge keep their
        // previous values.
        listEntity?.apply {
            // The title depends on the type of the first item in the list
            dcaTitle = if (listItemEntity?.firstOrNull()?.type?.name == "RESTAURANT") {
                context.getString(R.string.search_results_restaurants)
            } else {
                context.getString(R.string.search_results_dishes)
            }

            // The label is required because inside apply, a bare id resolves to the ListEntity's
            // id.
            this@DcaSearchResults.id = this.id
            // A null count sets the badge to null instead of keeping the old number.
            dcaActionTextBadge = numberOfResults?.toString()
        }
    }

    data class ListEntity(val id: Int?)

    /**
     * Every field except isTagExpand is read-only, so isTagExpand is the only field that can
     * change after the item is built.
     */
    data class ItemEntity(val id: Int?,
                          val sku: String?,
                          val branchId: String?,
                          val brandName: String?,
                          val thumbnail: String?,
                          val title: String?,
                          val description: String?,
                          val rateScore: String?,
                          val rateVisibility: Boolean?,
                          val deliveryStatus: String?,
                          val receiveTime: String?,
                          val currency: String?,
                          val type: ItemType?,
                          val calorie: Badge? = null,
                          val nutritionPopUp: NutritionInfo? = null,
                          val tagList: List<DcaTagList.TagItem>? = null,
                          val maxTagsCount: Int? = null,
                          var isTagExpand: Boolean = false,
                          val mtoTag: DcaTagList.TagItem? = null
    ) : BaseEntity()

    enum class ItemType {
        DISH,
        RESTAURANT
    }


    data class Badge(val text: String?,
                     val color: String? = null,
                     val badgeStartIcon: Int? = null,
                     val backgroundColor: String? = null,
                     val nameTextColor: String? = null,
                     val valueTextColor: String? = null
    ) : BaseEntity()

    /**
     * Carries no data; setup casts its payload to this type.
     */
    class EmptyPayload: BaseEntity()
}
