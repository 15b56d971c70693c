/*
 * Binds a layout rooted in a MaterialCardView that shows an image with a text below it. inflate
 * builds the tree, attaches it if asked, and delegates to bind. bind finds the image and then the
 * text by id. A cast requires the root to be a MaterialCardView, and an absent child is reported
 * by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class CardImageBinding3 implements ViewBinding {
	@NonNull
	private final MaterialCardView root;

	@NonNull
	public final DcaImageView image;

	@NonNull
	public final DcaTextView text;

	private CardImageBinding3(@NonNull MaterialCardView root, @NonNull DcaImageView image,
			@NonNull DcaTextView text) {
		this.root = root;
		this.image = image;
		this.text = text;
	}

	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return root;
	}

	@NonNull
	public static CardImageBinding3 bind(@NonNull View rootView) {
		int id;
		missingId: {
			// Lookup order decides which id is reported when both are absent: the image is checked
			// first, so its name wins.
			id = ResourceIds.image;
			DcaImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			// The text field is bound from the caption id, so the layout must define that id and
			// not a "text" id.
			id = ResourceIds.caption;
			DcaTextView text = ViewBindings.findChildViewById(rootView, id);
			if (text == null) {
				break missingId;
			}

			// A root of any type other than MaterialCardView throws ClassCastException here.
			return new CardImageBinding3((MaterialCardView) rootView, image, text);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static CardImageBinding3 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// A null parent works only with attachToParent false, since addView is called on it
		// otherwise.
		View root = inflater.inflate(ViewIds.cardImage3, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
