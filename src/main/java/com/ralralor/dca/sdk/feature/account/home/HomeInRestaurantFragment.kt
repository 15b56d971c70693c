/*
 * Shows a fixed grid of four in-restaurant cards (product list, waiter, review and valet) and
 * reacts to clicks by card code. The product-list card pushes ProductListFragment through the
 * hosting HomeActivity's navigation controller. The waiter and valet cards only show a success
 * snackbar. The review card opens a review-submit bottom sheet with three rating rows and a note
 * field. The ActionListener callbacks have empty bodies.
 */
package com.ralralor.dca.sdk.feature.account.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.CardListBinding
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.sdk.feature.product.plp.ProductListFragment
import com.ralralor.dca.uipack.components.bottomsheet.ActionListener
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.bottomsheet.reviewSubmit.DcaReviewSubmitBottomSheet
import com.ralralor.dca.uipack.components.list.grid.DcaCardViewList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import com.ralralor.dca.uipack.components.note.DcaNote
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showSuccess
import app.resources2.BadgeResources
import app.resources2.ResourceIds

class HomeInRestaurantFragment : DcaBaseFragment<CardListBinding>(), ActionListener {

    companion object {}

    override val screenName: String = "home_in_restaurant"

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): CardListBinding {
        // The attachToRoot flag is passed through unchanged.
        return CardListBinding.inflate(inflater, container, attachToRoot)
    }

    override fun setupViews() {
        super.setupViews()
        binding.cardList.apply {
            // The list order sets the card order, and each card's code is the key matched in
            // onItemClickListener.
            setItemsWithEvent(
                listOf(
                    DcaCardViewList.ItemEntity(
                        DcaCardViewList.CardType.PLP.code,
                        getString(ResourceIds.cardProductList),
                        BadgeResources.icProductList
                    ),
                    DcaCardViewList.ItemEntity(
                        DcaCardViewList.CardType.WAITER.code,
                        getString(ResourceIds.cardWaiter),
                        BadgeResources.icWaiter
                    ),
                    DcaCardViewList.ItemEntity(
                        DcaCardViewList.CardType.REVIEW.code,
                        getString(ResourceIds.cardReview),
                        BadgeResources.icReview
                    ),
                    DcaCardViewList.ItemEntity(
                        DcaCardViewList.CardType.VALET.code,
                        getString(ResourceIds.cardValet),
                        BadgeResources.icValet
                    )
                ),
                DcaCardViewList.CardViewEvent()
            )
            // Receives the clicked card's code; a code outside the four cases does nothing.
            onItemClickListener = {
                when (it) {
                    DcaCardViewList.CardType.PLP.code -> {
                        // If the activity is not a HomeActivity, the safe cast yields null and
                        // nothing is pushed.
                        val host: HomeNavigationHost? = activity as? HomeActivity
                        host?.navigationController?.pushFragment(
                            ProductListFragment.newInstance()
                        )
                    }
                    DcaCardViewList.CardType.WAITER.code -> {
                        binding.root.makeSnackbarFromResource(ResourceIds.waiterRequested)
                            .showSuccess()
                    }
                    DcaCardViewList.CardType.REVIEW.code -> {
                        // The three rating rows are built fresh on each click, with labels from
                        // resources.
                        val review = listOf(
                            DcaRateBarList.ItemEntity(
                                rateArea = getString(ResourceIds.reviewRateFood)
                            ),
                            DcaRateBarList.ItemEntity(
                                rateArea = getString(ResourceIds.reviewRateDriver)
                            ),
                            DcaRateBarList.ItemEntity(
                                rateArea = getString(ResourceIds.reviewRateService)
                            )
                        )
                        // The note starts with empty text, and its title and hint come from
                        // resources.
                        DcaReviewSubmitBottomSheet.show(
                            manager = childFragmentManager,
                            entity = DcaReviewSubmitBottomSheet.Entity(
                                title = getString(ResourceIds.reviewMessage)!!,
                                rateBarList = review,
                                reviewNote = DcaNote.NoteState(
                                    "",
                                    getString(ResourceIds.reviewNoteTitle),
                                    getString(ResourceIds.reviewNoteHint)
                                ),
                                submitButtonText = getString(ResourceIds.reviewSubmitButton)

                            ),
                            tag = "reviews"
                        )
                    }
                    DcaCardViewList.CardType.VALET.code -> {

                        binding.root.makeSnackbarFromResource(ResourceIds.valetRequested)
                            .showSuccess()
                    }
                }
            }
        }
    }

    /**
     * Both sheet callbacks have empty bodies, so no button or cancel leads to any action here.
     */
    override fun onActionSelected(
        sequence: CharSequence?,
        button: DcaBaseBottomSheetFragment.Action
    ) {
    }

    override fun onCancelled(sequence: CharSequence?) {
    }

    override fun onResume() {
        super.onResume()
        // A layout pass is requested on every resume, so the card list is measured again.
        binding.root.requestLayout()
    }
}
