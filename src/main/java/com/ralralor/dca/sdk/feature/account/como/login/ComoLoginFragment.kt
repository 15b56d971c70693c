/*
 * Runs the Como login screen. In onCreate it reads an optional phone number and email from the
 * host activity's intent, and setupViews later pre-fills the inputs with them. The submit button
 * is enabled only while the checkbox is checked. A click sends both input values to
 * ComoLoginViewModel.loginComo. The loginResult observer then shows or dismisses around the
 * request, reports failures, and on success opens OTP verification and finishes this screen.
 */
package com.ralralor.dca.sdk.feature.account.como.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.delivery.UserEntity
import app.login.ComoLoginViewModel
import app.resources2.ResourceIds
import app.ui.binding2.SignUpBinding
import app.ui.ext.findSubstringRange
import app.ui.ext.removeSpaces
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.base.DcaBaseFragment
import nav.deeplink.NavigationMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class ComoLoginFragment : DcaBaseFragment<SignUpBinding>() {

    companion object {

        fun create() = ComoLoginFragment()
    }

    override val screenName = "loyalty_login"

    override val titleRes = ResourceIds.loyaltyTitle

    override val navigationMode = NavigationMode.BACK

    private val viewModel by viewModel<ComoLoginViewModel>()

    /**
     * Pre-fill values taken from the launching intent; each stays null when its extra is absent or
     * the fragment has no activity.
     */
    private var phoneNumber: String? = null
    private var email: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These are read in onCreate, which runs before the view exists, so they are already set
        // when setupViews copies them into the inputs.
        phoneNumber = activity?.intent?.getStringExtra("phone_number")
        email = activity?.intent?.getStringExtra("email")
    }

    private fun setupLinkText() {
        // Only the part of the link text that matches loginLinkText becomes clickable;
        // findSubstringRange gives that part's start and end, and a click opens loginLinkUrl. The
        // click does nothing when navigator is null.
        val dcaTC = requireBinding().linkText.text.toString()
        val hyperLinkStart = getString(ResourceIds.loginLinkText)
        val linkTextRange = dcaTC.findSubstringRange(hyperLinkStart)
        requireBinding().linkText.setLinkSpan(
            linkTextRange.first,
            linkTextRange.second,
            1001
        )
        requireBinding().linkText.linkTextClickListener = {
            navigator?.openLink(getString(ResourceIds.loginLinkUrl))
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): SignUpBinding {

        return SignUpBinding.inflate(layoutInflater, container, attachToRoot)
    }

    override fun setupViews() {
        super.setupViews()
        setupLinkText()

        requireBinding().apply {

            phoneInput.setDcaText(phoneNumber)
            emailInput.setDcaText(email)

            // The button's enabled state follows the checkbox, so login can only be submitted
            // while the box is ticked.
            checkBox.setOnCheckedChangeListener { _, b ->
                button.isEnabled = b
            }

            button.setOnClickListener {

                // Both values are turned into strings through templates before they reach the view
                // model.
                viewModel.loginComo(
                    "${phoneInput.getInputValue()}",
                    "${emailInput.getInputValue()}"
                )
            }
        }
    }
    override fun setupObservers() {
        super.setupObservers()

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // Fetching calls show(), and both terminal states call dismiss() first. Any other
        // DcaResult subtype throws.
        viewModel.loginResult.observe(viewLifecycleOwner) { holder ->
            when(holder){
                is DcaResult.Fetching -> {
                    show()
                }

                is DcaResult.Fail -> {
                    dismiss()
                    reportError(holder.e)
                }

                is DcaResult.Success -> {
                    dismiss()

                    // data is nullable, so the OTP expiry and log id passed on may both be null.
                    val value = holder.data

                    // Verification gets method "verify-como". The phone is the current text of the
                    // phone field, not the pre-filled extra, passed through removeSpaces; an empty
                    // string is used when that returns null.
                    navigator?.openVerify(
                        otpExpiryTime = value?.otpExpiry,
                        logId = value?.otpLogId,
                        method = "verify-como",
                        userEntity = UserEntity(phone = "${requireBinding().phoneInput.getDcaText()}".removeSpaces()?:""),
                    )
                    // Closes the login screen once verification has been opened.
                    navigator?.finish()
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }
}
