/*
 * Binds the tag_row layout: a ConstraintLayout root with tag_list, description_text and title_text
 * below it. inflate builds the tree unattached and hands it to bind. bind finds the three views in
 * that order and throws on the first missing one, so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class TagRowBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final DcaTagList tagList;

    public final DcaTextView descriptionText;

    public final DcaTextView titleText;

    private TagRowBinding(ConstraintLayout rootView, DcaTagList tagList,
            DcaTextView descriptionText, DcaTextView titleText) {
        this.rootView = rootView;
        this.tagList = tagList;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TagRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a non-null parent only provides layout params, and the
        // addView below throws NullPointerException if asked to attach to a null parent.
        View root = inflater.inflate(R.layout.tag_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TagRowBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tag_list;
            // The result is cast to DcaTagList on assignment; a view of another class at this id
            // throws ClassCastException.
            DcaTagList tagList = ViewBindings.findChildViewById(rootView, id);
            if (tagList == null) {
                break missingId;
            }

            id = R.id.description_text;
            // description_text is checked before title_text, so if both are absent the error names
            // description_text.
            DcaTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.title_text;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new TagRowBinding((ConstraintLayout) rootView, tagList, descriptionText,
                    titleText);
        }
        // id holds the failing lookup, shown as package:id/entry, e.g. ending in id/tag_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
