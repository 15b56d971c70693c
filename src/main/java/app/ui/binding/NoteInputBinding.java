/*
 * Binds the ViewIds.noteInputRow layout, a ConstraintLayout holding an image, a note input and a
 * label text, to final typed fields. inflate builds the row and passes its root to bind, which
 * resolves the three children by ID in a fixed order. Either all three are found and a binding is
 * returned, or a NullPointerException names the first missing ID.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.input.DcaNoteInput;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class NoteInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final DcaNoteInput noteInput;

    @NonNull
    public final DcaTextView text;

    private NoteInputBinding(@NonNull ConstraintLayout rootView, @NonNull DcaImageView image,
            @NonNull DcaNoteInput noteInput, @NonNull DcaTextView text) {
        this.rootView = rootView;
        this.image = image;
        this.noteInput = noteInput;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the returned view as the row root.
        // addView attaches it only on request and fails on a null parent.
        View root = inflater.inflate(ViewIds.noteInputRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static NoteInputBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // image, noteInput and text are looked up from noteImage, noteInput and noteLabelText
            // respectively; the first null jumps out of the block.
            id = ResourceIds.noteImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.noteInput;
            DcaNoteInput noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = ResourceIds.noteLabelText;
            DcaTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new NoteInputBinding((ConstraintLayout) rootView, image, noteInput, text);
        }
        // id still holds the ID whose lookup returned null, which getResourceName renders as a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
