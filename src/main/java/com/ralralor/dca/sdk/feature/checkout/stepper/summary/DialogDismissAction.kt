/*
 * Wraps an optional dialog callback so that it runs first and the dialog is then dismissed, even
 * when no callback is given.
 */
package com.ralralor.dca.sdk.feature.checkout.stepper.summary

import android.app.Dialog

        class DialogDismissAction : (Dialog) -> Unit {
            val action: ((Dialog) -> Unit)?

            constructor(action: ((Dialog) -> Unit)?) : super() {
                this.action = action
            }

            override fun invoke(dialog: Dialog) {
                action?.invoke(dialog)
                dialog.dismiss()
            }
        }
