/*
 * Binds a ConstraintLayout panel holding a button, an image, a link text and a plain text, each
 * exposed as a typed final field. inflate builds the view tree from its layout and hands the root
 * to bind. bind looks up the four children by id in a fixed order and constructs the binding only
 * when all four are found. The first absent id stops the lookups and is reported by resource name
 * in a NullPointerException.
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

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaLinkTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ButtonPanelBinding2 implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final DcaButton button;

	@NonNull
	public final DcaImageView image;

	@NonNull
	public final DcaLinkTextView linkText;

	@NonNull
	public final DcaTextView text;

	private ButtonPanelBinding2(@NonNull ConstraintLayout root
			, @NonNull DcaButton button
			, @NonNull DcaImageView image
			, @NonNull DcaLinkTextView linkText
			, @NonNull DcaTextView text) {
		this.root = root;
		this.button = button;
		this.image = image;
		this.linkText = linkText;
		this.text = text;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ButtonPanelBinding2 bind(@NonNull View rootView) {
		// id always holds the id of the lookup in progress, so after a break it names the absent
		// view. For example, if the image is absent, id is ResourceIds.image and linkText and text
		// are never searched.
		int id;
		missingId: {
			id = ResourceIds.button;
			// findChildViewById searches the subtrees of rootView's children, not rootView itself,
			// and returns null when rootView is not a ViewGroup. A match of another class fails
			// with ClassCastException at this assignment.
			DcaButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			id = ResourceIds.image;
			DcaImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = ResourceIds.linkText;
			DcaLinkTextView linkText = ViewBindings.findChildViewById(rootView, id);
			if (linkText == null) {
				break missingId;
			}

			id = ResourceIds.text;
			DcaTextView text = ViewBindings.findChildViewById(rootView, id);
			if (text == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or this cast throws ClassCastException after
			// all four lookups have succeeded.
			return new ButtonPanelBinding2((ConstraintLayout) rootView, button, image, linkText, text);
		}
		// Reached only by a break, so id is the first id whose lookup returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so the inflated root comes back for bind. A null parent with
		// attachToParent true fails at addView.
		View root = inflater.inflate(ViewIds.buttonPanel, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
