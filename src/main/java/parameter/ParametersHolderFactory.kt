/*
 * Builds an empty holder that falls back from indexed to first-match lookup.
 */
package parameter

fun createParametersHolder(): ParametersHolder {
    return ParametersHolder()
}
