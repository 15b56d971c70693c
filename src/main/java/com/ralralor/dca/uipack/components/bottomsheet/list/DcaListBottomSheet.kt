/*
 * Shows a bottom sheet with a subtitle and a RecyclerView list of selectable entries, closing when
 * the user picks one or taps the title. show stores the entries and a title-bearing Entity in the
 * fragment arguments. onCreate restores them and feeds them through setup, which submits the list
 * to the adapter and copies the title. onViewReady wires the RecyclerView, shows the title and
 * calls setup again on the same data. Picking an entry passes the sheet's tag and the entry to the
 * ItemClickListener and then dismisses the sheet.
 */
package com.ralralor.dca.uipack.components.bottomsheet.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import app.ui.binding.RecyclerItemBinding
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import ui.selectionlist.ItemClickAdapter

open class DcaListBottomSheet :
    DcaBaseBottomSheetFragment<RecyclerItemBinding, DcaListBottomSheet.ItemClickListener>(),
    EntitySetup<DcaListBottomSheet.ItemEntity, DcaListBottomSheet.Entity> {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): RecyclerItemBinding {
        return RecyclerItemBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Takes the binding explicitly from the fragment base class.
     */
    override val binding: RecyclerItemBinding get() = super<DcaBaseBottomSheetFragment>.binding

    /**
     * The items always go to setItems, null included, while a null extra keeps the existing title.
     */
    override fun setup(item: List<ItemEntity>?, extra: Entity?) {
        setItems(item)
        extra?.let {
            title = it.title
        }
    }

    companion object {

        fun show(
            tag: String = "DcaListBottomSheet",
            manager: FragmentManager?,
            list: List<ItemEntity?>?,
            itemEntity: Entity?,
            analyticsName: String? = null
        ) {
            manager ?: return
            val sheet = DcaListBottomSheet()
            val bundle = Bundle()
            bundle.putParcelable("item_entity", itemEntity)
            // putParcelableArrayList needs an ArrayList, so the list is copied, and a null list is
            // stored as null.
            bundle.putParcelableArrayList("items", list?.let { ArrayList(it) })
            bundle.putString("analytics_name", analyticsName)
            sheet.arguments = bundle
            sheet.show(manager, tag)
        }
    }

    /**
     * The controlName passed to onItemSelected is the sheet's fragment tag.
     */
    interface ItemClickListener : DcaBaseBottomSheetFragment.CancelListener {
        fun onItemSelected(controlName: CharSequence?, item: ItemEntity?)
    }

    private var adapter: ItemClickAdapter<ItemEntity> = ListItemAdapter()
    private var title: CharSequence? = null
    private var items: List<ItemEntity>? = null
    private var itemEntity: Entity? = null


    override fun onViewReady() {
        super.onViewReady()
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The field is typed by the click interface, so it is cast back to ListItemAdapter
            // before being set on the RecyclerView.
            recyclerView.adapter = adapter as? ListItemAdapter
            subtitleText.text = title
            titleText.setOnClickListener {
                onCloseClicked(it)
            }
            setup(items, itemEntity)
        }
        // The Int argument is ignored, and the sheet is dismissed after the listener call returns.
        adapter.onItemClick = { v: Int, d: ItemEntity ->
            listener?.onItemSelected(tag, d)
            dismiss()
        }
    }

    open fun setItems(item: List<ItemEntity>?) {
        adapter.submitList(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Uses the typed getParcelableArrayList on API 33 and later, and the deprecated
            // untyped call before that.
            items = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList("items", ItemEntity::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<ItemEntity>("items")
            }
            itemEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("item_entity", Entity::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Entity>("item_entity")
            }
        }
        setup(items, itemEntity)
    }

    /**
     * dismissAllowingStateLoss does not throw when the fragment state has already been saved,
     * unlike the dismiss used by the text sheet.
     */
    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * The adapter treats entries with the same id as one item and compares their content to decide
     * on redraws.
     */
    @Parcelize
    data class ItemEntity(
        val id: String?,
        val content: String?,
        val textCount: String? = null,
        val image: String? = null
    ) : BaseEntity(), Parcelable

    /**
     * Carries only the title, which is shown in the subtitle view.
     */
    @Parcelize
    data class Entity(
        val title: String?
    ) : BaseEntity(), Parcelable


}
