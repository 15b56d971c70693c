/*
 * Binds a layout whose DrawerLayout root holds a content ConstraintLayout, a toolbar, a
 * FrameLayout container and a navigation drawer. inflate builds the tree, attaches it when asked,
 * and passes the root to bind. bind resolves the children in a fixed order and returns a binding
 * with every field set, or throws naming the first id it could not find. The root is exposed
 * twice, through getRoot and as drawerContent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.framework.view.toolbar.DcaDefaultToolbar;
import com.ralralor.dca.uipack.components.navigation.drawer.DcaNavigationDrawer;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class NavigationDrawerBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DcaDefaultToolbar toolbar;

    @NonNull
    public final DrawerLayout drawerContent;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final DcaNavigationDrawer navigationDrawer;

    private NavigationDrawerBinding(

            @NonNull DrawerLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull DcaDefaultToolbar toolbar, @NonNull DrawerLayout drawerContent,
            @NonNull FrameLayout frameContainer,
            @NonNull DcaNavigationDrawer navigationDrawer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.drawerContent = drawerContent;
        this.frameContainer = frameContainer;
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers with no parent: the root is inflated without parent layout
        // parameters and never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIdConstants.navigationDrawerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationDrawerBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            // Lookups run content layout, toolbar, frame container, navigation drawer; when
            // several are absent, the error reports whichever comes first in this order.
            id = MenuIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = MenuIds.toolbar;
            DcaDefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // drawerContent is the root itself, so it is taken by cast between lookups rather than
            // searched; id still holds the toolbar id here, but it is overwritten before the next
            // break can use it.
            DrawerLayout drawerContent = (DrawerLayout) rootView;
            id = MenuIds.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = MenuIds.navigationDrawer;
            // The drawer is searched among the root's descendants, so it may sit at any depth, and
            // if the id repeats the first match in child order is used.
            DcaNavigationDrawer navigationDrawer = ViewBindings.findChildViewById(rootView, id);
            if (navigationDrawer == null) {
                break missingId;
            }

            return new NavigationDrawerBinding((DrawerLayout) rootView, contentLayout, toolbar, drawerContent,
                    frameContainer, navigationDrawer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
