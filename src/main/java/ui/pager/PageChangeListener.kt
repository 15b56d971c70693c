/*
 * Abstract base for ViewPager2 page-change callbacks, so that subclasses override only the
 * callbacks they need.
 */
package ui.pager

import androidx.viewpager2.widget.ViewPager2

abstract class PageChangeListener : ViewPager2.OnPageChangeCallback()
