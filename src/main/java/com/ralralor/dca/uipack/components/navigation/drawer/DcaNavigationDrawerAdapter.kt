/*
 * Shows a list of navigation drawer entries as cards, each with an image and a title, and lets
 * DiffListAdapter work out which rows changed. onCreateViewHolder inflates a
 * MaterialImageCardBinding for each row. DrawerItemViewHolder.bind fills that binding and tints
 * both the image and the text with itemColor, or with the theme's accent color when itemColor is
 * null. A tap on a card passes the row's position and its bound item to onItemClick.
 */
package com.ralralor.dca.uipack.components.navigation.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MaterialImageCardBinding
import app.ui.ext.ContextUtils
import app.checkout5.ItemViewHolder
import ui.adapter.DiffListAdapter

class DcaNavigationDrawerAdapter :
    DiffListAdapter<DcaNavigationDrawer.ItemEntity, DcaNavigationDrawerAdapter.DrawerItemViewHolder>() {

    /**
     * Identity and content both use equals, so an entry whose fields change counts as a different
     * item and is animated as a removal plus an insertion, not as an in-place update.
     */
    override fun areItemsTheSame(
        oldItem: DcaNavigationDrawer.ItemEntity,
        newItem: DcaNavigationDrawer.ItemEntity
    ) = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: DcaNavigationDrawer.ItemEntity,
        newItem: DcaNavigationDrawer.ItemEntity
    ) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerItemViewHolder {
        val binding = MaterialImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DrawerItemViewHolder(binding)
    }

    /**
     * Read only inside bind, so a new value reaches only rows bound afterwards; rows already on
     * screen keep their old tint until they are rebound.
     */
    var itemColor: Int? = null

    inner class DrawerItemViewHolder(private val binding: MaterialImageCardBinding) :
        ItemViewHolder<DcaNavigationDrawer.ItemEntity>(binding.root) {
        init {
            binding.root.setOnClickListener {
                item?.let { onItemClick?.invoke(absoluteAdapterPosition, it) }
            }
        }

        override fun bind(item: DcaNavigationDrawer.ItemEntity?) {
            super.bind(item)
            // Falls back to the theme's accent color when no item color is set
            val color = itemColor ?: ContextUtils.getAccentColor(itemView.context)
            binding.image.setTintColor(color)
            binding.text.dcaTextColor = color
            binding.image.loadImage(item?.menuImage)
            binding.text.text = item?.menuTitle
        }
    }
}
