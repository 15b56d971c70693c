/*
 * Wraps a layout whose ConstraintLayout root holds a single DcaCardViewList and exposes that list
 * as a field. inflate creates the tree and delegates to bind. bind requires the list to be a
 * descendant of the root and throws a NullPointerException carrying its resource name if it is
 * absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.list.grid.DcaCardViewList;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class CardListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaCardViewList cardList;

    private CardListBinding(

            @NonNull ConstraintLayout rootView,
            @NonNull DcaCardViewList cardList) {
        this.rootView = rootView;
        this.cardList = cardList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIdConstants.cardListLayout, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            id = MenuIds.cardList;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when no descendant carries the id.
            DcaCardViewList cardList = ViewBindings.findChildViewById(rootView, id);
            if (cardList == null) {
                break missingId;
            }

            return new CardListBinding((ConstraintLayout) rootView, cardList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
