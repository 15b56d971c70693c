package com.ralralor.dca.sdk.feature.account.cms

import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** About the app from a guest's settings list: the CMS's list of pages, and the privacy policy opened from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class CmsTest : AccountFixture() {
    @Test
    fun aPageOpensFromTheAboutList() {
        val home = settings(phone = null)
        tap(home, "About the app")
        val about = next(home)
        shows(about, "Privacy policy")
        listOf("About us", "Terms and conditions", "FAQ").forEach { assertTrue(it, shown(about, it)) }

        tap(about, "Privacy policy")
        shows(about, "We keep your details", part = true)
    }
}
