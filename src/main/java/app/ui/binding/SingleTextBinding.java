/*
 * Binds a ConstraintLayout layout with one text view. inflate creates it from ViewIds.singleText,
 * and bind finds ResourceIds.messageText, returning a binding only when that view exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;

// Привязка представлений разметки; если обязательного представления нет,
// бросается NullPointerException с именем его ресурса.
public final class SingleTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DcaTextView messageText;

    private SingleTextBinding(ConstraintLayout rootView, DcaTextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view is attached to parent only when attachToParent is true, and before bind runs, so it
     * stays attached even if the lookup fails.
     */
    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SingleTextBinding bind(View rootView) {
        int id = ResourceIds.messageText;
        DcaTextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText != null) {
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new SingleTextBinding((ConstraintLayout) rootView, messageText);
        }

        // Reached only when messageText is absent, so the message always names that ID.
        String missedId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missedId));
    }
}
