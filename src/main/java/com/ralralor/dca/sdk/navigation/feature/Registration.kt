/*
 * Builds launch intents for the login and registration screen and defines the "login" deep-link
 * target. Both builders put the forwarded DeepLinkTarget under "action" and an AuthMode ordinal
 * under "state", so the screen can tell login from registration. The register builder also adds
 * the auth method, OTP code, flags and user entity. RegistrationAction nests another
 * DeepLinkTarget and a phone number when it is parceled.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.delivery.UserEntity
import app.navigation2.resolveIntent
import app.profile.AuthMode
import nav.deeplink.DeepLinkTarget

object Registration {

    private val activityName =
        "com.ralralor.dca.sdk.feature.account.registration.RegistrationActivity"
    private val paths = arrayOf("login")

    fun getPaths() = paths

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName

    fun buildLoginIntent(action: DeepLinkTarget?, phoneNumber: String?): Intent? {
        return getIntent()?.apply {
            putExtra("action", action)
            putExtra("phone_number", phoneNumber)
            // The enum is stored as its ordinal Int, so reordering the AuthMode constants changes
            // what existing extras mean to the reader.
            putExtra("state", AuthMode.LOGIN.ordinal)
        }
    }

    fun buildRegisterIntent(
        action: DeepLinkTarget?,
        authMethod: String,
        otpCode: String,
        missingInformation: Boolean,
        hasAnimation: Boolean,
        userEntity: UserEntity?
    ): Intent? {
        return getIntent()?.apply {
            putExtra("action", action)
            putExtra("state", AuthMode.REGISTER.ordinal)
            putExtra("auth-method", authMethod)
            putExtra("otp-code", otpCode)
            putExtra("missing-information", missingInformation)
            putExtra("has-animation", hasAnimation)
            putExtra("user-entity", userEntity)
        }
    }

    /**
     * Both arguments default to null, so RegistrationAction() is a valid bare login target.
     */
    class RegistrationAction(
        private val action: DeepLinkTarget? = null,
        private val phoneNumber: String? = null
    ) :
        DeepLinkTarget(getPaths()) {

        companion object CREATOR : Parcelable.Creator<RegistrationAction> {
            override fun createFromParcel(parcel: Parcel) = RegistrationAction(
                parcel.readParcelable(RegistrationAction::class.java.classLoader),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<RegistrationAction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(action, flags)
            out.writeString(phoneNumber)
        }
    }
}
