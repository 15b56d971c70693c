/*
 * Wraps the expandable form layout, giving typed access to its header texts, card, checkbox,
 * expandable section, icon, input, label, list, counter and footer. inflate inflates
 * ViewIds.expandableForm and passes the result to bind. bind checks twelve required children one
 * after another and builds the binding only when all are present. The first absent child stops the
 * search and is reported in a NullPointerException, so callers never receive a binding with null
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.input.DcaDefaultInput;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

/**
 * Every field is final and set once in the private constructor; instances come only from bind.
 */
public final class ExpandableFormBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * Bound to the view with ID ResourceIds.headerAction.
     */
    public final DcaActionTextView headerText;

    /**
     * Bound to the view with ID ResourceIds.secondaryAction.
     */
    public final DcaActionTextView subtitleText;

    public final MaterialCardView cardView;

    public final MaterialCheckBox selectCheckBox;

    public final ConstraintLayout detailsContainer;

    public final DcaExpandableLayout expandableSection;

    public final DcaImageView iconImage;

    public final DcaDefaultInput inputField;

    public final DcaTextView labelText;

    public final RecyclerView itemList;

    /**
     * Bound to the view with ID ResourceIds.titleText.
     */
    public final DcaTextView counterText;

    /**
     * Bound to the view with ID ResourceIds.bottomContainer.
     */
    public final ConstraintLayout footerContainer;

    /**
     * Takes the root first, then the twelve children in the same order bind looks them up; all are
     * non-null by the time it runs.
     */
    private ExpandableFormBinding(
            ConstraintLayout root,
            DcaActionTextView headerText,
            DcaActionTextView subtitleText,
            MaterialCardView cardView,
            MaterialCheckBox selectCheckBox,
            ConstraintLayout detailsContainer,
            DcaExpandableLayout expandableSection,
            DcaImageView iconImage,
            DcaDefaultInput inputField,
            DcaTextView labelText,
            RecyclerView itemList,
            DcaTextView counterText,
            ConstraintLayout footerContainer) {
        this.root = root;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
        this.selectCheckBox = selectCheckBox;
        this.detailsContainer = detailsContainer;
        this.expandableSection = expandableSection;
        this.iconImage = iconImage;
        this.inputField = inputField;
        this.labelText = labelText;
        this.itemList = itemList;
        this.counterText = counterText;
        this.footerContainer = footerContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so the parent only shapes the root's layout parameters, then adds
     * the root when attachToParent is true, which needs a non-null parent. It returns bind's
     * result, so a layout lacking any required child fails here too.
     */
    public static ExpandableFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.expandableForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view, inflated here or elsewhere, as long as its descendants carry all twelve
     * IDs. Because the search order is fixed, the reported ID is always the earliest absent one in
     * that order.
     */
    public static ExpandableFormBinding bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported below.
        int id;
        // Each nested check sets id before its lookup. When a lookup returns null, control leaves
        // the nesting and reaches break with id naming that view.
        missingId: {
            id = ResourceIds.headerAction;
            DcaActionTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText != null) {
                id = ResourceIds.secondaryAction;
                DcaActionTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.cardView;
                    MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        id = ResourceIds.selectCheckBox;
                        MaterialCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
                        if (selectCheckBox != null) {
                            id = ResourceIds.detailsContainer;
                            ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
                            if (detailsContainer != null) {
                                id = ResourceIds.expandableSection;
                                DcaExpandableLayout expandableSection = ViewBindings.findChildViewById(rootView, id);
                                if (expandableSection != null) {
                                    id = ResourceIds.iconImage;
                                    DcaImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                        id = ResourceIds.inputField;
                                        DcaDefaultInput inputField = ViewBindings.findChildViewById(rootView, id);
                                        if (inputField != null) {
                                            id = ResourceIds.labelText;
                                            DcaTextView labelText = ViewBindings.findChildViewById(rootView, id);
                                            if (labelText != null) {
                                                id = ResourceIds.itemList;
                                                RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                                                if (itemList != null) {
                                                    id = ResourceIds.titleText;
                                                    DcaTextView counterText = ViewBindings.findChildViewById(rootView, id);
                                                    if (counterText != null) {
                                                        id = ResourceIds.bottomContainer;
                                                        ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerContainer != null) {
                                                          // The ConstraintLayout cast runs only after all
                                                          // twelve lookups succeed, so a root of another type
                                                          // throws ClassCastException instead of the
                                                          // missing-view error.
                                                          return new ExpandableFormBinding((ConstraintLayout) rootView, headerText, subtitleText, cardView, selectCheckBox, detailsContainer, expandableSection, iconImage, inputField, labelText, itemList, counterText, footerContainer);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if the first nine lookups succeed and itemList is absent, id is
        // ResourceIds.itemList. The message then reads "Missing required view with ID: " followed
        // by that resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
