/*
 * Holds everything one product detail page shows as a set of read-only properties. Identity,
 * pricing, availability and loyalty fields sit beside lists typed with the entity classes of the
 * uipack components, such as sliders, tag lists, measurable lists, tabs and promotion views. It
 * extends BaseEntity and adds no methods of its own.
 */
package app.delivery

import app.checkout5.ProductAttributes
import app.dca.model.BaseEntity
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.content.DcaContentView
import com.ralralor.dca.uipack.components.list.horizontal.pdp.DcaHorizontalPdpTagList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList
import com.ralralor.dca.uipack.components.promotions.DcaPromotionView
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider
import com.ralralor.dca.uipack.components.tabs.DcaSelectableTabs
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView

/**
 * Being a data class, equals, hashCode and copy() cover every constructor property, so copy() can
 * change one field and keep the rest. isLoyaltyPointsAvailable is the only field that is both
 * non-nullable and without a default. qty defaults to 1, and contentTypeTitle and visualTypeList
 * default to empty lists, so those three are never null. Fields such as id, price and gallery
 * accept null but still need an explicit argument, while the trailing optional ones default to
 * null.
 */
data class ProductDetailPageEntity (
    val id: String?,
    val sku : String?,
    val imageUrl: String?,
    val title: String?,
    val qty: Int = 1,
    val description: String?,
    val price: Double?,
    val oldPrice: Double?,
    val currency: String?,
    val selections: List<DcaProductDetailContainer.SelectionItem>?,
    val nestedSelections: List<DcaProductDetailContainer.SelectionItem>? = null,
    val gallery: List<DcaVideoImageSlider.ItemEntity>?,
    val isTextEnabled: Boolean?,
    val taxCode: String?,
    val brandName: String?,
    val brandLogo: String?,
    val tags: List<DcaTagList.TagItem>?,
    val sameDayDuration: Double? = null,
    val nextDayDuration: Double? = null,
    val timeBasedPromotion: DcaTimeBasedPromotionView.Entity? = null,
    val isPriceBasedSelection: Boolean?,
    val horizontalPdpTagList:List<DcaHorizontalPdpTagList.ItemEntity>?,
    val measurableList:List<DcaMeasurableList.ItemEntity>?,
    val unMeasurableList: List<DcaUnMeasurableList.ItemEntity>?,
    val mixedList: List<DcaMeasurableList.ItemEntity>?,
    val contentTypeTitle : List<String> = arrayListOf(),
    val contentTypeTagList: List<DcaTagList.TagItem>?,
    val visualTypeList : List<String> = arrayListOf(),
    val pdpTabTitles:List<DcaSelectableTabs.ItemEntity>?,
    val productOptionIdList:List<String>?,
    val productAttributes:List<ProductAttributes>?,
    val highLightedContentView:DcaContentView.Entity? = null,
    val productNote:String? = null,
    val preOrderStartTime:String? = null,
    val availabilityStatus: String? = null,
    val availabilityStartTime:String? = null,
    val branchId:String? = null,
    val isMadeToOrder:Boolean? = null,
    val isDiscount:Boolean? = null,
    val promotion:DcaPromotionView.Entity? = null,
    val earnedLoyaltyPoints:String? = null,
    val isLoyaltyPointsAvailable : Boolean
): BaseEntity()
