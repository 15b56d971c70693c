package app.extensions2

import app.extensions2.c_2
import app.extensions2.f_2

/**
 * The receiver is never read, so every call returns f_2.getInstance().
 */
fun c_2.getAnalyticsInstance(): f_2 = f_2.getInstance()
