/*
 * Binds a layout whose ConstraintLayout root holds a card and a text. bind finds the card and then
 * the text by id, and throws a NullPointerException naming the first one it cannot find. inflate
 * creates the tree, optionally attaches it, and delegates to bind. contentLayout is never looked
 * up: it is the root cast a second time, so root and contentLayout are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class CardTextBinding4 implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final MaterialCardView card;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final DcaTextView text;

	private CardTextBinding4(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
			@NonNull ConstraintLayout contentLayout, @NonNull DcaTextView text) {
		this.root = root;
		this.card = card;
		this.contentLayout = contentLayout;
		this.text = text;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static CardTextBinding4 bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = ResourceIds.card;
			MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
			if (card == null) {
				break missingId;
			}

			// No lookup happens here, so contentLayout can never be absent. Changes made through
			// it are changes to the root, and a non-ConstraintLayout root throws
			// ClassCastException here, before the text lookup.
			ConstraintLayout contentLayout = (ConstraintLayout) rootView;

			// Runs only after the card is found. If both are absent, the card's id is the one
			// reported.
			id = ResourceIds.cardText;
			DcaTextView text = ViewBindings.findChildViewById(rootView, id);
			if (text == null) {
				break missingId;
			}

			return new CardTextBinding4((ConstraintLayout) rootView, card, contentLayout, text);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static CardTextBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Parent is used only for layout params during inflation. Attaching it requires parent to
		// be non-null.
		View root = inflater.inflate(ViewIds.cardText4, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
