/*
 * Shows banner items in a horizontally scrolling list inside a FrameLayout. Construction inflates
 * a RecyclerView layout into this view and builds a DcaBannerSliderAdapter from the theme
 * attributes of the DcaBannerSliderAdapter styleable. It then reads this view's own attributes and
 * attaches that adapter with a horizontal, non-reversed LinearLayoutManager. Data enters through
 * setup or setItems, which pass the list to the adapter, and item taps reach whatever
 * onListItemClickListener holds, because that property reads and writes the adapter's onItemClick.
 */
package com.ralralor.dca.uipack.components.slider

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.BannerType
import app.ui.binding.RecyclerListBinding
import app.dca.model.BaseEntity
import kotlinx.parcelize.Parcelize
import ui.selectionlist.ItemClickAdapter
import app.res.AttrIds
import app.res.StyleableIds
import app.dca.api.EntitySetup

/**
 *
 * BannerSlider
 */
open class DcaBannerSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defAttrStyle: Int = AttrIds.dcaBannerSliderStyle
) : FrameLayout(context, attrs, defAttrStyle),EntitySetup<DcaBannerSlider.ItemEntity,DcaBannerSlider.BannerParams>{
    /**
     * Empty parameter type that satisfies the EntitySetup contract; setItems accepts it but never
     * reads it.
     */
    class BannerParams(): BaseEntity()

    @Parcelize
    data class ItemEntity(var id :Long?,
                          val image : String?,
                          val type : BannerType?=null,
                          val label : String?,
                          val content : String?,
                          val action :String?,
                          val actionParam:String?) : BaseEntity(),Parcelable

    //UIProperty
    var dcaBackgroundColor : Int = Color.TRANSPARENT
        set(it) {
            // Setting the property repaints the view at once, so the value applied in
            // applyAttributes takes effect with no further call.
            field=it
            setBackgroundColor(it)
        }

    override fun setup(list: List<ItemEntity>?, p: BannerParams?) = setItems(list, p)

    //views
    override val binding= RecyclerListBinding.inflate(LayoutInflater.from(context),this,true)
    //logic

    val dcaAdapter: ItemClickAdapter<ItemEntity> = DcaBannerSliderAdapter(obtainAttributes(attrs))

    /**
     * No backing field: reads and writes go straight to the adapter, so a listener set on the
     * adapter directly is also seen here.
     */
    var onListItemClickListener: ((position:Int, data: ItemEntity) -> Unit)?
        get() = dcaAdapter.onItemClick
        set(it) { dcaAdapter.onItemClick=it }

    init {
        // Runs after binding and dcaAdapter are initialised, since Kotlin runs property
        // initializers and init blocks in declaration order.
        applyAttributes(attrs, defAttrStyle)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The cast is needed because dcaAdapter is typed as ItemClickAdapter while
            // RecyclerView.adapter takes a RecyclerView.Adapter; it succeeds because the instance
            // is built as DcaBannerSliderAdapter.
            adapter=dcaAdapter as DcaBannerSliderAdapter
        }
    }

    private fun obtainAttributes(attrs: AttributeSet?) =
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaBannerSliderAdapter, AttrIds.dcaBannerSliderAdapterStyle, 0)

    private fun applyAttributes(attrs: AttributeSet?, defAttrStyle: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaBannerSlider, defAttrStyle, 0).apply {
            try {
                // The current value, transparent unless changed, is the fallback when the
                // attribute is absent; an exception is swallowed, and recycle still runs in
                // finally.
                dcaBackgroundColor = getColor(StyleableIds.DcaBannerSlider_dcaBackgroundColor, dcaBackgroundColor)
            } catch (e: Exception) {
            } finally {
                recycle()
            }
        }
    }

    /**
     * params is ignored; only the list reaches the adapter.
     */
    fun setItems(sliderItemList: List<ItemEntity>?, params: BannerParams?) = dcaAdapter.submitList(sliderItemList)


}
