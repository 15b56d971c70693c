/*
 * Binds a layout whose ConstraintLayout root holds a toolbar, a SwipeRefreshLayout and a WebView.
 * inflate builds the tree, attaches it to parent only when asked, and passes the root to bind.
 * bind finds the three views in order and returns a binding, or throws a NullPointerException
 * naming the first id not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.framework.view.toolbar.DcaDefaultToolbar;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class WebViewRefreshBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaDefaultToolbar toolbar;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final WebView webView;

    private WebViewRefreshBinding(

            @NonNull ConstraintLayout rootView, @NonNull DcaDefaultToolbar toolbar,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers without a container, this gives no parent layout parameters and no
        // attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIdConstants.webViewRefreshLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewRefreshBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            // Lookup order is toolbar, refresh layout, web view; with only the web view absent,
            // the first two succeed and the message names the webView id.
            id = MenuIds.toolbar;
            DcaDefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The refresh layout and the web view are each found under the root by id alone, so
            // nothing here requires the web view to be inside the refresh layout.
            id = MenuIds.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = MenuIds.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, the type getRoot returns.
            return new WebViewRefreshBinding((ConstraintLayout) rootView, toolbar, refreshLayout, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
