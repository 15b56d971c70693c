/*
 * Shows one order's detail screen. onCreate reads the order id, open mode, registration flag and
 * contact fields from the arguments, and loadData asks the view model to open the order and fetch
 * the company contact info. Three LiveData observers render the results: a single-order result is
 * bound through the abstract bindOrderDetail and can arm a ResumableTimer that re-opens the order,
 * a track result rebinds the order, and contact info fills the contact list. The stored contact
 * fields are reused for phone verification, the support screen and every refresh, and the timer is
 * destroyed in onDestroyView.
 */
package com.ralralor.dca.sdk.feature.account.orders.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.commerce.copyToClipboard
import com.google.android.play.core.review.ReviewManagerFactory
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import app.dca.model.ContactChannel
import app.ui.binding2.OrderDetailBinding
import app.delivery.OrderDetailPageEntity
import app.delivery.UserEntity
import app.intent.IntentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import account.orders.detail.OpenMode
import account.orders.detail.OrderDetailViewModel
import app.R
import app.dca.api.EntitySetup
import app.ui.ext.makeSnackbarFromText
import app.ui.ext.showSuccess
import app.ui.feedback.ResumableTimer
import app.ui.ext2.setVisible
import com.ralralor.dca.uipack.components.list.vertical.contact.horizontal.DcaLinearContactInfo

/**
 * Subclasses decide how an order is drawn by implementing bindOrderDetail; the ActionListener
 * overrides receive the approve sheet's choice.
 */
abstract class AbstractOrderDetailFragment :
    DcaBaseFragment<OrderDetailBinding>(),
    ActionListener {
  companion object

  private var registered = false
  private var timer: ResumableTimer? = null
  private var orderId: String? = null
  val viewModel by viewModel<OrderDetailViewModel>()
  private val formatter by inject<IntentFactory>()
  /**
   * The default only survives when arguments are null, because onCreate overwrites it with getInt,
   * which yields 0 for a missing key.
   */
  private var openMode: Int? = OpenMode.DEFAULT.ordinal

  /**
   * These stay non-null because onCreate stores each argument through orEmpty, so a missing key
   * leaves an empty string.
   */
  private var phoneNumber = ""
  private var firstName = ""
  private var lastName = ""
  private var email = ""

  /**
   * Nothing is shown when the flag is false; a positive choice on this sheet reaches
   * onActionSelected, which opens verification with the same phoneNumber.
   */
  private fun showZalsaRa(isRegistered: Boolean) {
    if (isRegistered) {
      DcaApproveBottomSheet.show(
        manager =
          childFragmentManager,
        entity =
          DcaApproveBottomSheet.Entity(
            title = getString(R.string.verify_phone_title),
            description = getString(R.string.verify_phone_message, phoneNumber),
            positiveText = getString(R.string.verify_phone_confirm),
            negativeText = getString(R.string.verify_phone_cancel),
            image = R.drawable.ic_verify_phone,
            isBottomSheetCancelable = true
          )
      )
    }
  }

  /**
   * Requests the in-app review flow and launches it once the review info is available.
   */
  private fun requestAppReview() {
    val manager = ReviewManagerFactory.create(requireContext())

    // The request completes asynchronously, so the fragment may have lost its activity by then;
    // that is why the activity is read and checked inside the listener.
    manager.requestReviewFlow().addOnCompleteListener { task ->
      val activity = activity
      // If the request fails or the activity is gone, setSyncEnabled is never called from here.
      if (task.isSuccessful && activity != null) {
        manager.launchReviewFlow(activity, task.result)
          .addOnCompleteListener { viewModel.setSyncEnabled(true) }
      }
    }
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean
  ): OrderDetailBinding {
    return OrderDetailBinding.inflate(inflater, container, attachToRoot)
  }

  override val titleRes: Int get() {
    return R.string.order_detail_title
  }

  override val screenName: String get() {
    // A null delivery information or any other delivery type falls through to "post_checkout".
    return if (Session.provideDeliveryInformation()?.deliveryType == "IN_RESTAURANT") {
      "order_detail_in_restaurant"
    } else {
      "post_checkout"
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Every field below is read once here; setupViews, loadData and the refresh timer all rely on
    // these values.
    arguments?.run {
      orderId = getString("order_id")
      openMode = getInt("open_mode")
      registered = getBoolean("is_registered")

      phoneNumber = getString("phone_number").orEmpty()
      firstName = getString("first_name").orEmpty()
      lastName = getString("last_name").orEmpty()
      email = getString("mail").orEmpty()
    }

    // The review flow is only requested when the view model reports the account as not ready.
    if (!viewModel.isAccountReady()) requestAppReview()
  }

  override fun setupViews() {
    super.setupViews()

    // Runs after onCreate, so the flag already holds the argument value.
    showZalsaRa(registered)

    binding.statusView.onClickOrderCopyAction = {
      context?.run { copyToClipboard(label = "label-order-id", text = it) }

      binding.root.makeSnackbarFromText(getString(R.string.order_id_copied)).showSuccess()
    }
    binding.summaryInfo.dcaStoreCreditText = (
      getString(R.string.store_credit_info, Session.provideStore()?.websiteName)
    )
    binding.paymentSum.dcaIsOrder = true
    binding.button.setOnClickListener(::onContactSupportClick)
    binding.contactInfo.onItemClickListener = {
      when (it?.getId()) {
        ContactChannel.EMAIL.code ->
          navigationHandler?.launchIntent(formatter.createEmailIntent(it?.value))
        ContactChannel.WHATSAPP.code ->
          navigationHandler?.launchIntent(formatter.createWhatsAppIntent(it?.value))
        else -> navigationHandler?.launchIntent(formatter.createDialIntent(it?.value))
      }
    }
  }

  override fun onActionSelected(message: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
    when (button) {
      DcaBaseBottomSheetFragment.Action.POSITIVE ->
        navigationHandler?.openVerify(newPhone = phoneNumber, method = null)
      else -> {}
    }
  }

  override fun onCancelled(message: CharSequence?) {}

  abstract fun bindOrderDetail(it: OrderDetailPageEntity?)

  private fun onContactSupportClick(view: View) {
    navigationHandler?.openContactSupport(
      user =
        UserEntity(firstName = firstName, lastName = lastName, email = email, phone = phoneNumber)
    )
  }

  private fun scheduleRefresh(nextUpdate: Long?) {
    // A null, zero or negative nextUpdate leaves the current timer untouched; for example,
    // nextUpdate 30 passes 30000 as the timer duration.
    if (nextUpdate != null && nextUpdate > 0) {
      timer =
        ResumableTimer(nextUpdate * 1000, lifecycle).apply {
          // The refresh repeats loadData's openOrder call with the same id, phone and mode.
          action = { viewModel.openOrder(orderId, phoneNumber, openMode) }
        }
    }
  }

  override fun observeData() {
    super.observeData()

    val progressBar = binding.progressBar
    viewModel.getSingleOrderDetail().observe(
      viewLifecycleOwner,
      Observer { holder ->
        progressBar.setVisible(holder is DcaResult.Fetching)
        when (holder) {
          is DcaResult.Fetching -> Unit
          is DcaResult.Fail -> showError(holder.e)
          is DcaResult.Success -> {
            val data = holder.data
            bindOrderDetail(data)
            scheduleRefresh(data?.nextUpdate)
            // This starts whichever timer is current, so it also runs when this result had no
            // positive nextUpdate but an earlier one did.
            timer?.scheduleTimer()
          }
          else -> throw IllegalArgumentException("Unsupported holder!")
        }
      }
    )
    // Track results only rebind the order and never touch the refresh timer.
    viewModel.getTrackOrderResult().observe(
      viewLifecycleOwner,
      Observer { holder ->
        when (holder) {
          is DcaResult.Fetching -> Unit
          is DcaResult.Fail -> showError(holder.e)
          is DcaResult.Success -> bindOrderDetail(holder.data)
          else -> throw IllegalArgumentException("Unsupported holder!")
        }
      }
    )

    viewModel.getCompanyContactInfo().observe(
      viewLifecycleOwner,
      Observer { holder ->
        when (holder) {
          is DcaResult.Fetching -> Unit
          is DcaResult.Fail -> showError(holder.e)
          is DcaResult.Success ->
            binding.contactInfo.setup(holder.data, DcaLinearContactInfo.ContactSection())
          else -> throw IllegalArgumentException("Unsupported holder!")
        }
      }
    )
  }

  override fun loadData() {
    super.loadData()
    // The order request and the contact request are issued independently; each is rendered by its
    // own observer.
    viewModel.openOrder(orderId, phoneNumber, openMode)
    viewModel.fetchCompanyContactInfo()
  }

  override fun onResume() {
    super.onResume()

    // Checked on every resume, so a login completed on another screen hides the register container
    // when the user returns.
    binding.registerContainer.setVisible(!Session.isLoggedIn())
  }

  override fun onDestroyView() {
    // The timer is destroyed before super tears down the view, so the refresh action does not
    // outlive this view.
    timer?.destroyTimer()
    super.onDestroyView()
  }
}
