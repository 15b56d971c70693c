/*
 * RecyclerView holder base storing the bound entity; overriding bind must call super to keep item
 * set.
 */
package app.checkout5

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dca.model.BaseEntity

abstract class ItemViewHolder<T : BaseEntity>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected var item: T? = null
        private set


    open fun bind(item: T?) {
        this.item = item
    }
}
