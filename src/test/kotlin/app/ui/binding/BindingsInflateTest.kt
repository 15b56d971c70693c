package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.ui.binding2.CheckoutSummaryBinding
import app.ui.binding2.SignUpBinding
import databinding.RatingItemBinding
import databinding.SelectableTabsBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun eachKindOfBindingInflatesItsLayoutAndBindsItsViews() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        // Row, custom-view, screen and databinding bindings: root and one bound view each.
        val bound: List<Pair<View, View>> = listOf(
            RadioRowBinding.inflate(inflater, parent, false).let { it.root to it.radioButton },
            ImageTripleBinding.inflate(inflater, parent, false).let { it.root to it.caption },
            DcaPriceSumBinding.inflate(inflater, parent, false).let { it.root to it.textViewSubtotalValue },
            SignUpBinding.inflate(inflater, parent, false).let { it.root to it.emailInput },
            CheckoutSummaryBinding.inflate(inflater, parent, false).let { it.root to it.paymentSum },
            RatingItemBinding.inflate(inflater, parent, false).let { it.root to it.ratingBar },
            SelectableTabsBinding.inflate(inflater, parent, false).let { it.root to it.tabLayout },
        )
        bound.forEach { (root, view) ->
            assertNotNull(root)
            assertSame(view, root.findViewById(view.id))
        }
    }
}
