/*
 * Collects card details on a checkout step and routes them by the payment method passed in at
 * creation. For the card method it either tokenises the card through the tokeniser from
 * RequestBuilder and stores a temporary SavedCard in the activity-scoped CheckoutV2ViewModel, or
 * shows an approve bottom sheet when the number matches an already saved card. For the other two
 * methods it stores a CardEntity in the view model and goes back. The submit button follows form
 * validity, is disabled while tokenising, and is re-enabled from validity by the tokeniser
 * callbacks and the bottom sheet callbacks.
 */
package com.ralralor.dca.sdk.feature.checkout.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralralor.dca.core.model.Session
import app.R
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.checkout.stepper.CheckoutStepperActivity
import com.ralralor.dca.sdk.model.account.card.SavedCard
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.approve.DcaApproveBottomSheet
import app.delivery.CardEntity
import app.ui.binding2.CardPaymentBinding
import app.ui.ext.hideKeyboard
import app.ui.ext.startWithZero
import app.ui.ext2.showToastFromResource as showToast
import app.commerce.getTokenForEvent
import app.checkout5.PaymentMethod2
import analytics2.AdjustAnalyticsEvent
import checkout.CheckoutV2ViewModel
import app.base.RequestBuilder
import cardbrand.CardBrand2
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CardPaymentFragment : DcaBaseFragment<CardPaymentBinding>(), ActionListener {

    /**
     * Scoped to the host activity through Koin, so values set here outlive this fragment and are
     * shared with other fragments of the same activity.
     */
    private val viewModel: CheckoutV2ViewModel by activityViewModel()

    override val screenName = "credit_card_input"

    /**
     * A getter, so the tokeniser is looked up again on every access. When it is null, every use
     * below is skipped: no listeners are set and no tokenisation starts.
     */
    private val paymentManager
        get() = RequestBuilder.getInstance()?.getCardTokeniser()

    private var paymentMethod: String? = null

    companion object {

        /**
         * The "payment_method" key must match the one read in onCreate. A value matching none of
         * the three click branches makes the button only track the event and set the BIN.
         */
        fun newInstance(paymentMethod: String?): CardPaymentFragment =
            CardPaymentFragment().apply {
                arguments = Bundle().apply {
                    putString("payment_method", paymentMethod)
                }
            }
    }

    private fun trackAddPayment() {
        // The same map is passed as both parameter arguments of the event.
        val parameters = mapOf("customer_id" to Session.provideUser()?.id)
        val token = Session.provideAdjust()?.events.getTokenForEvent("add payment")
        val adjustAnalyticsEvent = AdjustAnalyticsEvent(token, parameters, parameters)
        accountSession.trackEvent(adjustAnalyticsEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            paymentMethod = it.getString("payment_method")
        }
    }

    fun getLayoutId(): Int {
        return R.layout.card_payment
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): CardPaymentBinding {
        return CardPaymentBinding.inflate(layoutInflater, container, attachToRoot)
    }

    override fun setupViews() {
        super.setupViews()

        with(binding) {

            // The save-card switch row is shown only for a logged-in session.
            cardPayment.dcaShowSwitchRow = Session.isLoggedIn()

            cardPayment.setOnValidationChangeListener {
                button.isEnabled = it
            }
            paymentManager?.setOnTokenisedListener { tokenisationResponse ->
                button.isEnabled = cardPayment.isValid()
                // Brand falls back to VISA's first name when no type is detected. The last four
                // digits become an Int, so "…0123" is stored as 123, and non-digits give null. The
                // first six digits become the BIN.
                val card = SavedCard(
                    binding.cardPayment.cardType?.names?.firstOrNull() ?: CardBrand2.VISA.names.first(),
                    tokenisationResponse?.token,
                    PaymentMethod2.CARD.value,
                    cardPayment.dcaCardNumber?.takeLast(4)?.toIntOrNull(),
                    null, null, null,
                    cardPayment.dcaCardNumber?.take(6),
                    null, null, null,
                    false
                )
                viewModel.setTemporarySavedCard(card)
                navigationHandler?.onBackPressed()
            }

            // Tokenisation failed: let the user retry and show an error
            paymentManager?.setOnTokenisationFailedListener {
                button.isEnabled = cardPayment.isValid()
                requireContext().showToast(R.string.card_tokenisation_error)
            }

            with(button) {
                // Hides the keyboard when focus moves onto the button.
                setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus)
                        requireContext().hideKeyboard(v)
                }
                setOnClickListener {
                    trackAddPayment()
                    // Runs before branching, so the BIN is set for every payment method.
                    viewModel.setCardBin(binding.cardPayment.dcaCardNumber?.take(6))
                    when (paymentMethod) {
                        PaymentMethod2.CARD.value -> {
                            cardPayment.clearFocus()
                            // Blocks repeat submits until a tokeniser callback or the bottom sheet
                            // re-enables the button.
                            button.isEnabled = false
                            viewModel.setSaveCard(binding.cardPayment.dcaWillCardSaved)
                            // An already saved number skips tokenisation entirely, and the bottom
                            // sheet decides what happens next.
                            if (viewModel.isCardSaved(cardPayment.dcaCardNumber))
                                showZalsaRa()
                            else
                                paymentManager?.tokeniseCard(
                                    cardNumber = cardPayment.dcaCardNumber,
                                    cardHolderName = cardPayment.dcaFirstLastName,
                                    cardExpiryMonth = cardPayment.cardMonth.toString(),
                                    cardExpiryYear = cardPayment.cardYear.toString(),
                                    cardCvv = cardPayment.dcaCardCVC.toString()
                                )
                        }
                        PaymentMethod2.PAYFORT.value -> {
                            // The expiry is year followed directly by month with no separator. The
                            // Iyzico branch instead builds month, "/" and year.
                            val month = cardPayment.cardMonth.toString().startWithZero()
                            val year = cardPayment.cardYear.toString().startWithZero()
                            viewModel.setPayfortCard(
                                CardEntity(
                                    cardHolderName = cardPayment.dcaFirstLastName,
                                    cardType = cardPayment.cardType?.names?.firstOrNull(),
                                    cardNumber = cardPayment.dcaCardNumber,
                                    cardCvv = cardPayment.dcaCardCVC.toString(),
                                    expiryDate = year.plus(month),
                                    saveCard = cardPayment.dcaWillCardSaved
                                )
                            )
                            navigationHandler?.onBackPressed()
                        }
                        PaymentMethod2.IYZICO.value -> {
                            // Unlike the Payfort branch, this also records the save choice through
                            // setSaveCard as well as inside the entity.
                            viewModel.setSaveCard(cardPayment.dcaWillCardSaved)
                            val month = cardPayment.cardMonth.toString().startWithZero()
                            val year = cardPayment.cardYear.toString().startWithZero()
                            viewModel.setIyzicoCard(
                                CardEntity(cardHolderName = cardPayment.dcaFirstLastName,
                                    cardType = cardPayment.cardType?.names?.firstOrNull(),
                                    cardNumber = cardPayment.dcaCardNumber,
                                    cardCvv = cardPayment.dcaCardCVC.toString(),
                                    expiryDate = month.plus("/").plus(year),
                                    saveCard = cardPayment.dcaWillCardSaved)
                            )
                            navigationHandler?.onBackPressed()
                        }
                    }
                }
            }
        }
    }


    /**
     * Shown on the child fragment manager. Its outcome is handled by onActionSelected and
     * onCancelled below.
     */
    private fun showZalsaRa() {
        DcaApproveBottomSheet.show(
            manager = childFragmentManager, entity = DcaApproveBottomSheet.Entity(
                title = getString(R.string.card_already_saved_title),
                description = getString(R.string.card_already_saved_description),
                positiveText = getString(R.string.card_already_saved_pay_button),
                negativeText = getString(R.string.card_already_saved_cancel_button),
                image = R.drawable.ic_info_check
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment's views are already gone here, so the keyboard is hidden from whatever view
        // still holds focus in the activity.
        activity?.currentFocus?.also {
            context?.hideKeyboard(it)
        }
    }

    /**
     * Both lifecycle methods use a plain cast, so the host must be a CheckoutStepperActivity or
     * the cast throws. The wizard is hidden while this screen is resumed and shown again on pause.
     */
    override fun onPause() {
        super.onPause()
        (activity as CheckoutStepperActivity).setWizardVisible(true)
    }

    override fun onResume() {
        super.onResume()
        (activity as CheckoutStepperActivity).setWizardVisible(false)
    }

    /**
     * POSITIVE goes back without tokenising, leaving the button disabled; the BIN and save choice
     * were already set on click. Any other action restores the button from current form validity.
     */
    override fun onActionSelected(tag: CharSequence?, button: DcaBaseBottomSheetFragment.Action) {
        when (button) {
            DcaBaseBottomSheetFragment.Action.POSITIVE -> {
                navigationHandler?.onBackPressed()
            }
            else -> {
                binding.button.isEnabled = binding.cardPayment.isValid()
            }
        }
    }

    /**
     * Dismissing the sheet is treated like a negative choice and restores the button from form
     * validity.
     */
    override fun onCancelled(tag: CharSequence?) {
        binding.button.isEnabled = binding.cardPayment.isValid()
    }
}
