/*
 * Binds a vertical-or-horizontal LinearLayout holding two RecyclerViews and two DcaTextViews,
 * presumably a heading text for each list. inflate builds the tree and defers to bind. bind looks
 * up both lists first and then both texts, stopping at the first absent id and naming it in a
 * NullPointerException. The root must be a LinearLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class DualListBinding implements ViewBinding {
	@NonNull
	private final LinearLayout root;

	/**
	 * recyclerFirst and recyclerSecond share a type, and only their ids in bind decide which is
	 * which. The same holds for textFirst and textSecond.
	 */
	@NonNull
	public final RecyclerView recyclerFirst;

	@NonNull
	public final RecyclerView recyclerSecond;

	@NonNull
	public final DcaTextView textFirst;

	@NonNull
	public final DcaTextView textSecond;

	/**
	 * Parameter order is lists first, then texts, matching the lookup order in bind. A swap
	 * between same-typed arguments compiles without complaint.
	 */
	private DualListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerFirst,
			@NonNull RecyclerView recyclerSecond, @NonNull DcaTextView textFirst,
			@NonNull DcaTextView textSecond) {
		this.root = root;
		this.recyclerFirst = recyclerFirst;
		this.recyclerSecond = recyclerSecond;
		this.textFirst = textFirst;
		this.textSecond = textSecond;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static DualListBinding bind(@NonNull View rootView) {
		// id always holds the id being searched, so the exception names the first absent view. For
		// example, if secondList is absent, firstText and secondText are never looked up.
		int id;
		missingId: {
			id = ResourceIds.firstList;
			// findChildViewById searches below rootView, not rootView itself. It returns null for
			// a non-ViewGroup root, which here is reported as an absent firstList.
			RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
			if (recyclerFirst == null) {
				break missingId;
			}

			id = ResourceIds.secondList;
			RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
			if (recyclerSecond == null) {
				break missingId;
			}

			id = ResourceIds.firstText;
			DcaTextView textFirst = ViewBindings.findChildViewById(rootView, id);
			if (textFirst == null) {
				break missingId;
			}

			id = ResourceIds.secondText;
			DcaTextView textSecond = ViewBindings.findChildViewById(rootView, id);
			if (textSecond == null) {
				break missingId;
			}

			// A root that is not a LinearLayout throws ClassCastException here, after every lookup
			// has passed.
			return new DualListBinding((LinearLayout) rootView, recyclerFirst, recyclerSecond,
					textFirst, textSecond);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static DualListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot false returns the inflated root, not parent. The separate addView needs a
		// non-null parent whenever attachToParent is true.
		View root = inflater.inflate(ViewIds.dualList, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
