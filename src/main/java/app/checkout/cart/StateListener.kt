/*
 * Single callback telling an observer that some state has changed.
 */
package app.checkout.cart

interface StateListener {

    fun onChanged()
}
