/*
 * Binds a flat list of OfferItem to two kinds of rows. Title items become text headers and Offer
 * items become DcaOfferView cards. The view type comes from the item's class and from the
 * adapter's current display mode. An Offer card shows its title and description, and shows the
 * coupon code as action text when the button is visible. Its image is loaded asynchronously
 * through Coil, with a size chosen by the display mode. Taps on the card and on its action both go
 * to onItemClickListener, told apart by the resource id passed first, and a change of items or
 * display mode redraws every row.
 */
package com.ralralor.dca.uipack.components.list.vertical.offer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout5.DisplayMode
import app.checkout5.FulfillmentType
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.offer.DcaOfferView
import com.ralralor.dca.uipack.components.text.DcaTextView

/**
 * Rows of DcaOfferList: a DcaOfferView per offer and a plain title row per fulfilment group.
 * In GRID mode the offer images are loaded square. The list's attributes stay with the list.
 */
open class DcaOfferAdapter(
    private val context: Context,
    attrs: AttributeSet?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The first argument is a view id, either rootLayout or ivPromotionShowDetailButton, and not
     * the adapter position.
     */
    var onItemClickListener: ((Int, DcaOfferList.OfferItem) -> Unit)? = null

    private var items: List<DcaOfferList.OfferItem> = emptyList()
    /**
     * Ordinal of the DisplayMode used for offer rows. Title rows use DisplayMode.TITLE.ordinal
     * instead.
     */
    private var viewType = DisplayMode.LIST.ordinal
    private var buttonEnabled = true

    /**
     * Keeps the given list reference and rebinds every row, without diffing.
     */
    fun setItems(list: List<DcaOfferList.OfferItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun setViewType(type: Int) {
        viewType = type
        notifyDataSetChanged()
    }

    /**
     * No refresh follows, so the new value reaches a row only when that row is next bound.
     */
    fun setButtonEnabled(enabled: Boolean) {
        buttonEnabled = enabled
    }

    override fun getItemCount() = items.size

    /**
     * Title rows always get TITLE and offers get the current mode. Switching mode through
     * setViewType therefore gives offer rows a new view type.
     */
    override fun getItemViewType(position: Int) =
        if (items[position] is DcaOfferList.OfferItem.Title) DisplayMode.TITLE.ordinal else viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type other than TITLE, LIST and GRID alike, gets a DcaOfferView, and the casts in
        // onBindViewHolder depend on this pairing.
        val view = if (viewType == DisplayMode.TITLE.ordinal) DcaTextView(parent.context) else DcaOfferView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is DcaOfferList.OfferItem.Title -> (holder.itemView as DcaTextView).setText(when (item.promoCategory) {
                FulfillmentType.DINE_IN -> app.R.string.dine_in
                FulfillmentType.ONLINE -> app.R.string.screens_offers_online
                FulfillmentType.ONLINE_AND_DINE_IN -> app.R.string.screens_offers_online_and_dine_in
            })
            is DcaOfferList.OfferItem.Offer -> (holder.itemView as DcaOfferView).apply {
                dcaTitle = item.title
                dcaDescription = item.description
                // Without a visible button the action text is cleared, and the next line also
                // hides the action view.
                dcaActionText = if (item.isButtonVisible) item.couponCode else null
                binding.actionTextView.setVisibleOrGone(item.isButtonVisible)
                isEnabled = buttonEnabled
                // In GRID mode the loader is sized to half the screen width; a display 1080 px
                // wide gives 540 px. Other modes use the default loader.
                val loader: (coil.request.ImageRequest.Builder) -> Unit =
                    if (viewType == DisplayMode.GRID.ordinal) SizedImageLoader(context.resources.displayMetrics.widthPixels / 2)
                    else DefaultImageLoader
                // When the offer has no image of its own, the placeholder image is loaded instead.
                binding.imageView.load(item.image ?: item.placeHolderImage, loader)
                // The list's listener reads the tapped view's id: the row toggles the offer, its action opens the details
                setOnClickListener { onItemClickListener?.invoke(app.R.id.rootLayout, item) }
                onOfferActionClickListener = { onItemClickListener?.invoke(app.R.id.ivPromotionShowDetailButton, item) }
            }
        }
    }

    /**
     * Builds a Coil request aimed at this ImageView and lets the caller's builder adjust it. It
     * then enqueues the request on the app's shared loader, so the image arrives asynchronously.
     */
    private fun android.widget.ImageView.load(source: Any, builder: (coil.request.ImageRequest.Builder) -> Unit) {
        val request = coil.request.ImageRequest.Builder(context).data(source).target(this).apply(builder).build()
        coil.Coil.imageLoader(context).enqueue(request)
    }
}
