package app.sms

import android.content.BroadcastReceiver

/**
 * Receives the SMS Retriever broadcast that carries a one-time code; registerSmsReceiver
 * registers it.
 */
abstract class SmsBroadcastReceiver : BroadcastReceiver()
