/*
 * Wraps the button panel layout, exposing its root ConstraintLayout and five child views as typed
 * fields. inflate creates the view tree and hands it to bind. bind looks up each child by id in a
 * fixed order and builds the object only when all five are found. A failed lookup ends bind with a
 * NullPointerException naming the first missing id, so every binding it returns has all five child
 * references non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final DcaButton primaryButton;

    @NonNull
    public final DcaButton secondaryButton;

    @NonNull
    public final DcaImageView icon;

    @NonNull
    public final DcaTextView title;

    @NonNull
    public final DcaTextView subtitle;

    private ButtonPanelBinding(@NonNull ConstraintLayout root, @NonNull DcaButton primaryButton,
            @NonNull DcaButton secondaryButton, @NonNull DcaImageView icon,
            @NonNull DcaTextView title, @NonNull DcaTextView subtitle) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToParent false, so a non-null parent supplies layout params without the
     * root being added, and then adds the root itself. When attachToParent is true, parent must be
     * non-null because addView is called on it.
     */
    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.buttonPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Lookups run in field order, so the error names the first gap. With both secondaryButton
        // and titleText missing, id stops at ViewIds.secondaryButton and the later checks never
        // run.
        missingId: {
            id = ViewIds.primaryButton;
            DcaButton primaryButton = (DcaButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            DcaButton secondaryButton = (DcaButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            DcaImageView icon = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            DcaTextView title = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            DcaTextView subtitle = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other root type makes this cast throw
            // ClassCastException.
            return new ButtonPanelBinding((ConstraintLayout) rootView, primaryButton,
                    secondaryButton, icon, title, subtitle);
        }
        // getResourceName turns the numeric id back into its resource name for the message. It
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
