/*
 * Abstract base that gives every manager an ErrorMapper, defaulting to DefaultErrorMapper, for
 * building failure results.
 */
package app.account2

import dca.error.DefaultErrorMapper
import dca.error.ErrorMapper

abstract class BaseManager(val errorFactory: ErrorMapper = DefaultErrorMapper()) {
}
