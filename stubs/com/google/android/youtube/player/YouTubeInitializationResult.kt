// Stand-in for the YouTube Android Player API's initialization result (not served by Maven
// Central). Only the members the app calls.
package com.google.android.youtube.player

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog

enum class YouTubeInitializationResult {
    SUCCESS, INVALID_APPLICATION_SIGNATURE;

    fun isUserRecoverableError(): Boolean = false

    fun getErrorDialog(activity: Activity, requestCode: Int): Dialog =
        AlertDialog.Builder(activity).setMessage(name).create()
}
