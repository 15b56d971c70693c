/*
 * Binds the decorated item layout, whose root ConstraintLayout is exposed twice, as getRoot and as
 * content, next to a decorator, an image, a title and a subtitle. bind casts the root first, then
 * checks the four children in order. The object is built only when all are present; otherwise a
 * NullPointerException names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DecoratedItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Same object as root: bind passes the cast rootView for both.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final DcaViewDecorator decorator;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final DcaTextView title;

    @NonNull
    public final DcaTextView subtitle;

    private DecoratedItemBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout content, @NonNull DcaViewDecorator decorator,
            @NonNull DcaImageView image, @NonNull DcaTextView title,
            @NonNull DcaTextView subtitle) {
        this.root = root;
        this.content = content;
        this.decorator = decorator;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DecoratedItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand only when attachToParent is true, so parent
        // still supplies layout params in the false case.
        View root = inflater.inflate(ResourceIds.decoratedItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DecoratedItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when every child exists.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = ViewIds.itemDecorator;
            DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            // Ids such as itemImage and titleText are shared with other item layouts; each lookup
            // only searches below this rootView.
            id = ViewIds.itemImage;
            DcaImageView image = (DcaImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            DcaTextView title = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            DcaTextView subtitle = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new DecoratedItemBinding(content, content, decorator, image, title, subtitle);
        }
        // Example: a layout lacking only the subtitle passes three checks and leaves id at
        // ViewIds.subtitleText, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
