/*
 * Shows a titled, horizontally scrolling row of coupons with a start icon and a progress bar
 * inside a FrameLayout. Construction reads the background color, title, title color and start icon
 * from the list's styled attributes. It passes a second, item-level attribute array to
 * ApplicableCouponAdapter. Callers feed items through setup, submitItems or setItems, and
 * submitItems also hides the whole view when there is nothing to show. The list is hidden whenever
 * the progress bar, exposed as progressView, reports a visibility other than gone.
 */
package com.ralralor.dca.uipack.components.list.vertical.applicableCoupon

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar
import app.dca.api.EntitySetup
import app.ui.binding.ProgressListBinding
import app.dca.model.BaseEntity
import app.ui.ext.getStringResource
import app.ui.ext.ContextUtils
import app.ui.ext.setVisibleOrGone
import app.R

class DcaApplicableCouponList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dcaApplicableCouponListStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaApplicableCouponList.CouponItem, DcaApplicableCouponList.CouponEntity> {
    class CouponItem(
        val id:Int?,
        val promotionType:String?,
        val couponCode:String?,
        val isCouponApplied:Boolean?,
        val title: String?,
        val limit: String? = null,
        val expiresDate:String?,
        val price:String?,
        val comoPromotionState:String
    ):BaseEntity() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CouponItem) return false

            if (id != other.id) return false
            if (promotionType != other.promotionType) return false
            if (couponCode != other.couponCode) return false
            if (isCouponApplied != other.isCouponApplied) return false
            if (title != other.title) return false
            if (limit != other.limit) return false
            if (expiresDate != other.expiresDate) return false
            if (price != other.price) return false
            if (comoPromotionState != other.comoPromotionState) return false

            return true
        }

        /**
         * Nullable fields use Kotlin's hashCode on Any?, which gives 0 for null, so items whose
         * nullable fields are all null still hash without throwing. This stays consistent with
         * equals over the same nine fields.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + promotionType.hashCode()
            result = 31 * result + couponCode.hashCode()
            result = 31 * result + isCouponApplied.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + limit.hashCode()
            result = 31 * result + expiresDate.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + comoPromotionState.hashCode()
            return result
        }

        override fun toString(): String {
            return "ItemEntity(id=$id, promotionType=$promotionType, couponCode=$couponCode, isCouponApplied=$isCouponApplied, title=$title, limit=$limit, expiresDate=$expiresDate, price=$price, comoPromotionState=$comoPromotionState)"
        }

    }
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            setBackgroundColor(value)
        }

    override val binding: ProgressListBinding = ProgressListBinding.inflate(LayoutInflater.from(context), this, true)

    var dcaAdapter = ApplicableCouponAdapter(obtainItemStyle(attrs))
        private set

    var onItemClickListener: ((Int, CouponItem) -> Unit)?
        get() = dcaAdapter.onItemClick
        set(value) {
            dcaAdapter.onItemClick = value
        }



    /**
     * The initial theme color is stored without running the setter. The title only receives a
     * color when initAttributes assigns this property, which it does even when the attribute is
     * missing, passing the current value as the fallback.
     */
    var dcaTitleColor: Int = ContextUtils.getThemeColor(context)
        set(value) {
            field = value
            binding.title.dcaTextColor = value
        }
    var dcaStartIcon: Drawable? = null
        set(value) {
            field = value
            binding.image.setImageDrawable(value)
        }
    /**
     * Has no backing field: reads and writes go straight to the title view's text.
     */
    var dcaTitle:CharSequence?
        set(value) {
            binding.title.text = value
        }
        get() = binding.title.text

    init {
        initAttributes(attrs, defStyleAttr)

        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.list.adapter = dcaAdapter

        // The list is shown only while the progress bar is gone.
        binding.progressBar.onSetVisibilityListener = { visibility: Int ->
            binding.list.setVisibleOrGone(visibility == View.GONE)
        }
    }
    private fun obtainItemStyle(attrs: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(attrs, R.styleable.dcaApplicableCouponItemStyleable, R.attr.dcaApplicableCouponItemStyle, 0)
    }
    /**
     * The four reads run in order inside one try, so an exception at any of them skips the ones
     * after it and leaves those properties at their initial values; recycle still runs.
     * getDrawable returns null when the icon attribute is unset, which clears the image.
     */
    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        val a =
            context.theme.obtainStyledAttributes(
                attrs, R.styleable.dcaApplicableCouponListStyleable, defStyle, 0
            )

        try {
            dcaBackgroundColor =
                a.getColor(R.styleable.dcaApplicableCouponListStyleable_dcaApplicableCouponBackgroundColor, dcaBackgroundColor)
            dcaTitle = a.getStringResource(R.styleable.dcaApplicableCouponListStyleable_dcaApplicableCouponTitle,context)

            dcaTitleColor = a.getColor(R.styleable.dcaApplicableCouponListStyleable_dcaApplicableCouponTitleColor, dcaTitleColor)
            dcaStartIcon = a.getDrawable(R.styleable.dcaApplicableCouponListStyleable_dcaApplicableCouponStartIcon)

        } catch (error: Exception) {

        } finally {
            a.recycle()
        }
    }

    /**
     * Showing this bar hides the list through the listener set in init, and INVISIBLE hides it
     * too, since only GONE counts: VISIBLE gives a hidden list, GONE gives a shown list.
     */
    val progressView: DcaProgressBar get() = binding.progressBar

    /**
     * Only forwards to the adapter and leaves this view's visibility unchanged, unlike
     * submitItems.
     */
    fun setItems(items: List<CouponItem>?) = dcaAdapter.submitList(items)

    /**
     * Passes false to setVisibleOrGone for a null or empty list and true otherwise. For example,
     * an empty list hides the whole component, title included, while a single coupon shows it.
     */
    fun submitItems(itemEntities: List<CouponItem>?, _entity: CouponEntity?) {
        setItems(itemEntities)
        setVisibleOrGone(!itemEntities.isNullOrEmpty())
    }
    override fun setup(itemEntities: List<CouponItem>?, entity: CouponEntity?) {
        submitItems(itemEntities, entity)
    }
    class CouponEntity:BaseEntity()
}
