/*
 * Binds the detail screen layout: a ConstraintLayout root, also exposed as content, with five
 * icons, four row containers and nine labels. inflate builds the tree and passes it to bind. bind
 * casts the root, then runs eighteen id lookups in a fixed order: icons first, then rows, then
 * labels. Only when all eighteen succeed is the binding built, so every field it exposes is
 * non-null. The first missing id ends bind with a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Refers to the same ConstraintLayout as root; both come from the one cast of rootView in
     * bind.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final DcaImageView icon1;

    @NonNull
    public final DcaImageView icon2;

    @NonNull
    public final DcaImageView icon3;

    @NonNull
    public final DcaImageView icon4;

    @NonNull
    public final DcaImageView icon5;

    /**
     * Row containers are themselves ConstraintLayouts. Lookups for icons and labels start at
     * rootView rather than at a row, so they are found wherever they sit in the tree.
     */
    @NonNull
    public final ConstraintLayout row1;

    @NonNull
    public final ConstraintLayout row2;

    @NonNull
    public final ConstraintLayout row3;

    @NonNull
    public final ConstraintLayout row4;

    /**
     * The nine labels follow the rows in the lookup order, label1 through label9 matching
     * detailLabel1 through detailLabel9.
     */
    @NonNull
    public final DcaTextView label1;

    @NonNull
    public final DcaTextView label2;

    @NonNull
    public final DcaTextView label3;

    @NonNull
    public final DcaTextView label4;

    @NonNull
    public final DcaTextView label5;

    @NonNull
    public final DcaTextView label6;

    @NonNull
    public final DcaTextView label7;

    @NonNull
    public final DcaTextView label8;

    @NonNull
    public final DcaTextView label9;

    /**
     * Takes twenty views in field order, and root and content receive the same object. Adding a
     * view means a new field, a new parameter here, a lookup in bind and a matching argument in
     * the call at the end of bind, all in the same position.
     */
    private DetailScreenBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout content, @NonNull DcaImageView icon1,
            @NonNull DcaImageView icon2, @NonNull DcaImageView icon3, @NonNull DcaImageView icon4,
            @NonNull DcaImageView icon5, @NonNull ConstraintLayout row1,
            @NonNull ConstraintLayout row2, @NonNull ConstraintLayout row3,
            @NonNull ConstraintLayout row4, @NonNull DcaTextView label1,
            @NonNull DcaTextView label2, @NonNull DcaTextView label3, @NonNull DcaTextView label4,
            @NonNull DcaTextView label5, @NonNull DcaTextView label6, @NonNull DcaTextView label7,
            @NonNull DcaTextView label8, @NonNull DcaTextView label9) {
        this.root = root;
        this.content = content;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params while the caller
        // decides about attaching; addView runs only for true.
        View root = inflater.inflate(ResourceIds.detailScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Cast before the lookups: a root that is not a ConstraintLayout fails here with
            // ClassCastException before any child is checked.
            ConstraintLayout content = (ConstraintLayout) rootView;

            // Each lookup result is also cast to its field type. A child with the right id but a
            // different view class throws ClassCastException rather than the missing-view error.
            id = ViewIds.detailIcon1;
            DcaImageView icon1 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = ViewIds.detailIcon2;
            DcaImageView icon2 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ViewIds.detailIcon3;
            DcaImageView icon3 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = ViewIds.detailIcon4;
            DcaImageView icon4 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = ViewIds.detailIcon5;
            DcaImageView icon5 = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            // Row lookups follow the five icons; the check order decides which id is reported when
            // several are absent.
            id = ViewIds.detailRow1;
            ConstraintLayout row1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = ViewIds.detailRow2;
            ConstraintLayout row2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = ViewIds.detailRow3;
            ConstraintLayout row3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = ViewIds.detailRow4;
            ConstraintLayout row4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }

            // Example: if both detailRow3 and detailLabel2 are missing, id stops at
            // ViewIds.detailRow3 and no label is looked up, so only the row is named.
            id = ViewIds.detailLabel1;
            DcaTextView label1 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel2;
            DcaTextView label2 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel3;
            DcaTextView label3 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel4;
            DcaTextView label4 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel5;
            DcaTextView label5 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel6;
            DcaTextView label6 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel7;
            DcaTextView label7 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel8;
            DcaTextView label8 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            id = ViewIds.detailLabel9;
            DcaTextView label9 = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (label9 == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups return non-null. content is passed twice,
            // once for root and once for the content field.
            return new DetailScreenBinding(content, content, icon1, icon2, icon3, icon4, icon5, row1, row2, row3, row4, label1, label2, label3, label4, label5, label6, label7, label8, label9);
        }
        // Builds the message from the resource name of whichever id was being checked when the
        // block was left. An id unknown to the resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
