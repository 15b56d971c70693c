/*
 * Binds a ConstraintLayout holding an action text, a RecyclerView and a plain text. inflate builds
 * the tree and hands it to bind. bind resolves the three children by id in that order, and the
 * first one not found ends the lookups with a NullPointerException naming its resource. The three
 * found views and the cast root go to the private constructor.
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

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ListHeaderBinding2 implements ViewBinding {
	@NonNull
	private final ConstraintLayout root;

	@NonNull
	public final DcaActionTextView actionText;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final DcaTextView text;

	/**
	 * Each parameter here has a distinct type, so a wrong argument order fails to compile instead
	 * of binding the wrong view.
	 */
	private ListHeaderBinding2(@NonNull ConstraintLayout root
			, @NonNull DcaActionTextView actionText
			, @NonNull RecyclerView recyclerView
			, @NonNull DcaTextView text) {
		this.root = root;
		this.actionText = actionText;
		this.recyclerView = recyclerView;
		this.text = text;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static ListHeaderBinding2 bind(@NonNull View rootView) {
		// id is reassigned before each search, so after a break it identifies the absent view. For
		// example, if the list is absent, the message names ResourceIds.recyclerView and the text
		// is never searched.
		int id;
		missingId: {
			id = ResourceIds.actionText;
			// findChildViewById only searches under rootView's children. A root that is not a
			// ViewGroup yields null here and is reported as an absent action text.
			DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
			if (actionText == null) {
				break missingId;
			}

			id = ResourceIds.recyclerView;
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// This uses the shared generic text id. If an earlier child subtree holds that id too,
			// the first match in child order is bound.
			id = ResourceIds.text;
			DcaTextView text = ViewBindings.findChildViewById(rootView, id);
			if (text == null) {
				break missingId;
			}

			// Requires a ConstraintLayout root; any other root throws ClassCastException.
			return new ListHeaderBinding2((ConstraintLayout) rootView, actionText, recyclerView, text);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The view is inflated unattached so the root itself is returned. Attaching then needs a
		// non-null parent.
		View root = inflater.inflate(ViewIds.listHeader, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
