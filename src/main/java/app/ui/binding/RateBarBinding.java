/*
 * Binds a ConstraintLayout layout holding a rate bar list, a note and a button. inflate creates
 * the tree, attaches it if asked, and passes it to bind. bind resolves the list, then the note,
 * then the button by id. The first one not found raises a NullPointerException carrying its
 * resource name, and the root is then cast and stored with the three views.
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
import com.ralralor.dca.uipack.components.list.vertical.rateBar.DcaRateBarList;
import com.ralralor.dca.uipack.components.note.DcaNote;

public final class RateBarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final DcaRateBarList rateBarList;

	@NonNull
	public final DcaNote note;

	@NonNull
	public final DcaButton button;

	/**
	 * All three child parameters have different types, so a reordering error is caught at compile
	 * time.
	 */
	private RateBarBinding(@NonNull ConstraintLayout root, @NonNull DcaRateBarList rateBarList,
			@NonNull DcaNote note, @NonNull DcaButton button) {
		this.root = root;
		this.rateBarList = rateBarList;
		this.note = note;
		this.button = button;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static RateBarBinding bind(@NonNull View rootView) {
		int id;
		// id is set before each search. For example, if the note is absent, id is ResourceIds.note
		// and the button is never looked up.
		missingId: {
			id = ResourceIds.rateBarList;
			// findChildViewById does not match rootView itself, only views inside its children. It
			// returns null for a non-ViewGroup root, which is then reported as an absent list.
			DcaRateBarList rateBarList = ViewBindings.findChildViewById(rootView, id);
			if (rateBarList == null) {
				break missingId;
			}

			id = ResourceIds.note;
			DcaNote note = ViewBindings.findChildViewById(rootView, id);
			if (note == null) {
				break missingId;
			}

			// The button is bound from the rateButton id. A view with that id of another class
			// throws ClassCastException here.
			id = ResourceIds.rateButton;
			DcaButton button = ViewBindings.findChildViewById(rootView, id);
			if (button == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or this cast throws ClassCastException after
			// all three lookups.
			return new RateBarBinding((ConstraintLayout) rootView, rateBarList, note, button);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static RateBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The view is inflated without attaching, so the returned root is the layout's own. A
		// non-null parent is needed when attachToParent is true.
		View root = inflater.inflate(ViewIds.rateBar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
