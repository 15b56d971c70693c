package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.StartApp.Companion.find
import app.StartApp.Companion.settle
import app.StartApp.Companion.texts
import app.StartApp.Companion.views
import app.StartApp.Companion.waitFor
import app.ordering.OrderingApplication
import backend.Backend
import checkout.GuestHome
import com.ralralor.dca.sdk.feature.product.pdp.ProductDetailActivity
import com.ralralor.dca.sdk.feature.product.search.ProductSearchActivity
import com.ralralor.dca.uipack.components.button.DcaButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** On a 360 x 740 dp phone a guest reaches the drawer, the tabs, a card's product, the cart, its delivery sheet and the search by touch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmallPhoneWalkTest {
    @Before fun start() { StartApp.clearComposeDispatch(); Backend.start() }
    @After fun stop() = GuestHome.close()

    @Test
    fun aGuestReachesEachWayInByTouchWithEachControlOnTheScreen() {
        val home = StartApp.start()
        StartApp.snackbarsGone()
        val page = home.window.decorView
        val drawer = views(page, DrawerLayout::class.java).first()
        val items = home.findViewById<View>(R.id.navigationDrawer)
        // The toolbar's menu button opens the drawer, whose items open the home's tabs (on a tab but the first, the button goes back)
        listOf("Offers" to "SAVE10", "Discover" to "Marina").forEach { (item, shown) ->
            if (item == "Offers") touch(views(views(page, Toolbar::class.java).first(), ImageButton::class.java).first()) else drawer.openDrawer(GravityCompat.START)
            slide(drawer, open = true)
            listOf("Discover", "Offers", "Orders", "Settings").forEach { onScreen(find(items, it)!!) }
            touch(find(items, item)!!)
            slide(drawer, open = false)
            settle(page)
            onScreen(waitFor { find(page, shown) })
        }

        // A home card opens its product, whose options and basket button show on the screen
        touch(find(StartApp.card(page, "Classic Burger").also { scrollTo(it) }, "Classic Burger")!!)
        val product = StartApp.open(waitFor { shadowOf(home).nextStartedActivityForResult }.intent)
        assertEquals(ProductDetailActivity::class.java, product.javaClass)
        waitFor { texts(product.window.decorView).takeIf { it.containsAll(listOf("Classic Burger", "Regular", "Add to cart")) } }
        listOf("Classic Burger", "Regular", "Add to cart").forEach { onScreen(find(product.window.decorView, it)!!) }
        product.finish()
        // The toolbar's search opens the search screen
        touch(home.findViewById(R.id.action_search))
        assertEquals(ProductSearchActivity::class.java, StartApp.open(waitFor { shadowOf(home).nextStartedActivity }).also { it.finish() }.javaClass)

        // A card's Add puts its product in the cart; the cart shows it with its Checkout
        val card = StartApp.card(page, "Chicken Burger")
        touch(views(card, DcaButton::class.java).first { it.text == "Add" }.also { scrollTo(it) })
        waitFor { views(card, DcaButton::class.java).none { it.text == "Add" }.takeIf { it } }
        StartApp.snackbarsGone()
        touch(home.findViewById(R.id.action_cart))
        listOf("Chicken Burger", "Checkout").forEach { text -> onScreen(waitFor { views(page, android.widget.TextView::class.java).firstOrNull { it.text.toString() == text } }) }
        // The cart's delivery row opens the delivery-type sheet, its choices and Confirm on the screen
        touch(home.findViewById(R.id.deliveryTypeRow))
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } }.window!!.decorView
        settle(sheet)
        listOf("Delivery", "Pick up", "Marina", "Confirm").forEach { text -> onScreen(waitFor { find(sheet, text) }) }
    }

    /** Asserts that [view] is shown, not 0 px, whole on its window's screen and the topmost view at its centre. */
    private fun onScreen(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val rect = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        val root = view.rootView
        assertTrue("$view is not shown", view.isShown)
        assertTrue("$view is 0 px", view.width > 0 && view.height > 0)
        assertTrue("$view at $rect is off the screen", Rect(0, 0, root.width, root.height).contains(rect))
        fun top(v: View): View? = if (!v.isShown || !IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }.contains(rect.centerX(), rect.centerY())) null
            else (v as? android.view.ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { top(g.getChildAt(it)) } } ?: v
        val over = top(root)
        assertTrue("$view is covered by $over", generateSequence(over) { it.parent as? View }.any { it === view } || generateSequence(view) { it.parent as? View }.any { it === over })
        return rect
    }

    /** Touches [view] at its centre, as a finger does: down and up through its window, once it is on the screen. */
    private fun touch(view: View) {
        val rect = onScreen(view)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * it, it, rect.exactCenterX(), rect.exactCenterY(), 0))
        }
        StartApp.idle()
    }

    /** Draws the screen until the drawer has slid [open] or shut, as the frames that follow a touch do. */
    private fun slide(drawer: DrawerLayout, open: Boolean) {
        val bitmap = Bitmap.createBitmap(drawer.width, drawer.height, Bitmap.Config.ARGB_8888)
        waitFor { drawer.rootView.draw(Canvas(bitmap)); (if (open) drawer.isDrawerOpen(GravityCompat.START) else !drawer.isDrawerVisible(GravityCompat.START)).takeIf { it } }
        // The scrim that takes the touches under a drawer goes with the frame after the drawer's last
        drawer.rootView.draw(Canvas(bitmap))
    }

    /** Swipes the list that holds [view] until the whole of it is on the screen, as a user does. */
    private fun scrollTo(view: View) {
        val list = generateSequence(view.parent as? View) { it.parent as? View }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        val bottom = IntArray(2).also { list.getLocationInWindow(it) }[1] + list.height
        waitFor { (IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height <= bottom).takeIf { it } ?: null.also { list.scrollBy(0, 100) } }
    }
}
