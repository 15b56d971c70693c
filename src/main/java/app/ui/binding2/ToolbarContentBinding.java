/*
 * Binds a layout whose ConstraintLayout root also serves as the content layout and contains a
 * toolbar and a FrameLayout container. Both inflate forms lead to bind, the one-argument form with
 * a null parent and no attaching. bind takes the content layout from the root directly, then finds
 * the toolbar and the container, and throws naming the first one absent.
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

public final class ToolbarContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DcaDefaultToolbar toolbar;

    @NonNull
    public final FrameLayout frameContainer;

    private ToolbarContentBinding(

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
    public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; the addView below performs the attach when
        // asked.
        View root = inflater.inflate(LayoutIdConstants.toolbarContentLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            // The root is taken as the content layout by cast because findChildViewById never
            // matches the root itself; this step cannot fail with an absent id.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            // The toolbar is searched before the container, so when both are absent the message
            // names the toolbar id.
            id = MenuIds.toolbar;
            DcaDefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = MenuIds.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // rootView and contentLayout are passed as the same object, so getRoot and
            // contentLayout return one view.
            return new ToolbarContentBinding((ConstraintLayout) rootView, contentLayout, toolbar, frameContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
