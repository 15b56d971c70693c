package com.ralralor.dca.sdk.feature.account.resetPassword

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.ordering.OrderingApplication
import backend.Backend
import backend.BackendFixture
import com.ralralor.dca.sdk.model.request.account.ForgotPasswordRequest
import com.ralralor.dca.sdk.model.request.account.LoginRequest
import com.ralralor.dca.sdk.navigation.feature.ResetPassword
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Login's forgot password, last step: the code sent by SMS and a new password typed twice reset the password, and the screen closes with RESULT_OK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class ResetPasswordTest : BackendFixture() {
    @get:Rule val compose = createEmptyComposeRule()

    @After fun stop() { stopKoin(); app.StartApp.clearComposeDispatch() }

    @Test
    fun theNewPasswordTypedTwiceIsSetWithTheSmsCode() {
        val phone = "971500000001"
        val logId = runBlocking { signIn(); customerApi.sendForgotPasswordOtp(ForgotPasswordRequest(phone)) }.otpLogId
        val intent = ResetPassword.buildIntent(phone, Backend.otpFor(phone), logId)
        val screen = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()

        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Fresh123!")
        fields[1].performTextInput("Fresh123!")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(20000) { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertNotNull(runBlocking { customerApi.login(LoginRequest(phone, "Fresh123!", null)) }.token)
    }
}
