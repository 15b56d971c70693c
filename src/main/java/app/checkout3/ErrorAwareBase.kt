/*
 * Base class that gives subclasses an error mapper, DefaultErrorMapper unless one is passed, and
 * an empty reset hook they may override.
 */
package app.checkout3

import dca.error.DefaultErrorMapper
import dca.error.ErrorMapper

abstract class ErrorAwareBase(val errorFactory: ErrorMapper = DefaultErrorMapper()) {
    open fun reset() {
    }
}
