/*
 * Binds a ConstraintLayout layout containing two DcaImageViews. inflate builds the tree,
 * optionally attaches it to parent, and passes it to bind. bind finds the first and then the
 * second image by id, throwing a NullPointerException named after the first one absent. Otherwise
 * it casts the root to ConstraintLayout and stores both images.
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

import com.ralralor.dca.uipack.components.image.DcaImageView;

public final class ImagePairBinding3 implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	/**
	 * imageFirst and imageSecond have the same type, so only the ids used in bind keep them from
	 * being swapped.
	 */
	@NonNull
	public final DcaImageView imageFirst;

	@NonNull
	public final DcaImageView imageSecond;

	private ImagePairBinding3(@NonNull ConstraintLayout root, @NonNull DcaImageView imageFirst,
			@NonNull DcaImageView imageSecond) {
		this.root = root;
		this.imageFirst = imageFirst;
		this.imageSecond = imageSecond;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ImagePairBinding3 bind(@NonNull View rootView) {
		int id;
		missingId: {
			// If both images are absent, the first image's id is the one reported, because the
			// lookup stops at the first null.
			id = ResourceIds.firstImage;
			DcaImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
			if (imageFirst == null) {
				break missingId;
			}

			// A view with this id that is not a DcaImageView throws ClassCastException at this
			// assignment rather than being treated as absent.
			id = ResourceIds.secondImage;
			DcaImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
			if (imageSecond == null) {
				break missingId;
			}

			// A root of another type throws ClassCastException here.
			return new ImagePairBinding3((ConstraintLayout) rootView, imageFirst, imageSecond);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ImagePairBinding3 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// A null parent is accepted for inflation, but not together with attachToParent true,
		// because addView is then called on it.
		View root = inflater.inflate(ViewIds.imagePair3, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
