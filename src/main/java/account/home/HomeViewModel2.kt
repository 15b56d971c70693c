/*
 * Extends the home screen view model with CMS widget and catalog-category data. loadInitialData
 * seeds the current address from the cart's billing address, and loadSectionAndCatalog starts
 * promotion, CMS and category requests concurrently for the selected branch. Results are published
 * through private MutableLiveData fields exposed as read-only LiveData. CMS and category payloads
 * are converted by injected mappers before observers see them, while promotions go to an inherited
 * LiveData.
 */
package account.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.account.api.ProductService
import app.account.api.ResultCallback
import app.delivery.CategoryEntity
import app.livedata.LiveDataResults
import app.mapper.Mapper
import app.ui.ext2.launchInViewModelScopeSupervised
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.order.Order
import com.ralralor.dca.sdk.model.checkout.PaymentMethod
import com.ralralor.dca.sdk.model.cms.CmsResponse
import com.ralralor.dca.sdk.model.cms.WidgetModel
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Category
import com.ralralor.dca.sdk.model.product.CategoryTypes
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.PromotionExpose
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.list.horizontal.order.DcaHorizontalOrderList
import com.ralralor.dca.uipack.components.list.horizontal.promotions.DcaPromotionExposeList
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import kotlinx.coroutines.async

class HomeViewModel2(
    accountManager: AccountApi,
    productManager: ProductService,
    private val checkoutManager: CartService,
    private val cmsManager: CmsService,
    notificationManager: ResultCallback,
    catalogMapper: Mapper<Catalog, DcaCatalogContainer.ItemEntity>,
    orderMapper: Mapper<Order, DcaHorizontalOrderList.OrderItem2.Item>,
    private val widgetMapper: Mapper<CmsResponse, WidgetModel>,
    reviewAreasMapper: Mapper<DcaVerticalOrderList.ReviewArea, DcaRateBarList.ItemEntity>,
    private val categoriesMapper: Mapper<List<Category>, CategoryEntity>,
    private val promotionsExposeListMapper: Mapper<List<PromotionExpose>, List<DcaPromotionExposeList.ItemEntity>>
) : HomeViewModel(
    accountManager = accountManager,
    productManager = productManager,
    checkoutManager = checkoutManager,
    notificationManager = notificationManager,
    catalogMapper = catalogMapper,
    orderMapper = orderMapper,
    reviewAreasMapper = reviewAreasMapper,
    promotionsExposeListMapper = promotionsExposeListMapper
) {

    private var widgetResult = MutableLiveData<DcaResult<WidgetModel>>()

    private var categoriesResult = MutableLiveData<DcaResult<CategoryEntity>>()

    /**
     * Observers get the read-only view; only this class writes the backing field.
     */
    val categoriesLiveData: LiveData<DcaResult<CategoryEntity>>
        get() = categoriesResult

    val widgetLiveData: LiveData<DcaResult<WidgetModel>>
        get() = widgetResult

    /**
     * Read from checkoutManager on every access rather than cached, so it reflects the cart's
     * current state.
     */
    val paymentMethods: List<PaymentMethod>?
        get() = checkoutManager.getPaymentMethods()

    fun loadInitialData() {
        // isGiftOrder() may return null, and != true treats null like false. So with no payment
        // methods and a null gift flag, the billing address is applied.
        if (paymentMethods == null && checkoutManager.isGiftOrder() != true) {
            setCurrentAddress(checkoutManager.getBillingAddress())
        }
    }

    // Loads promotions, CMS home and catalog categories in parallel for the current branch.
    fun loadSectionAndCatalog() {
        launchInViewModelScopeSupervised {

            // With no branch selected nothing is requested and no LiveData changes, so observers
            // keep their previous values.
            if (selectedBranchId.isNullOrEmpty()) {
                return@launchInViewModelScopeSupervised
            }
            // The three async blocks run concurrently; nothing waits until the awaits below.
            val promotionsDeferred = async {
                checkoutManager.getPromotions(false, null)
            }
            val homeDeferred = async {
                cmsManager.fetchCms()
            }
            val catalogDeferred = async {
                // Category filter: the selected branch, using the condition type of SB_CATALOG,
                // plus the session's delivery type, which is passed as null when no delivery
                // information exists.
                val filterList = listOf(
                    FilterBy(
                        "branch.entity_id",
                        selectedBranchId,
                        CategoryTypes.SB_CATALOG.conditionType
                    ),
                    FilterBy(
                        "delivery_type",
                        Session.provideDeliveryInformation()?.deliveryType,
                        "eq"
                    ),
                )

                checkoutManager.getCategories(filterList)
            }
            // Results are awaited in a fixed order, so a slow promotions call holds back
            // publishing the CMS and category results even if they finished first.
            LiveDataResults.setResult(
                promotionsLiveData,
                promotionsDeferred.await()
            )
            LiveDataResults.setMapped(widgetResult, homeDeferred.await(), widgetMapper)
            // Categories arrive as a list and categoriesMapper turns them into a single
            // CategoryEntity before categoriesResult is set.
            LiveDataResults.setMapped(
                categoriesResult,
                catalogDeferred.await(),
                categoriesMapper
            )
        }
    }

}
