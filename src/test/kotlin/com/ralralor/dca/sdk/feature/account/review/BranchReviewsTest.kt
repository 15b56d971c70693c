package com.ralralor.dca.sdk.feature.account.review

import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Branch reviews from the home's restaurant card: its rating opens the branch's reviews, whose list shows less or all of them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class BranchReviewsTest {
    @Before fun start() { Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun theRestaurantCardsRatingOpensTheBranchsReviews() {
        val screen = StartApp.start().window.decorView
        StartApp.click(screen, "4.5 (3 reviews)")
        GuestHome.shows(screen, "Yusuf")
        val shown = StartApp.texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("Omar", "Juicy burgers, friendly staff", "Lina", "Fast delivery", "Show less")))
        // Less of them: the first two, and how many more there are
        StartApp.click(screen, "Show less")
        GuestHome.shows(screen, "Show more (1)")
        StartApp.waitFor { StartApp.texts(screen).takeIf { "Lina" in it && "Yusuf" !in it } }
    }
}
