/*
 * Resets the view model's pending flag to false each time it is invoked.
 */
package account.home

private class ClearBasketCallback(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(profileUpdated: Boolean) {
        viewModel.setPending(false)
    }

}
