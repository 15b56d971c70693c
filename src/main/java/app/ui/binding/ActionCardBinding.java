/*
 * Binds an action card layout to typed fields for its eight required child views. bind looks each
 * child up by resource id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. inflate creates the layout from ViewIds.actionCard, can
 * attach it to a parent, and then hands the new tree to bind. The resulting object only holds
 * references; it never changes the views it finds.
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

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class ActionCardBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. It is the view passed to bind, cast to
     * ConstraintLayout, so it is the same object a caller already holds.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final DcaActionTextView actionText;
    @NonNull
    public final DcaImageView icon;
    @NonNull
    public final DcaButton actionButton;
    @NonNull
    public final DcaViewDecorator viewDecorator;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final DcaImageView banner;
    @NonNull
    public final DcaTextView title;
    @NonNull
    public final DcaTextView subtitle;

    /**
     * Private, so bind is the only way to build an instance, and every field it receives has
     * already been checked for null.
     */
    private ActionCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DcaActionTextView actionText,
            @NonNull DcaImageView icon,
            @NonNull DcaButton actionButton,
            @NonNull DcaViewDecorator viewDecorator,
            @NonNull ConstraintLayout content,
            @NonNull DcaImageView banner,
            @NonNull DcaTextView title,
            @NonNull DcaTextView subtitle
    ) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.icon = icon;
        this.actionButton = actionButton;
        this.viewDecorator = viewDecorator;
        this.content = content;
        this.banner = banner;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ActionCardBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so when the chain breaks it still holds the id
        // that failed. For example, if actionText and the icon are found but
        // ResourceIds.actionButton is not, the message names actionButton and the later five ids
        // are never searched.
        int id = ResourceIds.actionText;
        // findChildViewById searches the views under rootView, not rootView itself. The generic
        // result is cast on assignment, so a child with this id but of another class fails with
        // ClassCastException rather than the missing-view message.
        DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
        if (actionText != null) {
            id = ResourceIds.actionIcon;
            DcaImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ResourceIds.actionButton;
                DcaButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ResourceIds.viewDecorator;
                    DcaViewDecorator viewDecorator = ViewBindings.findChildViewById(rootView, id);
                    if (viewDecorator != null) {
                        id = ResourceIds.actionContent;
                        ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
                        if (content != null) {
                            id = ResourceIds.image;
                            // The banner is found through the generic ResourceIds.image id, which
                            // other bindings here also use for their own image views.
                            DcaImageView banner = ViewBindings.findChildViewById(rootView, id);
                            if (banner != null) {
                                id = ResourceIds.actionTitle;
                                DcaTextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    id = ResourceIds.subtitle;
                                    DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitle != null) {
                                        // The cast runs only after all eight children are found. A
                                        // root that is not a ConstraintLayout then throws
                                        // ClassCastException.
                                        return new ActionCardBinding((ConstraintLayout) rootView, actionText, icon, actionButton, viewDecorator, content, banner, title, subtitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first required child that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static ActionCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToParent false lets parent supply layout params for the root
        // without adding it, so attaching stays under this method's control.
        View root = inflater.inflate(ViewIds.actionCard, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the optional addView, so a layout missing a child throws only after the
        // root has already joined parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
