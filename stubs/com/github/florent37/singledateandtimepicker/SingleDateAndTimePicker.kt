// Stand-in for com.github.florent37:singledateandtimepicker (not served): a date-and-time wheel
// view holding the chosen date, with only the members the app calls.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Date

class SingleDateAndTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface OnDateChangedListener {
        fun onDateChanged(displayed: String?, date: Date?)
    }

    private val listeners = mutableListOf<OnDateChangedListener>()
    private var isAmPm = false

    var date: Date = Date()
        private set

    fun setDefaultDate(date: Date) {
        this.date = date
    }

    fun setIsAmPm(isAmPm: Boolean) {
        this.isAmPm = isAmPm
    }

    fun addOnDateChangedListener(listener: OnDateChangedListener) {
        listeners += listener
    }

    /** Selects a date as a user turning the wheels would, telling each listener. */
    fun selectDate(date: Date) {
        this.date = date
        listeners.forEach { it.onDateChanged(date.toString(), date) }
    }
}
