/*
 * A collapsible FrameLayout that shows a title, a description, a toggle button and a vertical list
 * of selectable items fed through SelectableItemAdapter. Construction reads styled attributes
 * through the public property setters, then wires up the list and the toggle. The collapse state
 * lives in an AtomicReference. Changing dcaViewState updates that state and swaps the toggle's
 * icon and text through applyViewState, but only while the expandable layout is not animating.
 * Items arrive either through dcaListItemEntities, which also keeps a local copy, or through setup
 * and updateItems, which hand the list straight to the adapter.
 */
package app.dca

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.dca.api.EntitySetup
import app.dca.model.BaseEntity
import app.dca.model.BasketItem
import app.ui.binding.DcaViewBinding
import app.ui.ext.getPrimaryColor as getColorPrimary
import app.ui.ext.getStringResource
import java.util.concurrent.atomic.AtomicReference
import kotlinx.parcelize.Parcelize

open class DcaView
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.dcaViewStyle
    ) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaView.ItemEntity, DcaView.ItemsListener> {
        override val binding = DcaViewBinding.inflate(LayoutInflater.from(context), this, true)

        // The adapter is attached to itemsList in init, and only this class can replace it.
        var dcaAdapter = SelectableItemAdapter()
            private set
        // Only the dcaListItemEntities setter fills this list; updateItems and setup bypass it, so
        // it can differ from what the adapter shows.
        private val selectableItems = mutableListOf<ItemEntity>()
        // The view starts EXPANDED. During construction the collapse text and icon therefore reach
        // the button at once, while the expand text and icon are only stored.
        private var viewState = AtomicReference(ViewState.EXPANDED)

        var dcaIconTint: Int = context.getColorPrimary()
            set(value) {
                field = value
                binding.toggleButton.dcaIconTint = value
            }

        // The getter reads back from the adapter, not from selectableItems, so it also reflects
        // lists passed through updateItems.
        var dcaListItemEntities: List<ItemEntity>
            get() = dcaAdapter.getItems()
            set(value) {
                selectableItems.clear()
                selectableItems.addAll(value)
                // The adapter receives selectableItems itself, the same list instance that
                // dcaSelectableItems exposes.
                dcaAdapter.submitList(selectableItems)
            }

        var dcaBackgroundColor: Int = Color.WHITE
            set(value) {
                field = value
                setBackgroundColor(value)
            }

        var dcaCollapseIcon: Drawable? = null
            set(value) {
                field = value
                // While collapsed, the icon is only stored; applyViewState shows it on the next
                // expand.
                if (viewState.get() == ViewState.EXPANDED) {
                    binding.toggleButton.dcaIconEnd = value
                }
            }

        var dcaCollapseText: CharSequence? = null
            set(value) {
                field = value
                if (viewState.get() == ViewState.EXPANDED) {
                    // The analytics name is set only in the two text setters, not in
                    // applyViewState.
                    binding.toggleButton.dcaAnalyticsName = "hide"
                    binding.toggleButton.setText(value)
                }
            }

        var dcaExpandIcon: Drawable? = null
            set(value) {
                field = value
                if (viewState.get() == ViewState.COLLAPSED) {
                    binding.toggleButton.dcaIconEnd = value
                }
            }

        var dcaExpandText: CharSequence? = null
            set(value) {
                field = value
                if (viewState.get() == ViewState.COLLAPSED) {
                    binding.toggleButton.dcaAnalyticsName = "show"
                    binding.toggleButton.setText(value)
                }
            }

        val dcaSelectedItems: List<ItemEntity>
            get() = dcaAdapter.selectedItems

        // Returns the backing list itself; changes made through it are not submitted to the
        // adapter.
        val dcaSelectableItems: MutableList<ItemEntity>
            get() = selectableItems

        var dcaTitle: CharSequence?
            get() = binding.titleText.getText()
            set(value) = binding.titleText.setText(value)

        var dcaTitleDesc: CharSequence?
            get() = binding.titleDescText.getText()
            set(value) = binding.titleDescText.setText(value)

        var dcaTitleDescTextColor: Int
            get() = binding.titleDescText.currentTextColor
            set(value) = binding.titleDescText.setTextColor(value)

        // Sizes are set in pixels, matching what textSize returns, so reading a value and writing
        // it back leaves it unchanged.
        var dcaTitleDescTextSize: Float
            get() = binding.titleDescText.textSize
            set(value) = binding.titleDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)

        var dcaTitleTextColor: Int
            get() = binding.titleText.currentTextColor
            set(value) = binding.titleText.setTextColor(value)

        var dcaTitleTextSize: Float
            get() = binding.titleText.textSize
            set(value) = binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)

        var dcaViewState: ViewState
            get() = viewState.get()
            set(value) {
                // Requests made during an animation are dropped: neither the stored state nor the
                // button changes.
                if (!binding.expandableLayout.dcaIsAnimating) {
                    viewState.set(value)
                    applyViewState(value)
                }
            }

        var onListItemSelectedListener: ((Int, ItemEntity) -> Unit)?
            get() = dcaAdapter.onItemClick
            set(value) {
                dcaAdapter.onItemClick = value
            }

        init {
            setStyleAttributes(attrs, defStyleAttr)
            binding.itemsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.toggleButton.setOnClickListener(::toggleViewState)
            binding.itemsList.adapter = dcaAdapter
        }

        private fun toggleViewState(view: View) {
            // Reads the current state through the getter and flips it, so a tap mid-animation is
            // ignored by the setter.
            dcaViewState = if (dcaViewState == ViewState.COLLAPSED) ViewState.EXPANDED else ViewState.COLLAPSED
        }

        // Moves the layout and shows the control for the opposite action: when collapsed, the
        // button shows the expand icon and text.
        private fun applyViewState(value: ViewState) {
            when (value) {
                ViewState.COLLAPSED -> {
                    binding.expandableLayout.collapse()
                    binding.toggleButton.dcaIconEnd = dcaExpandIcon
                    binding.toggleButton.setText(dcaExpandText)
                }
                ViewState.EXPANDED -> {
                    binding.expandableLayout.expand()
                    binding.toggleButton.dcaIconEnd = dcaCollapseIcon
                    binding.toggleButton.setText(dcaCollapseText)
                }
            }
        }

        private fun setStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
            // Each getter falls back to the property's current value, so attributes that are
            // absent leave it unchanged; dcaIconTint, for example, stays at the theme's primary
            // color.
            context.theme.obtainStyledAttributes(attrs, R.styleable.DcaView, defStyleAttr, 0).run {
                try {
                    dcaTitle = getStringResource(R.styleable.DcaView_dca_title, context)
                    dcaTitleDesc = getStringResource(R.styleable.DcaView_dca_titleDesc, context)
                    dcaCollapseText = getStringResource(R.styleable.DcaView_dca_collapseText, context)
                    dcaExpandText = getStringResource(R.styleable.DcaView_dca_expandText, context)
                    dcaCollapseIcon = getDrawable(R.styleable.DcaView_dca_collapseIcon)
                    dcaExpandIcon = getDrawable(R.styleable.DcaView_dca_expandIcon)
                    dcaIconTint = getColor(R.styleable.DcaView_dca_iconTint, dcaIconTint)
                    dcaTitleTextSize = getDimension(R.styleable.DcaView_dca_titleTextSize, dcaTitleTextSize)
                    dcaTitleDescTextSize = getDimension(R.styleable.DcaView_dca_titleDescTextSize, dcaTitleDescTextSize)
                    dcaTitleTextColor = getColor(R.styleable.DcaView_dca_titleTextColor, dcaTitleTextColor)
                    dcaTitleDescTextColor =
                        getColor(
                            R.styleable.DcaView_dca_titleDescTextColor,
                            dcaTitleDescTextColor,
                        )
                    dcaBackgroundColor = getColor(R.styleable.DcaView_dca_backgroundColor, dcaBackgroundColor)
                } catch (message: Exception) {
                    // Attributes that can't be read keep their current values.
                } finally {
                    // Runs even if reading fails, so the typed array is always released.
                    recycle()
                }
            }
        }

        // Open so subclasses can react to new items; the listener argument is ignored here.
        open fun updateItems(
            entities: List<ItemEntity>,
            @Suppress("UNUSED_PARAMETER") type: ItemsListener?,
        ) {
            dcaAdapter.submitList(entities)
        }

        override fun setup(
            entities: List<ItemEntity>?,
            type: ItemsListener?,
        ) {
            // A null list is treated as empty, which clears the adapter.
            updateItems(entities.orEmpty(), type)
        }

        // Carries no members of its own beyond what BaseEntity provides; it serves as the second
        // type argument of EntitySetup.
        class ItemsListener : BaseEntity()

        enum class ViewState {
            COLLAPSED,
            EXPANDED,
        }

        // Parcelable so that items can be put in a Bundle or Intent; selected, quantity and
        // selectType are mutable.
        @Parcelize
        data class ItemEntity(
            override val id: String?,
            val optionSku: String?,
            val text: String?,
            val additionalPrice: Double?,
            val currency: String?,
            override var selected: Boolean,
            override var quantity: Int?,
            var selectType: SelectType,
        ) : BasketItem(), Parcelable

        // Stored per item in selectType; this class does not read it.
        enum class SelectType {
            PICK,
            CHECK,
        }
    }
