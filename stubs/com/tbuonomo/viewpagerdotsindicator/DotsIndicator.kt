// Stand-in for com.tbuonomo:dotsindicator (DotsIndicator), which Maven Central does not serve here.
// Only the members the app calls: dotsColor, selectedDotColor and attachTo(ViewPager2).
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var dotsColor: Int = Color.LTGRAY
        set(value) {
            field = value
            refreshDots()
        }

    var selectedDotColor: Int = Color.DKGRAY
        set(value) {
            field = value
            refreshDots()
        }

    private var pager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        // Dots change only when a page is selected, and all are the same size; the library widens
        // the selected dot and animates it as the pager scrolls.
        override fun onPageSelected(position: Int) = refreshDots()
    }

    fun attachTo(viewPager2: ViewPager2) {
        pager?.unregisterOnPageChangeCallback(pageCallback)
        pager = viewPager2
        viewPager2.registerOnPageChangeCallback(pageCallback)
        refreshDots()
    }

    private fun refreshDots() {
        val count = pager?.adapter?.itemCount ?: 0
        val size = (8 * resources.displayMetrics.density).toInt()
        removeAllViews()
        for (i in 0 until count) {
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(if (i == pager?.currentItem) selectedDotColor else dotsColor)
                }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
    }
}
