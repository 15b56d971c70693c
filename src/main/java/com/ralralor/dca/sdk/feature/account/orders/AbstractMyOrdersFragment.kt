/*
 * Lists a logged-in user's orders, or only the latest order for a guest, and runs the rating,
 * reorder and help-contact flows from that list. setupViews wires the list, scroll and empty-state
 * callbacks. setupObservers attaches one LiveData observer per view-model result, and onResume
 * starts fetching through getOrders. Each result arrives as a DcaResult: Fetching shows progress,
 * Fail is reported, and Success renders the data or opens a sheet. A resumable timer re-fetches
 * when an order's next update is due, and scrolling to the bottom advances the page offset while
 * the initialized flag holds off overlapping page loads.
 */
package com.ralralor.dca.sdk.feature.account.orders

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.account.home.HomeActivity
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.uipack.components.bottomsheet.ItemSelectionListener
import com.ralralor.dca.uipack.components.bottomsheet.reviewSubmit.DcaReviewSubmitBottomSheet
import com.ralralor.dca.uipack.components.bottomsheet.support.DcaSupportBottomSheet
import com.ralralor.dca.uipack.components.list.vertical.order.DcaVerticalOrderList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.RateBarAdapter
import com.ralralor.dca.uipack.components.note.DcaNote
import app.dca.model.ContactChannel
import app.ui.binding2.OrderListScreenBinding
import app.ui.ext2.setVisible
import app.ui.ext2.showToast
import app.intent.IntentFactory
import app.navigation.NavigationHandler
import app.base2.OrdersHost
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.MenuIds
import app.resources2.ResourceIds
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showSuccess
import app.ui.feedback.ResumableTimer
import nav.deeplink.NavigationMode
import app.orderlist.di.MyOrdersViewModel

/**
 * Subclasses supply only observeExtras. The review-sheet and support-sheet callbacks this class
 * implements are handled here.
 */
abstract class AbstractMyOrdersFragment : DcaBaseFragment<OrderListScreenBinding>(),
    DcaReviewSubmitBottomSheet.ReviewSubmitListener,
    ItemSelectionListener<DcaSupportBottomSheet.ItemEntity?> {

    /**
     * Returned unchanged by navigationMode.
     */
    private val navigationType = NavigationMode.DRAWER
    /**
     * Returned unchanged as screenName.
     */
    private val trackingName = "orders"
    /**
     * Holds at most one pending refresh. startRefreshTimer destroys the previous timer before
     * replacing it, and onDestroyView destroys it so its action cannot fetch after the view is
     * gone.
     */
    private var refreshTimer: ResumableTimer? = null

    val viewModel: MyOrdersViewModel by viewModel()

    /**
     * Registered during field initialisation because AndroidX requires launchers to be registered
     * before the fragment starts. The reorder flow launches through it, and its result goes to
     * handleCartResult.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handleCartResult(result) }

    protected val contactLinkProvider: IntentFactory by inject()

    /**
     * Observes the guest path, which getLatestOrder feeds when no session is logged in.
     */
    private fun observeOrderDetail() {
        val progressBar = binding.progressBar
        // The progress bar is visible only while the state is Fetching, and is hidden on Fail,
        // Success or any other state.
        viewModel.latestOrderResult.observe(viewLifecycleOwner) { holder: DcaResult<DcaVerticalOrderList.ItemEntity> ->
            progressBar.setVisible(holder is DcaResult.Fetching)
            when (holder) {
                is DcaResult.Fetching -> holder.data
                is DcaResult.Fail -> {
                    reportError(holder.e)
                    holder.e
                }
                is DcaResult.Success -> {
                    val order = holder.data
                    // Only an order flagged latestOrderResult == true is shown. A null order, or a
                    // false or null flag, renders the empty state.
                    if (order != null && order.latestOrderResult == true) {
                        renderOrders(listOf(order))
                        // A nextUpdate of 30 arms a 30 000 ms timer. scheduleTimer runs on
                        // whatever timer is current, so a null or zero nextUpdate reschedules the
                        // previous timer if there is one.
                        startRefreshTimer(order.nextUpdate)
                        refreshTimer?.scheduleTimer()
                    } else {
                        renderOrders(emptyList())
                    }
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Observes the paged list, which getOrders feeds for logged-in sessions.
     */
    private fun observeOrderList() {
        val progressBar = binding.progressBar
        viewModel.ordersResult.observe(viewLifecycleOwner) { holder: DcaResult<List<DcaVerticalOrderList.ItemEntity>> ->
            progressBar.setVisible(holder is DcaResult.Fetching)
            when (holder) {
                is DcaResult.Fetching -> {
                    holder.data
                    // Cleared while a page is in flight so that onScrollChanged does not request
                    // the next page again. It is set back to true on both Fail and Success.
                    viewModel.initialized = false
                }
                is DcaResult.Fail -> {
                    reportError(holder.e)
                    holder.e
                    viewModel.initialized = true
                }
                is DcaResult.Success -> {
                    val orders = holder.data
                    if (orders != null && orders.isNotEmpty()) {
                        // The page is handed to the view model, and the screen renders
                        // getSortedOrders, so the list drawn is the view model's collection rather
                        // than just this page. A null or empty page skips the update and the timer
                        // but still re-renders.
                        viewModel.updateOrders(orders)
                        // The order chosen by findOrderToReview supplies the refresh delay.
                        val order = viewModel.findOrderToReview()
                        startRefreshTimer(order?.nextUpdate)
                        refreshTimer?.scheduleTimer()
                    }
                    renderOrders(viewModel.getSortedOrders())
                    viewModel.initialized = true
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeReview() {
        val progressBar = binding.progressBar
        // Fed by getReview for an order whose review type is EDIT. On success, the existing review
        // opens in the submit sheet.
        viewModel.reviewResult.observe(viewLifecycleOwner) { holder: DcaResult<Review?> ->
            progressBar.setVisible(holder is DcaResult.Fetching)
            when (holder) {
                is DcaResult.Fetching -> holder.data
                is DcaResult.Fail -> {
                    reportError(holder.e)
                    holder.e
                }
                is DcaResult.Success -> {
                    val review = holder.data
                    showReviewSheet(review)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    private fun observeReviewSnackbar() {
        val progressBar = binding.progressBar
        // On success, shows a confirmation snackbar on the root view. The returned review is not
        // used further.
        viewModel.updateReviewResult.observe(viewLifecycleOwner) { holder: DcaResult<Review> ->
            progressBar.setVisible(holder is DcaResult.Fetching)
            when (holder) {
                is DcaResult.Fetching -> holder.data
                is DcaResult.Fail -> {
                    reportError(holder.e)
                    holder.e
                }
                is DcaResult.Success -> {
                    val review = holder.data
                    binding.root.makeSnackbarFromResource(ResourceIds.reviewSubmitted).showSuccess()
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Builds the edit sheet: rate bars come from getRateBars(review), and the note is prefilled
     * with the review's comment. A null review yields null for both the entity id and the comment.
     */
    private fun showReviewSheet(review: Review?) {
        val fm = childFragmentManager
        val entityId = review?.entityId
        val rateBars = viewModel.getRateBars(review)
        val title = getString(ResourceIds.rateNoteTitle)
        val message = getString(ResourceIds.rateNoteMessage)
        val comment = review?.comment
        val note = DcaNote.NoteState(message, title, "", comment)
        val inputHint = getString(ResourceIds.rateInputHint)
        val required = getString(ResourceIds.rateOrderTitle)
        // ADD is used only when the selected order's type is DEFAULT. Any other type, or no
        // selected order, gives EDIT.
        val reviewType = viewModel.selectedOrder?.let { order ->
            if (order.reviewType == DcaVerticalOrderList.ReviewType.DEFAULT) DcaReviewSubmitBottomSheet.ReviewType.ADD
            else DcaReviewSubmitBottomSheet.ReviewType.EDIT
        } ?: DcaReviewSubmitBottomSheet.ReviewType.EDIT

        DcaReviewSubmitBottomSheet.show(
            manager = fm,
            entity = DcaReviewSubmitBottomSheet.Entity(required, rateBars, note, inputHint, reviewType, entityId),
            tag = "reviews"
        )
    }

    /**
     * On RESULT_OK from the reorder activity, switches home navigation to the cart tab. Nothing
     * happens if the host is not HomeActivity or has no controller.
     */
    private fun handleCartResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val activity = activity as? HomeActivity
            activity?.navigationController?.selectTab(NavigationHandler.HomeTab.CART.ordinal)
        }
    }

    private fun setupScrollListener() {
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Load the next page once the list is scrolled to the bottom
        if (!binding.scrollView.canScrollVertically(1) && viewModel.initialized) {
            // The offset grows by PAGE_SIZE on each bottom-reached scroll, for example 0, 8, 16.
            // canScrollVertically(1) returning false means the bottom has been reached.
            viewModel.page += PAGE_SIZE
            getOrders()
        }
    }

    /**
     * Null and empty lists both hide the list and show the empty state, and setup still receives
     * the value.
     */
    private fun renderOrders(orders: List<DcaVerticalOrderList.ItemEntity>?) {
        binding.orderList.setVisible(!orders.isNullOrEmpty())
        binding.emptyState.setVisible(orders.isNullOrEmpty())
        binding.orderList.setup(orders, null)
    }

    /**
     * Logged-in sessions get the paged list with an optional orderId. Other sessions fetch only
     * the latest order, and orderId is not used.
     */
    private fun getOrders(orderId: String? = null) {
        if (Session.isLoggedIn()) {
            viewModel.getOrders(orderId)
        } else {
            viewModel.getLatestOrder()
        }
    }

    /**
     * expiresIn is multiplied by 1000 into ms, so 45 becomes 45 000. A null, zero or negative
     * value leaves the current timer untouched. The timer is tied to the fragment lifecycle, and
     * its action re-fetches with orderId "0".
     */
    private fun startRefreshTimer(expiresIn: Long?) {
        if (expiresIn != null && expiresIn > 0) {
            val ms = expiresIn * 1000
            val timer = ResumableTimer(ms, lifecycle).apply {
                action = {
                    getOrders("0")
                }
            }
            // The old timer is destroyed before the new one is stored so that two refresh timers
            // never coexist.
            refreshTimer?.destroyTimer()
            refreshTimer = timer
        }
    }

    /**
     * Shows a toast instead of launching when createWhatsAppIntent returns null.
     */
    private fun openWhatsApp(phoneNumber: String?) {
        val intent = contactLinkProvider.createWhatsAppIntent(phoneNumber)
        if (intent != null) {
            startActivity(intent)
        } else {
            requireContext().showToast(getString(ResourceIds.whatsAppUnavailable))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): OrderListScreenBinding =
        OrderListScreenBinding.inflate(inflater, container, attachToRoot)

    /**
     * Every resume re-fetches with no orderId, so returning from the detail or reorder screens
     * reloads the list.
     */
    override fun onResume() {
        super.onResume()
        getOrders()
    }

    override val navigationMode: NavigationMode get() = navigationType

    override val titleRes: Int get() = ResourceIds.myOrders

    override fun setupViews() {
        super.setupViews()
        setupScrollListener()
        // The reorder intent comes back through a callback and is launched via intentLauncher, so
        // its result reaches handleCartResult.
        binding.orderList.onOrderReorderClickListener = { item: DcaVerticalOrderList.ItemEntity? ->
            navigator?.openReOrder(
                item?.id.toString(),
                item?.shopId
            ) { intent: Intent -> intentLauncher.launch(intent) }
        }
        binding.orderList.onOrderViewDetailClickListener = { item: DcaVerticalOrderList.ItemEntity? ->
            navigator?.openOrderDetail(item?.id?.toString().orEmpty())
        }
        // Stores the tapped item as selectedOrder before branching, because showReviewSheet and
        // observeReorderState read it later.
        binding.orderList.onOrderRateOrderClickListener = { item: DcaVerticalOrderList.ItemEntity? ->
            viewModel.selectedOrder = item
            when (item?.reviewType) {
                // EDIT fetches the existing review, and the sheet opens later from observeReview.
                DcaVerticalOrderList.ReviewType.EDIT -> viewModel.getReview()
                // DEFAULT opens an empty sheet straight away, with rate bars mapped from the
                // order's review areas. Other types, such as DISABLED, do nothing.
                DcaVerticalOrderList.ReviewType.DEFAULT -> {
                    val rateBars = viewModel.mapReviewAreas(item.reviewAreas)
                    val title = getString(ResourceIds.rateNoteTitle)
                    val message = getString(ResourceIds.rateNoteMessage)
                    val note = DcaNote.NoteState(message, title, "")
                    val inputHint = getString(ResourceIds.rateInputHint)
                    val required = getString(ResourceIds.rateOrderTitle)
                    // Inside the DEFAULT branch, this always yields ADD.
                    val reviewType = when (item.reviewType) {
                        DcaVerticalOrderList.ReviewType.DEFAULT -> DcaReviewSubmitBottomSheet.ReviewType.ADD
                        else -> DcaReviewSubmitBottomSheet.ReviewType.EDIT
                    }
                    DcaReviewSubmitBottomSheet.show(
                        manager = childFragmentManager,
                        entity = DcaReviewSubmitBottomSheet.Entity(required, rateBars, note, inputHint, reviewType),
                        tag = "reviews"
                    )
                }
                else -> {}
            }
        }
        // The empty-state button sends a HomeActivity host to the discover tab.
        binding.emptyState.onButtonClickListener = {
            val activity = activity as? HomeActivity
            activity?.navigationController?.selectTab(NavigationHandler.HomeTab.DISCOVER.ordinal)
        }
    }

    /**
     * Every helper reads binding and observes with viewLifecycleOwner, so this must run after the
     * view exists. observeExtras lets subclasses add their own observers here.
     */
    override fun setupObservers() {
        super.setupObservers()
        observeOrderList()
        observeOrderDetail()
        observeReorderState()
        observeExtras()
        observeSupportOptions()
        observeReviewSnackbar()
        observeReview()
    }

    override val screenName: String get() = trackingName

    /**
     * Destroys the timer before the view is torn down so that its action does not fire against a
     * destroyed view.
     */
    override fun onDestroyView() {
        refreshTimer?.destroyTimer()
        super.onDestroyView()
    }

    /** The toolbar's help item, which the selection below answers. */
    override var menuRes: Int = app.R.menu.account2_orders

    /**
     * The help item asks the view model for contact info, and the support sheet appears when
     * supportModalResult succeeds. Other items return false so they fall through.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == MenuIds.help) {
            viewModel.getCompanyContactInfo()
            true
        } else {
            false
        }
    }

    companion object {
        /**
         * The amount added to viewModel.page on each bottom-reached scroll.
         */
        const val PAGE_SIZE = 8
    }

    /**
     * Subclass hook, called from setupObservers alongside the built-in observers.
     */
    abstract fun observeExtras()

    /**
     * The sheet's Entity carries the ReviewType the sheet was opened with. ADD goes to addReview,
     * while EDIT or a null entity goes to updateReview.
     */
    override fun onReviewSubmit(
        productId: CharSequence?,
        description: CharSequence?,
        updatedRates: List<RateBarAdapter.RateResult>?,
        entity: DcaReviewSubmitBottomSheet.Entity?
    ) {
        val reviewType = entity?.reviewType
        if (reviewType == DcaReviewSubmitBottomSheet.ReviewType.ADD) {
            viewModel.addReview(updatedRates, description.toString())
        } else {
            viewModel.updateReview(updatedRates, description.toString())
        }
    }

    override fun onCancelled(position: CharSequence?) {
        // no-op
    }

    /**
     * Matches the selected item's id against the ContactChannel codes and passes its body to the
     * matching intent. An id that matches no code does nothing. The !! relies on item being
     * non-null whenever its id equals a code.
     */
    override fun onItemSelected(v: CharSequence?, item: DcaSupportBottomSheet.ItemEntity?) {
        val channel = item?.id
        when {
            channel == ContactChannel.PHONE.code -> {
                navigator?.launchIntent(contactLinkProvider.createDialIntent(item!!.body))
            }
            channel == ContactChannel.WHATSAPP.code -> {
                openWhatsApp(item!!.body)
            }
            channel == ContactChannel.EMAIL.code -> {
                navigator?.launchIntent(contactLinkProvider.createEmailIntent(item!!.body))
            }
        }
    }

    /**
     * Observes addReviewResult, calling show on Fetching and dismiss on Fail or Success.
     */
    private fun observeReorderState() {
        viewModel.addReviewResult.observe(viewLifecycleOwner) { holder: DcaResult<Boolean> ->
            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                    holder.data
                }
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(holder.e)
                    holder.e
                }
                is DcaResult.Success -> {
                    dismiss()
                    val result = holder.data
                    getOrders()
                    // Marks the rated order DISABLED in the list right away, which turns its rate
                    // action into a no-op, while getOrders reloads the list.
                    binding.orderList.updateReviewType(
                        viewModel.selectedOrder?.orderId.toString(),
                        DcaVerticalOrderList.ReviewType.DISABLED
                    )
                    (activity as? OrdersHost<*, *>)?.showMessage(ResourceIds.reviewSubmitted, true)
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    /**
     * Fed by the help menu item. On success, opens the support sheet, whose item choices this
     * fragment handles in onItemSelected.
     */
    private fun observeSupportOptions() {
        viewModel.supportModalResult.observe(viewLifecycleOwner) { holder: DcaResult<List<DcaSupportBottomSheet.ItemEntity>> ->
            when (holder) {
                is DcaResult.Fetching -> {
                    show()
                    holder.data
                }
                is DcaResult.Fail -> {
                    dismiss()
                    reportError(holder.e)
                    holder.e
                }
                is DcaResult.Success -> {
                    dismiss()
                    val contactInfo = holder.data
                    DcaSupportBottomSheet.show(
                        manager = childFragmentManager,
                        items = contactInfo,
                        entity = DcaSupportBottomSheet.TitleEntity(getString(ResourceIds.needHelp)),
                        tag = "need_help"
                    )
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
