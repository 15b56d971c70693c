/*
 * Shows a header with a title and a clickable action text above a vertical RecyclerView of
 * restaurant rows, and accepts data through the EntitySetup contract. Data flows from setup, which
 * casts the generic entities, into submitRestaurants and then into PopularNearAdapter. Most public
 * properties read and write the adapter or the bound views directly, so those views and the
 * adapter hold the state. Construction order matters: the binding is inflated, then the adapter is
 * built from styled attributes, and only then does init apply style colors and attach the list.
 * RestaurantItem and Tag are written to and read from a Parcel field by field, in the same order.
 */
package com.ralralor.dca.uipack.components.list.vertical.popularnear

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.ui.binding.HeaderListBinding2
import app.ui.ext2.isVisible
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.R

open class DcaRestaurantList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaRestaurantListStyle
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<BaseEntity, BaseEntity> {

    /**
     * Inflated and attached to this layout before the other properties and init run, so every
     * forwarding accessor below can reach the views.
     */
    final override val binding: HeaderListBinding2 =
        HeaderListBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created in a property initializer, before init runs, so the adapter already exists when init
     * attaches it to the RecyclerView; the private setter keeps outside code from swapping it.
     */
    var listAdapter = PopularNearAdapter(readStyledAttributes(attrs), context)
        private set

    /**
     * Stores nothing itself: get and set go straight to the adapter, and the JvmName annotations
     * fix the accessor names Java callers see.
     */
    var onItemClickListener: ((Int, RestaurantItem) -> Unit)?
        @JvmName("getOnItemClickListener") get() = listAdapter.onItemClick
        @JvmName("setOnItemClickListener") set(value) {
            listAdapter.onItemClick = value
        }
    var dcaScaleType: Int
        @JvmName("getDcaScaleType") get() = listAdapter.scaleType
        @JvmName("setDcaScaleType") set(value) {
            listAdapter.scaleType = value
        }
    /**
     * The getter returns the size in pixels and the setter applies pixels, so reading a value and
     * writing it back leaves the size unchanged.
     */
    var dcaTitleTextSize: Float
        @JvmName("getDcaTitleTextSize") get() = binding.footer.textSize
        @JvmName("setDcaTitleTextSize") set(value) = binding.footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
    var dcaTitleTextColor: Int
        @JvmName("getDcaTitleTextColor") get() = binding.footer.currentTextColor
        @JvmName("setDcaTitleTextColor") set(value) {
            binding.footer.setTextColor(value)
        }
    var dcaTitle: CharSequence?
        @JvmName("getDcaTitle") get() = binding.footer.text
        @JvmName("setDcaTitle") set(value) {
            binding.footer.text = value
        }
    var dcaActionTextViewVisibility: Boolean
        @JvmName("getDcaActionTextViewVisibility") get() = binding.actionText.isVisible
        @JvmName("setDcaActionTextViewVisibility") set(value) {
            binding.actionText.setVisibleOrGone(value)
        }
    var dcaActionTextView: CharSequence?
        @JvmName("getDcaActionTextView") get() = binding.actionText.text
        @JvmName("setDcaActionTextView") set(value) {
            binding.actionText.text = value
        }
    var dcaActionTextColor: Int
        @JvmName("getDcaActionTextColor") get() = binding.actionText.dcaTextColor
        @JvmName("setDcaActionTextColor") set(value) {
            binding.actionText.dcaTextColor = value
        }
    var dcaTitleTextViewVisibility: Boolean
        @JvmName("getDcaTitleTextViewVisibility") get() = binding.footer.isVisible
        @JvmName("setDcaTitleTextViewVisibility") set(value) {
            binding.footer.setVisibleOrGone(value)
        }
    var onActionTextClickListener: (() -> Unit)? = null
    /**
     * The setter also paints the view, so assigning a value in applyStyleAttributes takes effect
     * right away.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    /**
     * A read-only view of whatever list the adapter currently holds.
     */
    val restaurantList: List<RestaurantItem> get() = listAdapter.items

    init {
        // Runs in init rather than in a field initializer because the color setters write into
        // views that must already be inflated.
        applyStyleAttributes(attrs, defStyleAttr)
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.list.adapter = listAdapter
        // The listener is read when a click happens, so onActionTextClickListener can be assigned
        // after construction.
        binding.actionText.setOnClickListener(::onActionTextClicked)
    }

    private fun onActionTextClicked(view: View) {
        onActionTextClickListener?.invoke()
    }

    /**
     * Called from the listAdapter initializer during construction, with dcaRestaurantListItemStyle
     * as the default style attribute.
     */
    private fun readStyledAttributes(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaRestaurantList,
            R.attr.dcaRestaurantListItemStyle,
            0
        )
    }

    /**
     * Reads a separate styleable with the view's own defStyleAttr, not the item style that the
     * adapter receives.
     */
    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val style: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaRestaurantListStyle,
            defStyleAttr,
            0
        )
        // Each getColor passes the property's current value as its fallback, so an attribute
        // missing from the style leaves that color as it was.
        try {

            dcaBackgroundColor = style.getColor(
                R.styleable.DcaRestaurantListStyle_dcaBackgroundColor,
                dcaBackgroundColor
            )

            dcaActionTextColor =
                style.getColor(R.styleable.DcaRestaurantListStyle_dcaTextColor, dcaActionTextColor)

            // Reads the same dcaTextColor attribute as the action text, so one style value colors
            // both the title and the action text.
            dcaTitleTextColor = style.getColor(R.styleable.DcaRestaurantListStyle_dcaTextColor, dcaTitleTextColor)

        } catch (ignore: Exception) {
            //Ignore
        } finally {
            // Recycled in finally, so the TypedArray is released even if an exception was
            // swallowed above.
            style.recycle()
        }
    }

    /**
     * Renders the given list of stores inside the store list component.
     */
    open fun submitRestaurants(list: List<RestaurantItem>?, section: Section?) {
        // Only the list reaches the adapter; section is not used here, but subclasses can override
        // this open method to use it.
        listAdapter.submitList(list)
    }

    /**
     * Passes the given items and their [Section] entity on to [submitRestaurants].
     */
    @Suppress("UNCHECKED_CAST")
    override fun setup(list: List<BaseEntity>?, entity: BaseEntity?) =
        submitRestaurants(list as List<RestaurantItem>?, entity as Section?)

    /**
     * The var fields can be changed after creation, and a data class bases equals and hashCode on
     * the current values of these fields.
     */
    data class RestaurantItem(
        val id: String?,
        val thumbnail: String?,
        val logo: String?,
        val branchId: String?,
        val title: String?,
        val tags: List<Tag?>?,
        val cuisine: String?,
        var deliveryStatus: String?,
        val currency: String?,
        var rateScore: String?,
        var time: String?,
        val isClosed: Boolean?,
        var isFavorite: Boolean?,
        var rateVisibility: Boolean?,
    ) : BaseEntity(), Parcelable {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                // A presence flag of 0 means the whole tags list was null.
                null
            } else {
                // After the flag comes the size, then one presence flag per element; for example,
                // [tag, null] reads as 1, 2, 1, the tag's fields, 0.
                val size = parcel.readInt()
                val tags = ArrayList<Tag?>(size)
                repeat(size) {
                    // Tag fields are read inline through Tag.CREATOR because writeToParcel writes
                    // them inline and does not use writeParcelable.
                    tags.add(if (parcel.readInt() == 0) null else Tag.CREATOR.createFromParcel(parcel))
                }
                tags
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        ) {
        }

        // Must write the exact sequence that the Parcel constructor reads; adding or reordering a
        // field on only one side shifts every value read after it.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(thumbnail)
            parcel.writeString(logo)
            parcel.writeString(branchId)
            parcel.writeString(title)
            val tags = this.tags
            if (tags == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(tags.size)
                for (tag in tags) {
                    if (tag == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    tag.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(cuisine)
            parcel.writeString(deliveryStatus)
            parcel.writeString(currency)
            parcel.writeString(rateScore)
            parcel.writeString(time)
            // A nullable Boolean takes two ints: null is written as 0, false as 1, 0, and true as
            // 1, 1.
            val isClosed = this.isClosed
            if (isClosed == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isClosed) 1 else 0)
            }
            val isFavorite = this.isFavorite
            if (isFavorite == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isFavorite) 1 else 0)
            }
            val rateVisibility = this.rateVisibility
            if (rateVisibility == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (rateVisibility) 1 else 0)
            }
        }

        // Returns 0 because nothing written here is a file descriptor.
        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR gives RestaurantItem the static CREATOR field that Parcelable
        // unmarshalling looks up.
        companion object CREATOR : Parcelable.Creator<RestaurantItem> {
            override fun createFromParcel(parcel: Parcel): RestaurantItem {
                return RestaurantItem(parcel)
            }

            /**
             * Used by the framework to allocate typed arrays when it unmarshals arrays of items.
             */
            override fun newArray(size: Int): Array<RestaurantItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Tag is parceled on its own and is also nested inside RestaurantItem; the nullable sortOrder
     * gets an int presence flag before the double.
     */
    data class Tag(
        var name: String?,
        var color: String?,
        var sortOrder: Double?
    ) : Parcelable {
        /**
         * The reads follow writeToParcel's order: name, color, then the flag and, if present, the
         * double.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        /**
         * For example, sortOrder 2.5 is written as 1 followed by the double 2.5, and a null
         * sortOrder is written as a single 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(color)
            val sortOrder = this.sortOrder
            if (sortOrder == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(sortOrder)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Parcelable unmarshalling finds Tag's static CREATOR field.
         */
        companion object CREATOR : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel): Tag {
                return Tag(parcel)
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has no fields of its own; setup uses it only as the target type of its cast before passing
     * it to submitRestaurants.
     */
    class Section() : BaseEntity()
}
