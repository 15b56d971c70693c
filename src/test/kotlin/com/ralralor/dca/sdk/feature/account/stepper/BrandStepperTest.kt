package com.ralralor.dca.sdk.feature.account.stepper

import app.StartApp
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The brand stepper from a guest's settings list (its Language row): the store's brands, one chosen, then the branches of that brand with their hours today. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class BrandStepperTest : AccountFixture() {
    @Test
    fun theChosenBrandsBranchesAreListed() {
        val home = settings(phone = null)
        tap(home, "Language")
        val stepper = next(home)

        waitFor { texts(stepper).takeIf { "Pizza Corner" in it } }
        StartApp.click(stepper.window.decorView, "Burger House")
        StartApp.click(stepper.window.decorView, "Continue")

        shows(stepper, "Marina")
        assertFalse(shown(stepper, "Downtown"))
        // With today's hours, found by its day's name (the branch's MONDAY... against the weekday's name)
        assertTrue(shown(stepper, "12:00 AM - 11:59 PM"))
    }
}
