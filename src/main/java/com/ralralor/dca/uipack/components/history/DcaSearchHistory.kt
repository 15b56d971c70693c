/*
 * Shows search history as wrapping items in a RecyclerView under a title and a clear action, all
 * taken from the inflated ActionListBinding3. setup or setHistory pass the list to
 * DcaSearchHistoryAdapter through submitList and set the title. Item clicks go through the
 * adapter's onItemClick, and clear clicks go to onClearButtonClickListener. The clear action is
 * visible only while the list has items.
 */
package com.ralralor.dca.uipack.components.history

import ui.selectionlist.ItemClickAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import app.R
import app.ui.binding.ActionListBinding3
import app.ui.ext.isVisible
import app.ui.ext.setVisibleOrGone
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity

open class DcaSearchHistory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaSearchHistoryStyle
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaSearchHistory.ItemEntity, BaseEntity> {

    /**
     * Inflated with attachToParent true, so the layout is already this FrameLayout's child when
     * init runs.
     */
    override val binding: ActionListBinding3 = ActionListBinding3.inflate(LayoutInflater.from(context), this, true)
    val dcaAdapter: ItemClickAdapter<ItemEntity> = DcaSearchHistoryAdapter()
    /**
     * Stored on the adapter rather than here, so the adapter's view holders read it directly.
     */
    var onItemClickListener: ((Int, ItemEntity) -> Unit)?
        get() = dcaAdapter.onItemClick
        set(value) {
            dcaAdapter.onItemClick = value
        }
    var onClearButtonClickListener: (() -> Unit)? = null
    var dcaTitle: CharSequence?
        get() = binding.textView.text
        set(value) {
            binding.textView.text = value
        }
    var dcaHasClearButton: Boolean
        get() = binding.actionTextView.isVisible()
        set(value) {
            binding.actionTextView.setVisibleOrGone(value)
        }
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            // The setter applies the color, so the assignment in applyAttributes also paints the
            // background.
            setBackgroundColor(value)
        }

    init {
        applyAttributes(attrs, defStyleAttr)
        // Row direction with wrap lays items out left to right and starts a new line when one is
        // full.
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP).apply {
            justifyContent = 0
            alignItems = 0
        }
        binding.recyclerView.adapter = dcaAdapter as DcaSearchHistoryAdapter
        binding.actionTextView.setOnClickListener(::onClearClick)
    }

    private fun onClearClick(view: View) {
        onClearButtonClickListener?.invoke()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaSearchHistory,
            defStyleAttr,
            0
        ).apply {
            try {
                // Falls back to the current value, 0, when the attribute is absent.
                dcaBackgroundColor = getColor(R.styleable.DcaSearchHistory_dcaBackgroundColor, dcaBackgroundColor)

            } catch (ex: Exception) {

            } finally {
                recycle()
            }
        }
    }

    /**
     * A null title entity clears the title.
     */
    open fun setHistory(list: List<ItemEntity>?, title: Entity?) {
        setItems(list)
        dcaTitle = title?.title
    }

    open fun setItems(list: List<ItemEntity>?) {
        // The clear button is shown only while there is history to clear.
        binding.actionTextView.setVisibleOrGone(!list.isNullOrEmpty())
        dcaAdapter.submitList(list)
    }

    override fun setup(list: List<ItemEntity>?, entity: BaseEntity?) {
        // A non-null entity of any other BaseEntity subtype fails this cast with
        // ClassCastException.
        setHistory(list, entity as Entity?)
    }

    data class ItemEntity(
        val id: Long?,
        val query: String?
    ) : BaseEntity()

    data class Entity(
        val title: String?
    ) : BaseEntity()
}
