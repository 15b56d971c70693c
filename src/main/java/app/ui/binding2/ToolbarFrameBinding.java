/*
 * Binds a layout whose ConstraintLayout root is exposed both through getRoot and as contentLayout,
 * and which contains a toolbar and a FrameLayout container. inflate, with or without a parent,
 * builds the tree and hands its root to bind. bind resolves the toolbar, then the container, and
 * throws a NullPointerException with the resource name of the first one not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.framework.view.toolbar.DcaDefaultToolbar;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class ToolbarFrameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DcaDefaultToolbar toolbar;

    @NonNull
    public final FrameLayout frameContainer;

    private ToolbarFrameBinding(

            @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull DcaDefaultToolbar toolbar, @NonNull FrameLayout frameContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards a null parent and false, so the root is built without parent layout parameters
        // and addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarFrameBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIdConstants.toolbarFrameLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarFrameBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            // No lookup is needed for the content layout since it is the root; only the cast can
            // fail here, on a root of another type.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = MenuIds.toolbar;
            DcaDefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when the toolbar was found; if the container is then absent, id now
            // holds the container's id for the message.
            id = MenuIds.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            return new ToolbarFrameBinding((ConstraintLayout) rootView, contentLayout, toolbar, frameContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
