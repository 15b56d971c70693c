/*
 * Binds a cart item row with a ConstraintLayout root and twenty typed child views: badges, cards,
 * images, a note, a quantity picker, a list, a promotion badge and five texts. inflate builds the
 * tree and passes its root to bind. bind looks the children up one by one in a fixed order and
 * fills the private constructor in that same order. The first id that cannot be found aborts the
 * rest and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.note.DcaNoteDisplay;
import com.ralralor.dca.uipack.components.picker.DcaQuantityPicker;
import com.ralralor.dca.uipack.components.preOrder.DcaPreOrderBadgeView;
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionBadge;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaBadgeView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class CartItemBinding2 implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final DcaPreOrderBadgeView preOrderBadge;

	/**
	 * badge, badgeTop and badgeBottom share DcaBadgeView. Only the ids chosen for them in bind
	 * tell them apart, so swapping two ids there swaps the fields with no error.
	 */
	@NonNull
	public final DcaBadgeView badge;

	@NonNull
	public final DcaViewDecorator decorator;

	@NonNull
	public final DcaActionTextView actionText;

	/**
	 * card and cardSecondary are both MaterialCardView, and image and imageSecondary are both
	 * DcaImageView. Each is distinguished only by the id it is looked up with in bind.
	 */
	@NonNull
	public final MaterialCardView card;

	@NonNull
	public final DcaImageView image;

	@NonNull
	public final DcaImageButton button;

	@NonNull
	public final MaterialCardView cardSecondary;

	@NonNull
	public final DcaImageView imageSecondary;

	@NonNull
	public final DcaBadgeView badgeTop;

	@NonNull
	public final DcaBadgeView badgeBottom;

	@NonNull
	public final DcaNoteDisplay note;

	@NonNull
	public final DcaQuantityPicker quantityPicker;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final DcaTimeBasedPromotionBadge timeBadge;

	/**
	 * The five DcaTextView fields differ only by lookup id. detailText is bound from
	 * ResourceIds.text, not from an id carrying its own name.
	 */
	@NonNull
	public final DcaTextView titleText;

	@NonNull
	public final DcaTextView subtitleText;

	@NonNull
	public final DcaTextView priceText;

	@NonNull
	public final DcaTextView detailText;

	@NonNull
	public final DcaTextView footerText;

	/**
	 * Parameter order must match the argument list in bind. Many neighbouring parameters share a
	 * type, so a swapped pair still compiles and silently binds the wrong views.
	 */
	private CartItemBinding2(@NonNull ConstraintLayout root
			, @NonNull DcaPreOrderBadgeView preOrderBadge
			, @NonNull DcaBadgeView badge
			, @NonNull DcaViewDecorator decorator
			, @NonNull DcaActionTextView actionText
			, @NonNull MaterialCardView card
			, @NonNull DcaImageView image
			, @NonNull DcaImageButton button
			, @NonNull MaterialCardView cardSecondary
			, @NonNull DcaImageView imageSecondary
			, @NonNull DcaBadgeView badgeTop
			, @NonNull DcaBadgeView badgeBottom
			, @NonNull DcaNoteDisplay note
			, @NonNull DcaQuantityPicker quantityPicker
			, @NonNull RecyclerView recyclerView
			, @NonNull DcaTimeBasedPromotionBadge timeBadge
			, @NonNull DcaTextView titleText
			, @NonNull DcaTextView subtitleText
			, @NonNull DcaTextView priceText
			, @NonNull DcaTextView detailText
			, @NonNull DcaTextView footerText) {
		this.root = root;
		this.preOrderBadge = preOrderBadge;
		this.badge = badge;
		this.decorator = decorator;
		this.actionText = actionText;
		this.card = card;
		this.image = image;
		this.button = button;
		this.cardSecondary = cardSecondary;
		this.imageSecondary = imageSecondary;
		this.badgeTop = badgeTop;
		this.badgeBottom = badgeBottom;
		this.note = note;
		this.quantityPicker = quantityPicker;
		this.recyclerView = recyclerView;
		this.timeBadge = timeBadge;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.priceText = priceText;
		this.detailText = detailText;
		this.footerText = footerText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static CartItemBinding2 bind(@NonNull View rootView) {
		// id tracks the current lookup. For example, if the quantity picker is absent, id is
		// ResourceIds.quantityPicker: the twelve views already found are dropped and the seven
		// later ones are never searched.
		int id;
		missingId: {
			id = ResourceIds.preOrderBadge;
			// findChildViewById searches inside rootView's children in child order and returns the
			// first match, so a repeated id binds only its earliest occurrence. A match of another
			// class throws ClassCastException at the assignment.
			DcaPreOrderBadgeView preOrderBadge = ViewBindings.findChildViewById(rootView, id);
			if (preOrderBadge == null) {
				break missingId;
			}

			id = ResourceIds.badge;
			DcaBadgeView badge = ViewBindings.findChildViewById(rootView, id);
			if (badge == null) {
				break missingId;
			}

			id = ResourceIds.itemDecorator;
			DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
			if (decorator == null) {
				break missingId;
			}

			id = ResourceIds.itemActionText;
			DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
			if (actionText == null) {
				break missingId;
			}

			id = ResourceIds.itemCard;
			MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
			if (card == null) {
				break missingId;
			}

			id = ResourceIds.itemImage;
			DcaImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = ResourceIds.imageButton;
			DcaImageButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = ResourceIds.secondaryCard;
			MaterialCardView cardSecondary = ViewBindings.findChildViewById(rootView, id);
			if (cardSecondary == null) {
				break missingId;
			}

			id = ResourceIds.secondaryImage;
			DcaImageView imageSecondary = ViewBindings.findChildViewById(rootView, id);
			if (imageSecondary == null) {
				break missingId;
			}

			id = ResourceIds.badgeTop;
			DcaBadgeView badgeTop = ViewBindings.findChildViewById(rootView, id);
			if (badgeTop == null) {
				break missingId;
			}

			id = ResourceIds.badgeBottom;
			DcaBadgeView badgeBottom = ViewBindings.findChildViewById(rootView, id);
			if (badgeBottom == null) {
				break missingId;
			}

			id = ResourceIds.noteDisplay;
			DcaNoteDisplay note = ViewBindings.findChildViewById(rootView, id);
			if (note == null) {
				break missingId;
			}

			id = ResourceIds.quantityPicker;
			DcaQuantityPicker quantityPicker = ViewBindings.findChildViewById(rootView, id);
			if (quantityPicker == null) {
				break missingId;
			}

			id = ResourceIds.recyclerView;
			// This lookup can also reach views inside the RecyclerView's currently attached item
			// views, since the search walks every descendant of each child.
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ResourceIds.timeBasedPromotionBadge;
			DcaTimeBasedPromotionBadge timeBadge = ViewBindings.findChildViewById(rootView, id);
			if (timeBadge == null) {
				break missingId;
			}

			id = ResourceIds.titleText;
			DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ResourceIds.subtitleText;
			DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = ResourceIds.priceText;
			DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
			if (priceText == null) {
				break missingId;
			}

			// detailText takes the generic text id. Another view in this layout reusing that id
			// would be bound instead if it came earlier in child order.
			id = ResourceIds.text;
			DcaTextView detailText = ViewBindings.findChildViewById(rootView, id);
			if (detailText == null) {
				break missingId;
			}

			id = ResourceIds.footerText;
			DcaTextView footerText = ViewBindings.findChildViewById(rootView, id);
			if (footerText == null) {
				break missingId;
			}

			// Requires a ConstraintLayout root; otherwise this cast throws ClassCastException
			// after all twenty lookups have succeeded.
			return new CartItemBinding2((ConstraintLayout) rootView, preOrderBadge, badge, decorator, actionText, card, image, button, cardSecondary, imageSecondary, badgeTop, badgeBottom, note, quantityPicker, recyclerView, timeBadge, titleText, subtitleText, priceText, detailText, footerText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static CartItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation does not attach the view, so the same root is returned to bind in both cases.
		// With attachToParent true, parent must be non-null.
		View root = inflater.inflate(ViewIds.cartItem, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
