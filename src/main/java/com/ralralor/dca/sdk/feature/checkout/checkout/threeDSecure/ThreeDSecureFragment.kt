/*
 * Runs a payment gateway's 3-D Secure page in a WebView and turns the outcome into an activity
 * result with a status flag and the payment type. onCreate reads the arguments, and setupViews
 * installs a WebViewClient that records each URL it navigates to. When a URL starts with the SDK's
 * payfort success URL, the client asks the activity-scoped view model to verify it, or finishes
 * directly for non-payfort, non-iyzico types. Verification results arrive through two LiveData
 * streams observed in setupObservers. Every outcome that closes the screen goes through
 * finishWithResult.
 */
package com.ralralor.dca.sdk.feature.checkout.checkout.threeDSecure

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding2.WebViewBinding
import checkout.threeds.ThreeDSecureViewModel
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.base.DcaBaseFragment
import nav.deeplink.NavigationMode
import app.base2.OrdersHost
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.checkout5.PaymentMethod2
import app.resources2.DcaSdk
import app.resources2.HomeDefaults
import app.resources2.MenuIds
import app.resources2.ResourceIds

class ThreeDSecureFragment : DcaBaseFragment<WebViewBinding>() {
  /**
   * Only this string counts as success; any other iyzico status maps to false.
   */
  enum class VerifyStatus(val code: String) { SUCCESS("success") }

  companion object {
    fun newInstance(
      orderId: String?,
      redirectUrl: String?,
      paymentMethod: String?,
      saveCard: Boolean?,
      isSuccess: Boolean?
    ): ThreeDSecureFragment = ThreeDSecureFragment().apply {
      // These keys match the activity's intent extras and are read back in onCreate; null booleans
      // are stored as false.
      val bundle = Bundle()
      bundle.putString("order_id", orderId)
      bundle.putString("redirect_url", redirectUrl)
      bundle.putString("payment_type", paymentMethod)
      bundle.putBoolean("save_card", saveCard ?: false)
      bundle.putBoolean("is_success", isSuccess ?: false)
      arguments = bundle
    }
  }

  //region ##### FIELDS #######
  private var resultUrl: String? = null
  /**
   * Once arguments exist, getBoolean returns false for missing keys, so both flags stay null only
   * when there are no arguments.
   */
  private var isSuccess: Boolean? = null
  private var saveCard: Boolean? = null
  private var orderId: String? = null
  private var redirectUrl: String? = null
  /**
   * onCreate replaces this CARD default with the argument, which can be null.
   */
  private var paymentType: String? = PaymentMethod2.CARD.code
  override val navigationMode: NavigationMode = NavigationMode.ROOT
  val navigationId: Int = HomeDefaults.defaultId
  //endregion

  val viewModel: ThreeDSecureViewModel by activityViewModel()

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): WebViewBinding =
    WebViewBinding.inflate(inflater, container, attachToRoot)

  /**
   * The result intent is attached only if the activity reference is still held. Finish is
   * requested either way, so a cleared reference closes the screen without a result.
   */
  private fun finishWithResult(status: Boolean) {
    val activity = navigationHandler()?.getActivityRef()?.get()
    activity?.apply {
      val intent = Intent()
      intent.putExtra("status", status)
      intent.putExtra("payment_type", paymentType)
      setResult(Activity.RESULT_OK, intent)
    }
    navigationHandler()?.finish()
  }

  private fun observeIyzicoResult() {
    viewModel.iyzicoResultLiveData.observe(viewLifecycleOwner) { result ->
      when (result) {
        is DcaResult.Fetching -> {
          show()
        }
        is DcaResult.Success -> {
          dismiss()
          val data = result.data
          // For example, status "success" gives true; null data or any other string gives false.
          val status = if (data?.status == VerifyStatus.SUCCESS.code)
            true
          else
            false

          finishWithResult(status)
        }
        is DcaResult.Fail -> {
          dismiss()
          // An iyzico failure finishes with false without calling reportError, unlike the payfort
          // path.
          finishWithResult(false)
        }
        else -> throw IllegalArgumentException("Unsupported holder!")
      }
    }
  }

  private fun observePayfortResult() {
    viewModel.payfortResultLiveData.observe(viewLifecycleOwner) { result ->
      when (result) {
        is DcaResult.Fetching -> { }
        is DcaResult.Success -> {
          val data = result.data
          // A null data or null status counts as failure.
          val status = data?.status ?: false
          finishWithResult(status)
        }
        is DcaResult.Fail -> {
          when (val error = result.e) {
            is DcaError.VerifyPayfortApiError -> {
              // This error keeps the screen open and sends the WebView to the URL it carries; a
              // null URL loads an empty string.
              binding.webView.loadUrl(error.threeDsUrl.orEmpty())
            }
            else -> {
              super.reportError(error)
              finishWithResult(false)
            }
          }
        }
        else -> throw IllegalArgumentException("Unsupported holder!")
      }
    }
  }

  /**
   * Payfort is verified only after the WebViewClient has captured a URL. Any other type finishes
   * with success and no server check.
   */
  private fun verifyPayment() {
    if (paymentType == PaymentMethod2.PAYFORT.code) {
      if (!resultUrl.isNullOrEmpty()) {
        viewModel.verifyPayfort(if (saveCard == true) savedCardUrl() else resultUrl.orEmpty())
      }
    } else {
      finishWithResult(true)
    }
  }

  /**
   * The suffix starts with "&", so the result is a valid query only when resultUrl already has
   * one: "…/return?id=1" becomes "…/return?id=1&saved_card=true".
   */
  private fun savedCardUrl(): String = "$resultUrl&saved_card=true"

  private fun updateToolbarTitle() {
    val title = if (paymentType == PaymentMethod2.IYZICO.code)
      ResourceIds.iyzicoTitle
    else
      ResourceIds.threeDSecureTitle

    (activity as? OrdersHost<*, *>)?.setToolbarTitleRes(title)
  }

  //region ##### VIEW #######
  @SuppressLint("SetJavaScriptEnabled")
  override fun setupViews() {
    super.setupViews()

    updateToolbarTitle()
    // The non-null cast throws if the view or the id lookup returns null.
    val b = view?.findViewById<WebView>(MenuIds.webViewId) as WebView
    b.webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Each navigation overwrites resultUrl, so verifyPayment uses the latest URL.
        resultUrl = url

        // When is_success is false and the type is not payfort, the first navigation stops loading
        // and finishes with failure.
        return if (isSuccess == false && paymentType != PaymentMethod2.PAYFORT.code) {
          b.stopLoading()
          finishWithResult(false)
          false
        } else {
          // The payment is verified once the gateway redirects back to the SDK's return URL
          when {
            // This is a prefix match on the configured URL's string. iyzico sends the full URL to
            // verifyIyzico, and other types go through verifyPayment. Every branch returns false,
            // so the WebView keeps handling the load itself.
            url.startsWith(DcaSdk.getInstance().payfortSuccessUrl.toString()) -> {
              if (paymentType == PaymentMethod2.IYZICO.code) {
                viewModel.verifyIyzico(url)

                false
              } else {
                verifyPayment()
                false
              }
            }
            else -> false
          }
        }
      }
    }
    // JavaScript is enabled before any content is loaded below.
    b.settings.javaScriptEnabled = true
    redirectUrl?.apply {
      when {
        paymentType == PaymentMethod2.IYZICO.code -> {
          // For iyzico, redirectUrl holds HTML markup rendered as data with no base URL; other
          // types treat it as an address to navigate to.
          b.loadDataWithBaseURL(null, this, "text/html", "UTF-8", null)
        }
        else -> {
          b.loadUrl(this)
        }
      }
    }
  }
  //endregion

  override fun setupObservers() {
    super.setupObservers()
    // Both streams are observed whatever the payment type; the verify call made in setupViews
    // decides which one emits.
    observePayfortResult()
    observeIyzicoResult()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    orderId = arguments?.getString("order_id")
    redirectUrl = arguments?.getString("redirect_url")
    paymentType = arguments?.getString("payment_type")
    saveCard = arguments?.getBoolean("save_card")
    isSuccess = arguments?.getBoolean("is_success")
  }

  /**
   * Closing through the menu reports failure; other items are left unhandled.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      MenuIds.closeItemId -> {
        finishWithResult(false)
        return true
      }
    }
    return false
  }
}
