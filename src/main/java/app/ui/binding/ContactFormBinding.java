/*
 * Gives typed access to fourteen child views of the contact form layout and its ConstraintLayout
 * root, so callers can reach the inputs, images and texts without looking them up. inflate builds
 * the view tree from ViewIds.contactForm and passes it to bind. bind looks up each child in a
 * fixed order and calls the private constructor only after all fourteen lookups return non-null.
 * Every field is final and is set once in the constructor, so one instance always refers to the
 * same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.input.DcaEmailInput;
import com.ralralor.dca.uipack.components.input.DcaFirstNameInput;
import com.ralralor.dca.uipack.components.input.DcaLastNameInput;
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

// Привязка представлений разметки; если обязательного представления нет,
// бросается NullPointerException с именем его ресурса.
public final class ContactFormBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout, so the top element of
     * the layout must be of that type.
     */
    private final ConstraintLayout rootView;

    public final DcaActionTextView actionText;
    public final DcaEmailInput emailInput;
    public final DcaFirstNameInput firstNameInput;
    public final DcaLastNameInput lastNameInput;
    public final DcaPhoneNumberInput phoneInput;
    /**
     * Looked up by ResourceIds.headerContainer, not by an ID that matches the field name.
     */
    public final RelativeLayout container;
    public final DcaDefaultForm form;
    public final DcaViewDecorator decorator;
    public final DcaExpandableLayout expandableLayout;
    /**
     * Filled from the view with ResourceIds.captionText.
     */
    public final DcaTextView errorText;
    public final DcaImageView footerImage;
    public final DcaImageView headerImage;
    public final DcaTextView noteText;
    public final DcaTextView titleText;

    /**
     * Parameter order differs from field declaration order. headerImage and footerImage share a
     * type, as do titleText, noteText and errorText, so the compiler will not catch a swapped
     * argument in the call from bind; keep both lists aligned.
     */
    private ContactFormBinding(
            ConstraintLayout rootView,
            DcaActionTextView actionText,
            DcaImageView headerImage,
            RelativeLayout container,
            DcaViewDecorator decorator,
            DcaExpandableLayout expandableLayout,
            DcaDefaultForm form,
            DcaEmailInput emailInput,
            DcaFirstNameInput firstNameInput,
            DcaLastNameInput lastNameInput,
            DcaPhoneNumberInput phoneInput,
            DcaImageView footerImage,
            DcaTextView titleText,
            DcaTextView noteText,
            DcaTextView errorText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.headerImage = headerImage;
        this.container = container;
        this.decorator = decorator;
        this.expandableLayout = expandableLayout;
        this.form = form;
        this.emailInput = emailInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.phoneInput = phoneInput;
        this.footerImage = footerImage;
        this.titleText = titleText;
        this.noteText = noteText;
        this.errorText = errorText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation passes attachToRoot as false, so the parent only supplies layout params. When
     * attachToParent is true the view is then added manually; a null parent in that case fails on
     * addView with a NullPointerException.
     */
    public static ContactFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.contactForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child still throws even though the root is already
        // attached to parent.
        return bind(root);
    }

    /**
     * Each lookup sits inside the previous null check, so the search stops at the first missing
     * view and later IDs are never queried.
     */
    public static ContactFormBinding bind(View rootView) {
        // id is overwritten before every lookup, so when a check fails it still holds the ID that
        // returned null, and the error below reports exactly that view.
        int id = ResourceIds.actionText;
        DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
        if (actionText != null) {
            id = ResourceIds.headerImage;
            DcaImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null) {
                id = ResourceIds.headerContainer;
                RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = ResourceIds.decorator;
                    DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
                    if (decorator != null) {
                        id = ResourceIds.expandableLayout;
                        DcaExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
                        if (expandableLayout != null) {
                            id = ResourceIds.form;
                            DcaDefaultForm form = ViewBindings.findChildViewById(rootView, id);
                            if (form != null) {
                                id = ResourceIds.emailInput;
                                DcaEmailInput emailInput = ViewBindings.findChildViewById(rootView, id);
                                if (emailInput != null) {
                                    id = ResourceIds.firstNameInput;
                                    DcaFirstNameInput firstNameInput = ViewBindings.findChildViewById(rootView, id);
                                    if (firstNameInput != null) {
                                        id = ResourceIds.lastNameInput;
                                        DcaLastNameInput lastNameInput = ViewBindings.findChildViewById(rootView, id);
                                        if (lastNameInput != null) {
                                            id = ResourceIds.phoneInput;
                                            DcaPhoneNumberInput phoneInput = ViewBindings.findChildViewById(rootView, id);
                                            if (phoneInput != null) {
                                                id = ResourceIds.footerImage;
                                                DcaImageView footerImage = ViewBindings.findChildViewById(rootView, id);
                                                if (footerImage != null) {
                                                    id = ResourceIds.titleText;
                                                    DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleText != null) {
                                                        id = ResourceIds.noteText;
                                                        DcaTextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                        if (noteText != null) {
                                                            id = ResourceIds.captionText;
                                                            DcaTextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                            if (errorText != null) {
                                                                // Runs only after all fourteen children were found;
                                                                // the cast throws ClassCastException if rootView is
                                                                // not a ConstraintLayout.
                                                                return new ContactFormBinding(
                                                                        (ConstraintLayout) rootView,
                                                                        actionText,
                                                                        headerImage,
                                                                        container,
                                                                        decorator,
                                                                        expandableLayout,
                                                                        form,
                                                                        emailInput,
                                                                        firstNameInput,
                                                                        lastNameInput,
                                                                        phoneInput,
                                                                        footerImage,
                                                                        titleText,
                                                                        noteText,
                                                                        errorText);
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
                    }
                }
            }
        }

        // Reached only when some lookup returned null. Example: actionText and headerImage exist
        // but the headerContainer view is absent, so id equals ResourceIds.headerContainer here
        // and getResourceName yields its full package:type/entry name. An ID unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead.
        String missedId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missedId));
    }
}
