/*
 * Runs the change-phone-number screen, with the view model as the state shared by the listener and
 * the observer. onCreate copies the "phone_number" argument into the view model. setupViews shows
 * that number and makes the continue action request an OTP. otpResult then toggles loading, shows
 * errors, or on success opens the verify screen through intentLauncher, whose RESULT_OK closes the
 * flow.
 */
package com.ralralor.dca.sdk.feature.account.changePhoneNumber

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.account.phone.ChangePhoneNumberViewModel
import app.delivery.UserEntity
import app.resources2.ResourceIds
import app.ui.binding2.ChangePhoneNumberBinding
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.base.DcaBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChangePhoneNumberFragment : DcaBaseFragment<ChangePhoneNumberBinding>() {

    override val screenName: String = "change_mobile_number"

    private val viewModel: ChangePhoneNumberViewModel by viewModel()

    val layoutRes: Int = ResourceIds.fragmentChangePhoneNumber

    private fun setupContinueListener() {
        // Shows the number the view model holds: the argument read in onCreate, or null.
        binding.changePhoneNumber.dcaPhoneNumber = viewModel.phoneNumber
        // The new number is kept in verificationCode, and the Success branch later sends it as
        // newPhone, so both fields are set before the request.
        binding.changePhoneNumber.onContinueClickListener = { phoneNumberChange ->
            viewModel.phoneNumber = phoneNumberChange.phoneNumber
            viewModel.verificationCode = phoneNumberChange.newPhoneNumber
            viewModel.changePhoneNumber(viewModel.phoneNumber, viewModel.verificationCode)
        }
    }

    override fun setupViews() {
        super.setupViews()

        setupContinueListener()
    }

    // Result of the OTP screen; on success the new number is applied and the flow is closed
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK acts; any other result leaves the screen open with the old number
                // shown.
                binding.changePhoneNumber.dcaPhoneNumber = binding.changePhoneNumber.dcaNewPhoneNumber
                // Sets the result on the hosting activity, if it is still referenced, so its
                // caller sees RESULT_OK with an empty Intent.
                navigationHandler?.getActivityRef()?.get()?.setResult(Activity.RESULT_OK, Intent())
                navigationHandler?.finish()
            }
        }

    override fun observeViewModel() {
        super.observeViewModel()

        // Any DcaResult subtype other than Fetching, Fail or Success throws
        // IllegalArgumentException.
        viewModel.otpResult.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> showLoading()
                is DcaResult.Fail -> {
                    hideLoading()
                    showError(holder.e)
                }
                is DcaResult.Success -> {
                    hideLoading()
                    val response = holder.data
                    // response may be null, so expiry and log id can be null, and a null old phone
                    // is sent as an empty string.
                    navigationHandler?.openVerify(
                        newPhone = viewModel.verificationCode,
                        otpExpiryTime = response?.otpExpiry,
                        logId = response?.otpLogId,
                        method = "change-phone",
                        userEntity = UserEntity(
                            phone = viewModel.phoneNumber ?: ""
                        ),
                        intentAction = { intentLauncher.launch(it) },
                    )
                }
                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ChangePhoneNumberBinding {
        return ChangePhoneNumberBinding.inflate(inflater, container, attachToParent)
    }

    companion object {
        fun newInstance(phoneNumber: String?) = ChangePhoneNumberFragment().apply {
            arguments = Bundle().apply {
                putString("phone_number", phoneNumber)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when arguments are absent or lack the key.
        viewModel.phoneNumber = arguments?.getString("phone_number")
    }
}
