package com.ralralor.dca.sdk.feature.checkout.rewards

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.StartApp
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.core.model.Session
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Discounts & rewards from a loyalty member's profile (the Arabic store's earn-and-burn program, device language Arabic):
 * its rows lay out their image, title, description and action side by side, none over another; a reward is used and removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "ar-w411dp-h891dp")
class DiscountAndRewardTest {
    @Before fun start() { Backend.start() }
    @After fun stop() { GuestHome.close(); Session.updateCustomerInformation(null) }

    @Test
    fun theProfilesRewardsListRowByRowAndARewardIsUsedThenRemoved() {
        StartApp.start()
        val home = StartApp.signIn()
        // The drawer's account card opens the loyalty profile, whose Rewards opens the screen
        val drawer = StartApp.views(home.window.decorView, DrawerLayout::class.java).first()
        StartApp.click(drawer, "Sara Haddad")
        StartApp.waitFor { shown(home.window.decorView).firstOrNull { "Rewards" in it.texts() && SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!()
        val screen = StartApp.open(StartApp.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component!!.className == DiscountAndRewardActivity::class.java.name } }).window.decorView
        GuestHome.shows(screen, "Free cola")

        // Each row's texts and image beside one another: no two of them overlap
        listOf("Free cola", "Burger week").forEach { title ->
            val parts = leaves(row(screen, title)).map { Rect().apply { it.getGlobalVisibleRect(this) } }
            assertTrue("$title: $parts", parts.size >= 3 && parts.indices.all { i -> parts.indices.none { j -> j > i && Rect.intersects(parts[i], parts[j]) } })
            assertTrue(StartApp.texts(row(screen, title)).toString(), StartApp.texts(row(screen, title)).containsAll(listOf(title, "Apply")))
        }
        // The reward, used on the cart, offers to be removed, which takes it off again
        StartApp.click(row(screen, "Free cola"), "Apply")
        StartApp.waitFor { "Remove".takeIf { it in StartApp.texts(row(screen, "Free cola")) } }
        StartApp.click(row(screen, "Free cola"), "Remove")
        StartApp.waitFor { "Apply".takeIf { it in StartApp.texts(row(screen, "Free cola")) } }
    }

    /** The list row of [screen] that shows [text]. */
    private fun row(screen: View, text: String): View {
        var row = StartApp.find(screen, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** The shown views of [view] that draw something: its texts and images. */
    private fun leaves(view: View): List<View> = when {
        !view.isShown || view.width == 0 || view.height == 0 -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { leaves(view.getChildAt(it)) }
        view is android.widget.TextView && view.text.isBlank() -> emptyList()
        else -> listOf(view)
    }

    /** The semantics nodes of every shown composable under [view] (the profile's is not the first one the home holds). */
    private fun shown(view: View): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return when {
            !view.isShown -> emptyList()
            view is RootForTest -> all(view.semanticsOwner.rootSemanticsNode)
            view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
}
