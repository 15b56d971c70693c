/*
 * Gives typed access to a layout whose root view is itself a DcaDeliveryAddressPicker. inflate
 * builds the view from its layout, attaches it if asked, and passes it to bind. bind does no child
 * lookups; it casts the root and stores the same object twice, as root and as picker.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryAddressPicker;

public final class AddressPickerBinding implements ViewBinding {
	@NonNull
	private final DcaDeliveryAddressPicker root;

	@NonNull
	public final DcaDeliveryAddressPicker picker;

	private AddressPickerBinding(@NonNull DcaDeliveryAddressPicker root,
			@NonNull DcaDeliveryAddressPicker picker) {
		this.root = root;
		this.picker = picker;
	}

	@Override
	@NonNull
	public DcaDeliveryAddressPicker getRoot() {
		return root;
	}

	@NonNull
	public static AddressPickerBinding bind(@NonNull View rootView) {
		// A null rootView fails here with the message "rootView" instead of reaching the cast
		// below.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// Any other root type throws ClassCastException, so the layout's root element must be this
		// picker.
		DcaDeliveryAddressPicker picker = (DcaDeliveryAddressPicker) rootView;

		return new AddressPickerBinding((DcaDeliveryAddressPicker) rootView, picker);
	}

	@NonNull
	public static AddressPickerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToRoot false, parent only supplies layout params and the return value is the
		// inflated root itself. Attaching is done separately below and needs a non-null parent.
		View root = inflater.inflate(ViewIds.addressPicker, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
