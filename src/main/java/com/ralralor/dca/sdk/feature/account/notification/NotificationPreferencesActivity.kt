/*
 * Hosts the notification preferences screen, which the base activity obtains through
 * createFragment as a new fragment.
 */
package com.ralralor.dca.sdk.feature.account.notification

import app.base.AppActivity as BaseActivity
import com.ralralor.dca.sdk.feature.account.notification.screen.NotificationPreferencesScreen

/**
 * Notification Preferences Screen
 */
class NotificationPreferencesActivity : BaseActivity() {
    override fun createFragment() = NotificationPreferencesScreen.create()
}
