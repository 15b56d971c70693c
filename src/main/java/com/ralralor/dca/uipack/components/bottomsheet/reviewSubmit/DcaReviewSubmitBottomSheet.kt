/*
 * Shows a review form in a bottom sheet, with rate bars, a note and a submit button, built from a
 * Parcelable Entity passed in the fragment arguments. show packs the entity into the arguments.
 * onCreate reads it back, and applyEntity turns it into a title and a DcaReviewSubmit.Entity.
 * onViewReady then binds both to the views.
 */
package com.ralralor.dca.uipack.components.bottomsheet.reviewSubmit

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.ReviewFormBinding
import com.ralralor.dca.uipack.components.bottomsheet.DcaBaseBottomSheetFragment
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList
import com.ralralor.dca.uipack.components.list.vertical.rateBar.RateBarAdapter
import com.ralralor.dca.uipack.components.note.DcaNote
import com.ralralor.dca.uipack.components.review.DcaReviewSubmit
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

open class DcaReviewSubmitBottomSheet : DcaBaseBottomSheetFragment<ReviewFormBinding, DcaReviewSubmitBottomSheet.ReviewSubmitListener>() {
	companion object {
		/**
		 * @param manager Your FragmentManager
		 * @param entity Content of the bottom sheet
		 */
		fun show(tag: String = "DcaReviewSubmitBottomSheet", manager: FragmentManager?, entity: Entity?, analyticsName: String? = null) {
			// A null manager skips everything, so no sheet is created or shown.
			manager?.apply {
				DcaReviewSubmitBottomSheet().apply {
					arguments = Bundle().apply {
						// onCreate reads this key. A null entity still yields a form, with no
						// title and all-null submit state.
						putParcelable("item_entity", entity)
						putString("analytics_name", analyticsName)
					}
				}.show(this, tag)
			}
		}
	}

	private var title: CharSequence? = null

	private var submitState: DcaReviewSubmit.Entity? = null

	private var entity: Entity? = null

	override fun onViewReady() {
		super.onViewReady()

		// submitState comes from the applyEntity call in onCreate, which runs before the view
		// exists.
		binding.reviewSubmit.setup(submitState)

		binding.actionText.setOnClickListener { dismiss() }

		// The entity is passed back unchanged so the listener can read reviewType and reviewId.
		// The sheet dismisses even when no listener is set.
		binding.reviewSubmit.onReviewSubmitButtonClickListener = { rateResults, reviewNote ->
			listener?.onReviewSubmit(tag, reviewNote, rateResults, entity)
			dismiss()
		}

		applyEntity(entity)

		binding.titleText.text = title
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
		ReviewFormBinding.inflate(inflater, container, attachToRoot)

	/**
	 * Open so subclasses can map the entity differently. A null entity still produces a
	 * DcaReviewSubmit.Entity, with null rate bars, note and button text.
	 */
	open fun applyEntity(entity: Entity?) {
		this.title = entity?.title
		submitState = DcaReviewSubmit.Entity(
			entity?.rateBarList,
			entity?.reviewNote,
			entity?.submitButtonText,
		)

	}

	/**
	 * reviewType defaults to ADD and reviewId to null, so a new review needs only a title and rate
	 * bars.
	 */
	@Parcelize
	data class Entity(
		val title: String,
		val rateBarList: List<DcaRateBarList.ItemEntity>?,
		val reviewNote: DcaNote.NoteState? = null,
		val submitButtonText: String? = null,
		val reviewType: ReviewType? = ReviewType.ADD,
		val reviewId: String? = null,
	) : BaseEntity(), Parcelable

	enum class ReviewType {
		EDIT,
		ADD
	}

	interface ReviewSubmitListener : DcaBaseBottomSheetFragment.CancelListener {
		fun onReviewSubmit(tag: CharSequence?, reviewNote: CharSequence?, rateResults: List<RateBarAdapter.RateResult>?, entity: Entity?)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			// API 33 and up use the typed getParcelable overload; older versions fall back to the
			// untyped one.
			entity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				it.getParcelable("item_entity", Entity::class.java)
			} else {
				it.getParcelable<Entity>("item_entity")
			}
		}
		applyEntity(entity)
	}


}
