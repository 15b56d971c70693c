/*
 * Gives typed access to the three text views of the ViewIds.threeText layout under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which resolves the texts
 * by ID in order. A missing ID makes bind throw a NullPointerException naming the first one, so a
 * returned binding never holds null.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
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

import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ThreeTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaTextView firstText;

    @NonNull
    public final DcaTextView secondText;

    @NonNull
    public final DcaTextView thirdText;

    private ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull DcaTextView firstText,
            @NonNull DcaTextView secondText, @NonNull DcaTextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the row's own root is returned. addView attaches it only
        // when asked and needs a non-null parent.
        View root = inflater.inflate(ViewIds.threeText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static ThreeTextBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Field names are positional: firstText is the titleText view, secondText the
            // priceText view and thirdText the noteText view.
            id = ResourceIds.titleText;
            DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.priceText;
            DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResourceIds.noteText;
            DcaTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new ThreeTextBinding((ConstraintLayout) rootView, firstText, secondText,
                    thirdText);
        }
        // For example, with titleText and priceText present but noteText absent, the third check
        // breaks and the message carries noteText's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
