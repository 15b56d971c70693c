/*
 * Exposes the current wizard step of whichever view implements it.
 */
package app.ui.state

import app.checkout5.WizardStep

abstract interface ViewStateProvider {
    abstract fun getState(): WizardStep
}
