/*
 * Binds a layout with a RelativeLayout root holding a progress bar, an empty-state component and
 * an offer list. inflate creates the tree from its layout id and passes the root to bind. bind
 * finds the three children in order and returns a binding, or throws a NullPointerException with
 * the resource name of the first one absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.emptyState.DcaEmptyStateComponent;
import com.ralralor.dca.uipack.components.list.vertical.offer.DcaOfferList;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class OfferListScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DcaProgressBar progressBar;

    @NonNull
    public final DcaEmptyStateComponent emptyState;

    @NonNull
    public final DcaOfferList offerList;

    private OfferListScreenBinding(

            @NonNull RelativeLayout rootView, @NonNull DcaProgressBar progressBar,
            @NonNull DcaEmptyStateComponent emptyState, @NonNull DcaOfferList offerList) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.emptyState = emptyState;
        this.offerList = offerList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly after inflating.
        View root = inflater.inflate(LayoutIdConstants.offerListScreenLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferListScreenBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            // Lookups go progress bar, empty state, offer list; if only the offer list is absent,
            // the first two succeed and the message names the offerList id.
            id = MenuIds.progressBar;
            DcaProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = MenuIds.emptyState;
            DcaEmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = MenuIds.offerList;
            DcaOfferList offerList = ViewBindings.findChildViewById(rootView, id);
            if (offerList == null) {
                break missingId;
            }

            // getRoot returns a RelativeLayout, so the layout's root must be one; another root
            // type fails at this cast.
            return new OfferListScreenBinding((RelativeLayout) rootView, progressBar, emptyState, offerList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
