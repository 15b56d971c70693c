/*
 * Binds a ConstraintLayout panel with an action text, a guideline, an image, a RecyclerView, two
 * texts and a decorator view. inflate builds the tree and delegates to bind. bind performs seven
 * id lookups in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. contentLayout is not searched for: it is the root cast again, so it and root are one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class ListPanelBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final DcaActionTextView actionText;

	/**
	 * Always the same instance as root, so layout changes made through either field affect both.
	 */
	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final Guideline guideline;

	@NonNull
	public final DcaImageView image;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final DcaTextView primaryText;

	/**
	 * primaryText and secondaryText share DcaTextView. secondaryText is bound from the generic
	 * text id rather than an id with its own name.
	 */
	@NonNull
	public final DcaTextView secondaryText;

	@NonNull
	public final DcaViewDecorator decorator;

	/**
	 * Argument order must match the call in bind. primaryText and secondaryText are the only
	 * same-typed pair, so swapping them would compile and silently exchange the views.
	 */
	private ListPanelBinding(@NonNull ConstraintLayout root
			, @NonNull DcaActionTextView actionText
			, @NonNull ConstraintLayout contentLayout
			, @NonNull Guideline guideline
			, @NonNull DcaImageView image
			, @NonNull RecyclerView recyclerView
			, @NonNull DcaTextView primaryText
			, @NonNull DcaTextView secondaryText
			, @NonNull DcaViewDecorator decorator) {
		this.root = root;
		this.actionText = actionText;
		this.contentLayout = contentLayout;
		this.guideline = guideline;
		this.image = image;
		this.recyclerView = recyclerView;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.decorator = decorator;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ListPanelBinding bind(@NonNull View rootView) {
		int id;
		// id follows the current lookup. For example, if the guideline is absent, id is
		// ResourceIds.guideline: the action text found before it is dropped and the five later
		// lookups never run.
		missingId: {
			id = ResourceIds.actionText;
			// findChildViewById searches the subtrees of rootView's children in order and returns
			// the first match. A view of the wrong class with this id throws ClassCastException at
			// the assignment.
			DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
			if (actionText == null) {
				break missingId;
			}

			// Cast only, no lookup. A root that is not a ConstraintLayout throws
			// ClassCastException here, before the guideline is searched.
			ConstraintLayout contentLayout = (ConstraintLayout) rootView;

			id = ResourceIds.guideline;
			// The guideline must be a child view found by id like the others; if it is absent,
			// binding fails just as it does for a visible view.
			Guideline guideline = ViewBindings.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = ResourceIds.image;
			DcaImageView image = ViewBindings.findChildViewById(rootView, id);
			if (image == null) {
				break missingId;
			}

			id = ResourceIds.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = ResourceIds.primaryText;
			DcaTextView primaryText = ViewBindings.findChildViewById(rootView, id);
			if (primaryText == null) {
				break missingId;
			}

			id = ResourceIds.text;
			DcaTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
			if (secondaryText == null) {
				break missingId;
			}

			id = ResourceIds.decorator;
			DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
			if (decorator == null) {
				break missingId;
			}

			// The root was already checked by the contentLayout cast, so this cast cannot fail
			// once the lookups succeed.
			return new ListPanelBinding((ConstraintLayout) rootView, actionText, contentLayout, guideline, image, recyclerView, primaryText, secondaryText, decorator);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so bind receives the inflated root. Passing attachToParent true
		// with a null parent fails at addView.
		View root = inflater.inflate(ViewIds.listPanel, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
