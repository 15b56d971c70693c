/*
 * Holds the current wizard step as observable Compose state and forwards delivery information to
 * AccountApi.
 */
package app.checkout.step

import app.account.api.AccountApi
import androidx.compose.runtime.mutableIntStateOf
import app.base2.BaseViewModel
import com.ralralor.dca.core.model.DeliveryInformation
import app.checkout5.WizardStep

class SecondStepViewModel(
    private val accountManager: AccountApi
) : BaseViewModel() {
    /**
     * The step starts at SECOND_STEP's ordinal, and setStep accepts any Int with no range check
     * against WizardStep.
     */
    private val stepState = mutableIntStateOf(WizardStep.SECOND_STEP.ordinal)

    val step: Int
        get() = stepState.intValue

    fun saveDeliveryInformation(deliveryInformation: DeliveryInformation) {
        accountManager.setDeliveryInformation(deliveryInformation)
    }

    fun setStep(value: Int){
        stepState.intValue = value
    }
}
