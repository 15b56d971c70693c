/*
 * Gives typed access to ten views of the image grid layout: three images, an action button, two
 * layouts and four texts under a ConstraintLayout root. inflate creates the tree from
 * ViewIds.imageGrid and passes it to bind. bind checks each child in order and constructs the
 * binding only after every lookup succeeds. Fields are final and assigned once, so an instance
 * always refers to the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.res.ResourceIds;
import app.res.ViewIds;

// Привязка представлений разметки; если обязательного представления нет,
// бросается NullPointerException с именем его ресурса.
public final class ImageGridBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts to ConstraintLayout, so the top element of the layout has to
     * match.
     */
    private final ConstraintLayout rootView;

    public final DcaImageView firstImage;
    public final DcaImageView secondImage;
    public final DcaImageView thirdImage;
    public final DcaButton actionButton;
    /**
     * A nested ConstraintLayout found by ResourceIds.contentLayout, separate from the root.
     */
    public final ConstraintLayout contentLayout;
    public final LinearLayout footerLayout;
    /**
     * Filled from the view with ResourceIds.labelText and passed as the last constructor argument.
     */
    public final DcaTextView priceText;
    public final DcaTextView titleText;
    public final DcaTextView subtitleText;
    public final DcaTextView detailText;

    /**
     * Parameters follow the lookup order in bind, not the field order. With three DcaImageView and
     * four DcaTextView parameters, a swapped argument in the call still compiles and binds the
     * wrong view.
     */
    private ImageGridBinding(
            ConstraintLayout rootView,
            DcaButton actionButton,
            DcaImageView firstImage,
            DcaImageView secondImage,
            DcaImageView thirdImage,
            ConstraintLayout contentLayout,
            LinearLayout footerLayout,
            DcaTextView titleText,
            DcaTextView subtitleText,
            DcaTextView detailText,
            DcaTextView priceText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.priceText = priceText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only provides layout params during inflation. The view is added manually when
     * attachToParent is true, and bind then runs on the already attached root.
     */
    public static ImageGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.imageGrid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: actionButton, the three images, contentLayout, footerLayout, then
     * the four texts. The first null ends the search and leaves id pointing at that view.
     */
    public static ImageGridBinding bind(View rootView) {
        int id = ResourceIds.actionButton;
        DcaButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ResourceIds.firstImage;
            DcaImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage != null) {
                id = ResourceIds.secondImage;
                DcaImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                if (secondImage != null) {
                    id = ResourceIds.thirdImage;
                    DcaImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
                    if (thirdImage != null) {
                        id = ResourceIds.contentLayout;
                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = ResourceIds.footerLayout;
                            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                            if (footerLayout != null) {
                                id = ResourceIds.titleText;
                                DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ResourceIds.subtitleText;
                                    DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = ResourceIds.detailText;
                                        DcaTextView detailText = ViewBindings.findChildViewById(rootView, id);
                                        if (detailText != null) {
                                            id = ResourceIds.labelText;
                                            DcaTextView priceText = ViewBindings.findChildViewById(rootView, id);
                                            if (priceText != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // ConstraintLayout cast throws ClassCastException
                                                // for a root of another type.
                                                return new ImageGridBinding(
                                                        (ConstraintLayout) rootView,
                                                        actionButton,
                                                        firstImage,
                                                        secondImage,
                                                        thirdImage,
                                                        contentLayout,
                                                        footerLayout,
                                                        titleText,
                                                        subtitleText,
                                                        detailText,
                                                        priceText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: the first two images are found but thirdImage is not. id is then
        // ResourceIds.thirdImage and the message names that resource, while the six later lookups,
        // including the price text, are never done.
        String missedId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missedId));
    }
}
