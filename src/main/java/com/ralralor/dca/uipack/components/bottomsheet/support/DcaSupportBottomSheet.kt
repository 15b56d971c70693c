/*
 * Shows a titled list of support items in a bottom sheet. Tapping an item reports it with the
 * fragment tag and closes the sheet, and the bottom button only closes it. The adapter is built in
 * onAttach from styled theme attributes, so it exists before onCreate reads the title entity and
 * item list from the arguments and calls setup. setup drops items whose value is null or empty,
 * submits the rest to the adapter and stores the title. onViewReady then binds the title and
 * adapter to the views, wires the click handlers and runs setup again.
 */
package com.ralralor.dca.uipack.components.bottomsheet.support

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.ItemSelectionListener
import app.ui.binding.ImageButtonListBinding
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import ui.selectionlist.ItemClickAdapter
import app.dca.api.EntitySetup

open class DcaSupportBottomSheet :
    DcaBaseBottomSheetFragment<ImageButtonListBinding, ItemSelectionListener<DcaSupportBottomSheet.ItemEntity>>(),
    EntitySetup<DcaSupportBottomSheet.ItemEntity, DcaSupportBottomSheet.TitleEntity> {
    /**
     * Created in onAttach; while it is null, setup submits nothing and no item clicks are wired.
     */
    private var adapter: ItemClickAdapter<ItemEntity>? = null
    private var title: String? = null
    private var items: List<ItemEntity>? = null

    private var entity: TitleEntity? = null
    /**
     * Returns null when there is no activity; the style comes from the theme's
     * supportlistdialogTextViewStyle attribute.
     */
    private fun obtainThemeAttributes(): TypedArray? {
        return activity?.theme?.obtainStyledAttributes(
            null, StyleableIds.SupportListDialoText, AttrIds.supportlistdialogTextViewStyle, 0
        )
    }
    /**
     * Removes items whose value is null or empty.
     */
    private fun MutableList<ItemEntity>?.removeBlankItems(): List<ItemEntity>? {
        // Mutates the receiver in place. setup passes a fresh copy made by toMutableList, so the
        // list held in items is left as it was.
        this?.removeAll { it.value.isNullOrEmpty() }
        return this
    }
    override fun onViewReady() {
        super.onViewReady()
        // Uses the title stored by the setup call in onCreate, because the setup at the end of
        // this method runs after the text is assigned.
        binding.text.text = title
        binding.list.layoutManager = LinearLayoutManager(context)
        // The safe cast gives null if the adapter is not a SupportItemAdapter, and the list is
        // then left without an adapter.
        binding.list.adapter = adapter as? SupportItemAdapter
        adapter?.onItemClick = { _, item ->
            listener?.onItemSelected(tag, item)
            dismiss()
        }
        binding.button.setOnClickListener {
            dismiss()
        }
        setup(items, entity)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ImageButtonListBinding {
        return ImageButtonListBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter = SupportItemAdapter(obtainThemeAttributes())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                entity = it.getParcelable("item_entity", TitleEntity::class.java)
                items = it.getParcelableArrayList("items", ItemEntity::class.java)
            } else {
                entity = it.getParcelable("item_entity")
                items = it.getParcelableArrayList("items")
            }
        }
        setup(items, entity)
    }

    /**
     * Delegates to the base fragment's binding and names that supertype explicitly.
     */
    override val binding: ImageButtonListBinding get() = super<DcaBaseBottomSheetFragment>.binding

    override fun setup(items: List<ItemEntity>?, entity: TitleEntity?) {
        // For example, items with values "a", "" and null submit only the "a" item. Null items
        // pass null through to submitList.
        adapter?.submitList(items?.toMutableList().removeBlankItems())
        entity?.let { title = it.title }
    }

    @Parcelize
    class TitleEntity(val title: String?) : BaseEntity(), Parcelable

    @Parcelize
    data class ItemEntity(
        val id: String?,
        val body: String?,
        val value: String?,
        val icon: Int?
    ) : BaseEntity(), Parcelable

    companion object {
        fun show(
            tag: String = "DcaSupportBottomSheet",
            manager: FragmentManager?,
            items: List<ItemEntity>?,
            entity: TitleEntity?,
            analyticsName: String? = null
        ) {
            // With a null manager no fragment is created or shown.
            manager?.let {
                DcaSupportBottomSheet().apply {
                    arguments = Bundle().apply {
                        putParcelable("item_entity", entity)
                        // putParcelableArrayList needs an ArrayList, so the list is copied into
                        // one; null items are stored as null.
                        putParcelableArrayList("items", items?.let { ArrayList(it) })
                        putString("analytics_name", analyticsName)
                    }
                    show(it, tag)
                }
            }
        }
    }
}
