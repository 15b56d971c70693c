/*
 * Shows category cards in a two-column grid inside a bottom sheet, with a title line and a close
 * control above the grid. onCreate reads the items and the header from the fragment arguments and
 * passes them to setup, which submits the list to the adapter and copies the header's title.
 * onViewReady then wires up the grid, shows that title and attaches the selection callback.
 * Choosing a card reports the item and the fragment tag to the listener and closes the sheet;
 * tapping the first text only dismisses it.
 */
package com.ralralor.dca.uipack.components.bottomsheet.gridCategoryList

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.ui.binding.RecyclerPanelBinding2 as RecyclerPanelBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import kotlinx.parcelize.Parcelize
import ui.selectionlist.ItemClickAdapter

/**
 * A pre-styled `BottomSheet` that provides a title and
 * a close option on top of the content.
 *
 * Arguments:
 *  - items: list of items
 *  - item_entity: The header
 */
open class DcaGridCategoryListBottomSheet :
    DcaBaseBottomSheetFragment<RecyclerPanelBinding, DcaGridCategoryListBottomSheet.ItemSelectListener>(),
    EntitySetup<DcaGridCategoryListBottomSheet.ItemEntity, DcaGridCategoryListBottomSheet.Entity> {

    companion object

    private var title: CharSequence? = null
    private var items: List<@JvmSuppressWildcards ItemEntity>? = null
    private var header: Entity? = null

    /**
     * Typed as the click adapter so onItemClick can be assigned. The same CategoryAdapter instance
     * also serves as the RecyclerView's adapter.
     */
    private val adapter: ItemClickAdapter<ItemEntity> = CategoryAdapter()

    override fun onViewReady() {
        super.onViewReady()
        binding.list.apply {
            // Two columns, so five items fill three rows and the last row holds a single card.
            layoutManager = GridLayoutManager(this@DcaGridCategoryListBottomSheet.context, 2)
            adapter = this@DcaGridCategoryListBottomSheet.adapter as? CategoryAdapter
        }
        // title was already filled from the header during onCreate, so its value is available
        // here.
        binding.secondText.text = title
        binding.firstText.setOnClickListener { dismiss() }

        // setup runs again with the values kept from onCreate, so the same list and the same title
        // are applied a second time.
        setup(items, header)
        // The callback is assigned after the list is submitted. Holders read it at click time, so
        // cards created before this line still report their clicks.
        adapter.onItemClick = { _, item ->
            listener?.onItemSelected(tag, item)
            dismiss()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): RecyclerPanelBinding = RecyclerPanelBinding.inflate(inflater, container, attachToRoot)

    /** Shows the given items and takes the title from the header. */
    override val binding: RecyclerPanelBinding get() = super<DcaBaseBottomSheetFragment>.binding

    override fun setup(items: List<ItemEntity>?, header: Entity?) {
        submitItems(items)
        // A null header leaves the current title untouched, while a null items list is still
        // passed on to submitItems.
        header?.let { title = header.title }
    }

    /** Submit new items to display. */
    open fun submitItems(items: List<ItemEntity>?) {
        adapter.submitList(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both items and header stay null, and setup receives nulls.
        arguments?.run {
            // On API 33 and later the class-typed getters are used; older versions fall back to
            // the deprecated untyped getters with the same keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                items = getParcelableArrayList("items", ItemEntity::class.java)
            } else {
                @Suppress("DEPRECATION")
                items = getParcelableArrayList("items")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                header = getParcelable("item_entity", Entity::class.java)
            } else {
                @Suppress("DEPRECATION")
                header = getParcelable("item_entity")
            }
        }
        setup(items, header)
    }

    @Parcelize
    data class Entity(val title: String?) : BaseEntity(), Parcelable

    @Parcelize
    data class ItemEntity(val id: String?, val content: String?, val image: String?) : BaseEntity(), Parcelable

    /** Listener notified when an item is selected. */
    interface ItemSelectListener : DcaBaseBottomSheetFragment.CancelListener {
        /**
         * tag is the tag of the sheet that reported the selection.
         */
        fun onItemSelected(tag: CharSequence?, each: ItemEntity?)
    }
}
