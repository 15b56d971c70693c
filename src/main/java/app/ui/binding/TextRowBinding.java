/*
 * Binds a LinearLayout row that contains one text view. inflate builds the tree, and bind looks up
 * the text by id, returning a binding or throwing NullPointerException naming rowText when it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final DcaTextView text;

    private TextRowBinding(@NonNull LinearLayout root, @NonNull DcaTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only gives layout params; addView runs only when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIds.textRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.rowText;
            // With a single lookup, any missing-view error from this binding names
            // ViewIds.rowText. A view of another class under that id throws ClassCastException
            // instead.
            DcaTextView text = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new TextRowBinding((LinearLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
