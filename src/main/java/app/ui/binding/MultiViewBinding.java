/*
 * Collects the views of the ViewIds.multiView layout: under a LinearLayout root sit an item
 * ConstraintLayout, an image, two decorators and two text views. inflate creates the tree and
 * calls bind, which resolves all six children by resource ID in a fixed order. bind returns only
 * when every lookup succeeds, so no field of a returned binding is null. Otherwise it throws a
 * NullPointerException naming the first ID that was not found.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class MultiViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final DcaViewDecorator firstDecorator;

    @NonNull
    public final DcaViewDecorator secondDecorator;

    @NonNull
    public final DcaTextView firstText;

    @NonNull
    public final DcaTextView secondText;

    private MultiViewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull DcaImageView image, @NonNull DcaViewDecorator firstDecorator,
            @NonNull DcaViewDecorator secondDecorator, @NonNull DcaTextView firstText,
            @NonNull DcaTextView secondText) {
        this.rootView = rootView;
        this.layout = layout;
        this.image = image;
        this.firstDecorator = firstDecorator;
        this.secondDecorator = secondDecorator;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters during inflation, but the view is attached to it
        // only when attachToParent is true, and that case requires a non-null parent.
        View root = inflater.inflate(ViewIds.multiView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static MultiViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Lookups run in the order itemLayout, itemImage, firstDecorator, secondDecorator,
            // itemText, noteText. id is reassigned before each, so it names the view that failed.
            id = ResourceIds.itemLayout;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ResourceIds.itemImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.firstDecorator;
            DcaViewDecorator firstDecorator = ViewBindings.findChildViewById(rootView, id);
            if (firstDecorator == null) {
                break missingId;
            }

            // The two decorators are distinct views with separate IDs; swapping these IDs would
            // swap which decorator each field controls.
            id = ResourceIds.secondDecorator;
            DcaViewDecorator secondDecorator = ViewBindings.findChildViewById(rootView, id);
            if (secondDecorator == null) {
                break missingId;
            }

            id = ResourceIds.itemText;
            DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // secondText is bound to the noteText ID, and firstText above to itemText.
            id = ResourceIds.noteText;
            DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // ClassCastException is thrown here if the layout's root is not a LinearLayout.
            return new MultiViewBinding((LinearLayout) rootView, layout, image, firstDecorator,
                    secondDecorator, firstText, secondText);
        }
        // For example, if itemImage is absent, the block breaks after the second lookup with id
        // equal to ResourceIds.itemImage, and the message carries that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
