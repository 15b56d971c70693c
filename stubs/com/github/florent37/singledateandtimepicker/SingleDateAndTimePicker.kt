// Stand-in for com.github.florent37:singledateandtimepicker (SingleDateAndTimePicker), which Maven
// Central does not serve. Only what the bindings and the location picker call: a view that
// inflates from XML and keeps the picked date.
package com.github.florent37.singledateandtimepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Date

class SingleDateAndTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The picked date; it starts at now. */
    var date: Date = Date()
        private set

    private var isAmPm = false
    private val listeners = mutableListOf<OnDateChangedListener>()

    fun setIsAmPm(isAmPm: Boolean) {
        this.isAmPm = isAmPm
    }

    fun setDefaultDate(date: Date?) {
        this.date = date ?: return
    }

    fun addOnDateChangedListener(listener: OnDateChangedListener?) {
        listener?.let(listeners::add)
    }

    fun removeOnDateChangedListener(listener: OnDateChangedListener?) {
        listeners.remove(listener)
    }

    fun interface OnDateChangedListener {
        fun onDateChanged(displayed: String, date: Date)
    }
}
