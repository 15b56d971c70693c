package checkoutstepper

import app.account.api.AccountApi
import app.account.api.CartService
import app.base2.BaseViewModel
import app.checkout5.DeliveryType
import app.mapper.Mapper
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.ContactDetail
import com.ralralor.dca.uipack.components.contactDetails.DcaContactDetails

/**
 * Tells the checkout wizard how far the stored checkout state lets it resume: contact details,
 * delivery, then payment.
 */
class StepperViewModel(
    private val checkoutManager: CartService,
    private val accountManager: AccountApi,
    private val contactDetailMapper: Mapper<ContactDetail, DcaContactDetails.Entity>
) : BaseViewModel() {

    /**
     * Email is required only when the session marks it mandatory.
     */
    fun isDeliveryDetailsValid(): Boolean {
        val contactDetail = checkoutManager.getContactDetail()
        val hasBasicInfo = !contactDetail?.firstName.isNullOrEmpty() &&
            !contactDetail?.lastName.isNullOrEmpty() &&
            !contactDetail?.phone.isNullOrEmpty()
        return hasBasicInfo && (!Session.isEmailMandatory() || !contactDetail?.email.isNullOrEmpty())
    }

    /**
     * Null until the delivery step's address call has given the cart its address (that call
     * brings the payment methods), and for door delivery without a current address; delivery
     * types other than the three listed need nothing more.
     */
    fun getDeliveryEligibility(): Boolean? {
        if (checkoutManager.getCurrentCart()?.billingAddress == null) return null
        return when (Session.provideDeliveryInformation()?.deliveryType) {
            DeliveryType.DOOR_DELIVERY.code -> Session.provideCurrentAddress()?.let { address ->
                !address.city.isNullOrEmpty() && !address.building.isNullOrEmpty() && !address.street.isNullOrEmpty()
            }

            DeliveryType.DRIVE_THRU.code -> !checkoutManager.getCarPlate().isNullOrEmpty()
            DeliveryType.IN_RESTAURANT.code -> !accountManager.getTableNumber().isNullOrEmpty()
            else -> true
        }
    }

    fun hasValidPaymentMethod(): Boolean {
        return checkoutManager.getSelectedPaymentMethod() != null
    }

    // The store's delivery switch: while it is on, the wizard resumes at payment, not the summary.
    fun isDeliveryAllowed(): Boolean {
        return checkoutManager.isDeliveryEnabled() == true
    }

    fun saveContactDetails() {
        checkoutManager.setContactDetailsState(checkoutManager.getContactDetail()?.let { contactDetailMapper.apply(it) })
    }
}
