package com.ralralor.dca.sdk.feature.account.review

import app.StartApp
import app.navigation.NavigationHandler.HomeTab
import app.ordering.OrderingApplication
import checkout.GuestHome
import com.ralralor.dca.sdk.feature.account.AccountFixture
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Branch reviews from the home's restaurant card: its rating opens the branch's reviews, with the reviewers' comments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w411dp-h891dp")
class BranchReviewsTest : AccountFixture() {
    @Test
    fun theRestaurantCardsRatingOpensTheBranchsReviews() {
        val home = GuestHome.open(HomeTab.DISCOVER)
        StartApp.click(home.window.decorView, "4.5 (2 reviews)")
        StartApp.settle(home.window.decorView)
        val shown = texts(home)
        assertTrue(shown.toString(), shown.containsAll(listOf("Omar", "Juicy burgers, friendly staff", "Lina", "Fast delivery")))
    }
}
