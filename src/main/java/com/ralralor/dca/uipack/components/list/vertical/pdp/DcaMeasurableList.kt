package com.ralralor.dca.uipack.components.list.vertical.pdp

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dca.api.EntitySetup
import app.ui.binding.RecyclerBinding
import app.ui.ext.ContextUtils
import app.dca.model.BaseEntity
import app.R

/**
 * A custom FrameLayout that displays a vertical list of measurable items
 */
open class DcaMeasurableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dca_list_style_attrs,
) : FrameLayout(context, attrs, defStyleAttr),
    EntitySetup<DcaMeasurableList.ItemEntity, DcaMeasurableList.MeasurableListUpdate> {
    /**
     * Inflated with attachToRoot true, so the recycler becomes this layout's child before the init
     * block runs.
     */
    final override val binding = RecyclerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Declared above the init block so the adapter exists before applyStyledAttributes calls the
     * property setters that forward to it.
     */
    var listAdapter = MeasurableListAdapter(context, attrs)
        private set

    /**
     * Whether the image view of the list items is visible
     */
    var dcaImageViewVisibility: Boolean = false
        set(value) {
            field = value
            // Each set forwards the flag to the adapter right away, so a change applies without
            // another setItems call.
            listAdapter.setAutoExpand(value)
        }

    /**
     * Whether the mixed text view of the list items is visible
     */
    var dcaMixedTextViewVisibility: Boolean = false
        set(value) {
            field = value
            listAdapter.setShowDivider(value)
        }

    /**
     * The text color of the list title
     */
    var dcaTitleTextColor: Int = ContextUtils.getColor(context, R.color.dca_white)
        set(value) {
            field = value
            // The value goes to the adapter rather than to any title view held here.
            listAdapter.setBackgroundColor(value)
        }

    /**
     * Initializers run in declaration order, so binding, listAdapter and the three defaults
     * (false, false, white) are set before this block.
     */
    init {
        // Styled attributes are applied before the adapter is attached, so the adapter already
        // holds the XML values when the recycler first lays out.
        applyStyledAttributes(attrs, defStyleAttr)

        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = listAdapter
                // Fixed black background, not driven by any styled attribute.
                setBackgroundColor(ContextUtils.getColor(context, R.color.dca_black))
            }
        }
    }

    /**
     * Applies styled attributes from the XML layout.
     * @param attrs Describing the custom attributes as array.
     * @param defStyleAttr Contains a default set of attributes.
     */
    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
       // Each read falls back to the property's current value, so an attribute left out of the XML
       // keeps its default.
       val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.dca_measurable_list, defStyleAttr, 0)
        // If a read throws, values already assigned stay and the rest keep their defaults; the
        // exception is swallowed.
        try {
            dcaImageViewVisibility = ta.getBoolean(R.styleable.dca_measurable_list_dca_imageview_visibility, dcaImageViewVisibility)
            dcaMixedTextViewVisibility = ta.getBoolean(R.styleable.dca_measurable_list_dca_mixed_textview_visibility, dcaMixedTextViewVisibility)
            dcaTitleTextColor = ta.getColor(R.styleable.dca_measurable_list_dca_title_text_color, dcaTitleTextColor)
        } catch (ignored: Exception) {
            // ignored
        } finally {
            // Recycled in finally so the TypedArray is released even when a read throws.
            ta.recycle()
        }
    }

    /**
     * Display Items in the DcaMeasurableList
     * @param items A list of ItemEntity to show
     * @param update Not used by this list.
     */
    override fun setup(items: List<ItemEntity>?, update: MeasurableListUpdate?) {
        // The update argument is ignored; only the items reach the adapter.
        listAdapter.submitList(items)
    }

    /**
     * The Badge entity used in ItemEntity
     *
     * @property text Displays in the badge the text
     * @property textColor Changes the color of the text inside the badge
     * @property backgroundColor The background color of the badge
     * @property badgeStartIcon The icon shown at the start of the badge
     * @property unitOfMeasure The unit of measure shown in the badge
     */
    data class Badge(
        var text: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val badgeStartIcon: String?,
        val unitOfMeasure: String?
    ) : BaseEntity(),
        Parcelable {
        /**
         * The read order must match writeToParcel exactly: text, textColor, backgroundColor,
         * badgeStartIcon, unitOfMeasure.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(textColor)
            parcel.writeString(backgroundColor)
            parcel.writeString(badgeStartIcon)
            parcel.writeString(unitOfMeasure)
        }

        /**
         * Zero because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Badge> {
            override fun createFromParcel(parcel: Parcel): Badge {
                return Badge(parcel)
            }

            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The ItemEntity used to display the item
     *
     * @property id The id of the this entity
     * @property name The name of the item group
     * @property badge Set an optional badge with some informations
     * @property measurableInformationList The list of the informations related to the item group
     * @property image The optional image of the item group
     * @property mixedText The text when the visualType is mixed
     * @property mixedUnit The unit when the visualType is mixed
     * @property imageVisibility Say if the image is visible
     * @property nameTextColor The name text color
     * @property visualType Here is specified which kind of layout will be used to display the element of the item group
     * @property valueTextColor The value text color
     * @property backgroundColor The element background color
     */
    data class ItemEntity(
        val id: String? = null,
        val name: String?,
        val badge: Badge? = null,
        val measurableInformationList: List<MeasurableInformation>? = null,
        val image: String? = null,
        val mixedText: String? = null,
        val mixedUnit: String? = null,
        val imageVisibility: Boolean? = null,
        val nameTextColor: String? = null,
        val visualType: String?,
        val valueTextColor: String? = null,
        val backgroundColor: String? = null,
        val contentName: String? = null,
    ) : BaseEntity(),
        Parcelable {
        /**
         * Nullable non-string fields are preceded by an int marker, 0 for null and 1 for present;
         * reads must follow writeToParcel field for field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let {
                // The badge's five strings follow the marker inline, without their own CREATOR
                // framing.
                if (it == 0) null else Badge.createFromParcel(parcel)
            },
            parcel.readInt().let {
                // A present list is written as marker, size, then each element, so an empty list
                // gives 1, 0 and reads back as an empty list, not null.
                if (it == 0) null
                else {
                    val size = parcel.readInt()
                    ArrayList<MeasurableInformation>(size).apply {
                        repeat(size) { add(MeasurableInformation.createFromParcel(parcel)) }
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let {
                // Boolean? uses two ints: null gives 0; true gives 1, 1; false gives 1, 0.
                if (it == 0) null
                else parcel.readInt() != 0
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        /**
         * Adding or reordering a field here needs the same change in the parcel constructor, or
         * every later field is read from the wrong position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(id)
            writeString(name)
            if (badge == null) {
                writeInt(0)
            } else {
                writeInt(1)
                badge.writeToParcel(this, flags)
            }
            if (measurableInformationList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(measurableInformationList.size)
                for (information in measurableInformationList) {
                    information.writeToParcel(this, flags)
                }
            }
            writeString(image)
            writeString(mixedText)
            writeString(mixedUnit)
            if (imageVisibility == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (imageVisibility) 1 else 0)
            }
            writeString(nameTextColor)
            writeString(visualType)
            writeString(valueTextColor)
            writeString(backgroundColor)
            writeString(contentName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                return ItemEntity(parcel)
            }

            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The MeasurableInformation used to display the info data inside the item
     * @property name The name of the measurable information
     * @property value The value of the measurable information, it's the numbers without the unit of measure
     * @property nameTextColor The name text color
     * @property valueTextColor The value text color
     * @property unitOfMeasure The unit of measure of this measurable information
     */
    data class MeasurableInformation(
        val name: String?,
        val value: String?,
        val nameTextColor: String?,
        val valueTextColor: String?,
        val unitOfMeasure: String?,
    ) : BaseEntity(),
        Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(value)
            parcel.writeString(nameTextColor)
            parcel.writeString(valueTextColor)
            parcel.writeString(unitOfMeasure)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MeasurableInformation> {
            override fun createFromParcel(parcel: Parcel): MeasurableInformation {
                return MeasurableInformation(parcel)
            }

            override fun newArray(size: Int): Array<MeasurableInformation?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries no data; setItems ignores it.
     */
    class MeasurableListUpdate : BaseEntity()
}
