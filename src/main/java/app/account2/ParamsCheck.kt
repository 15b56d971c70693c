/*
 * Returns an invalid-params failure from the manager's errorFactory at the first null argument. It
 * returns null when every argument is non-null, including when there are no arguments.
 */
package app.account2

import com.ralralor.dca.core.model.DcaResult

fun BaseManager.requireNonNullParams(
    vararg params: Any?,
): DcaResult.Fail? {
    params.forEach { param ->
        if (param == null) {
            return DcaResult.Fail(
                errorFactory.createInvalidParamsError(),
            )
        }
    }
    return null
}
