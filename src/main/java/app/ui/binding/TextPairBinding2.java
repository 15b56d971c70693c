/*
 * Binds the ViewIds.textPair layout, a LinearLayout with two text views, to final fields. inflate
 * builds the tree and calls bind, which looks up firstText and then secondText by ID. bind returns
 * a binding only when both exist; otherwise it throws a NullPointerException naming the missing
 * ID.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class TextPairBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DcaTextView firstText;

    @NonNull
    public final DcaTextView secondText;

    private TextPairBinding2(@NonNull LinearLayout rootView, @NonNull DcaTextView firstText,
            @NonNull DcaTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the layout parameters, but the view is attached only via addView
        // below, and only when attachToParent is true.
        View root = inflater.inflate(ViewIds.textPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static TextPairBinding2 bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // firstText is checked first, so when both views are absent the message names
            // firstText.
            id = ResourceIds.firstText;
            DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.secondText;
            DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The root has to be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException is thrown.
            return new TextPairBinding2((LinearLayout) rootView, firstText, secondText);
        }
        // getResourceName turns the numeric ID left in id into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
