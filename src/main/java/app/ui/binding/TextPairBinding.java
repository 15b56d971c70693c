/*
 * Binds a LinearLayout holding two text views. inflate builds the tree and passes it to bind. bind
 * checks the first text and then the second, and returns a binding only when both exist; otherwise
 * it throws NullPointerException naming the missing id.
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

public final class TextPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final DcaTextView first;

    @NonNull
    public final DcaTextView second;

    private TextPairBinding(@NonNull LinearLayout root, @NonNull DcaTextView first,
            @NonNull DcaTextView second) {
        this.root = root;
        this.first = first;
        this.second = second;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while the view stays detached; it is added only when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIds.textPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.firstText;
            DcaTextView first = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            // Reached only when the first text exists, so if both are missing the message names
            // firstText.
            id = ViewIds.secondText;
            DcaTextView second = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            // The root must be a LinearLayout here; another root type throws ClassCastException.
            return new TextPairBinding((LinearLayout) rootView, first, second);
        }
        // The id left from the last attempted lookup becomes the resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
