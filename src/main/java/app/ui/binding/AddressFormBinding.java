/*
 * Wraps the address form layout so callers reach its twelve views through typed final fields
 * instead of repeated lookups. inflate builds the view tree from the addressForm layout and always
 * hands it to bind. bind finds each required child by ID, casts it, and then either constructs the
 * binding or throws a NullPointerException naming the first ID it could not find. The root form is
 * exposed twice, through getRoot and through the root field, and both hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.info.DcaInformationView;
import com.ralralor.dca.uipack.components.input.DcaAddressInput;
import com.ralralor.dca.uipack.components.input.DcaAddressNameInput;
import com.ralralor.dca.uipack.components.input.DcaAreaNameInput;
import com.ralralor.dca.uipack.components.input.DcaBuildingNameInput;
import com.ralralor.dca.uipack.components.input.DcaDeliveryInstructionsInput;
import com.ralralor.dca.uipack.components.input.DcaStreetNameInput;
import com.ralralor.dca.uipack.components.input.validator.DcaCityNameInput;
import com.ralralor.dca.uipack.components.map.DcaMapPreview;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and is
 * set exactly once, so a binding that was built successfully holds no null views.
 */
public final class AddressFormBinding implements ViewBinding {
  @NonNull
  private final DcaDefaultForm rootView;

  @NonNull
  public final DcaAddressInput addressInput;

  @NonNull
  public final DcaInformationView infoView;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaViewDecorator decorator;

  /**
   * Same object as rootView, cast to DcaDefaultForm in bind rather than found by ID. It is public
   * so callers can reach the form without calling getRoot.
   */
  @NonNull
  public final DcaDefaultForm root;

  @NonNull
  public final DcaAreaNameInput areaNameInput;

  @NonNull
  public final DcaBuildingNameInput buildingNameInput;

  @NonNull
  public final DcaCityNameInput cityNameInput;

  @NonNull
  public final DcaAddressNameInput addressNameInput;

  @NonNull
  public final DcaDeliveryInstructionsInput deliveryInstructionsInput;

  @NonNull
  public final DcaStreetNameInput streetNameInput;

  @NonNull
  public final DcaMapPreview mapPreview;

  private AddressFormBinding(@NonNull DcaDefaultForm rootView,
      @NonNull DcaAddressInput addressInput, @NonNull DcaInformationView infoView,
      @NonNull DcaTextView titleText, @NonNull DcaViewDecorator decorator,
      @NonNull DcaDefaultForm root, @NonNull DcaAreaNameInput areaNameInput,
      @NonNull DcaBuildingNameInput buildingNameInput, @NonNull DcaCityNameInput cityNameInput,
      @NonNull DcaAddressNameInput addressNameInput,
      @NonNull DcaDeliveryInstructionsInput deliveryInstructionsInput,
      @NonNull DcaStreetNameInput streetNameInput, @NonNull DcaMapPreview mapPreview) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.infoView = infoView;
    this.titleText = titleText;
    this.decorator = decorator;
    this.root = root;
    this.areaNameInput = areaNameInput;
    this.buildingNameInput = buildingNameInput;
    this.cityNameInput = cityNameInput;
    this.addressNameInput = addressNameInput;
    this.deliveryInstructionsInput = deliveryInstructionsInput;
    this.streetNameInput = streetNameInput;
    this.mapPreview = mapPreview;
  }

  @Override
  @NonNull
  public DcaDefaultForm getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the parent supply layout parameters to the new
   * root without attaching it. The root is then added by hand only when attachToParent is true,
   * and the result always goes through bind.
   */
  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.addressForm, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order inside the labeled block. The first lookup that returns
   * null breaks out with id still holding that ID, so only the first missing view is reported even
   * when several are absent.
   */
  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last assigned value survives the break and can name
    // the missing view.
    int id;
    missingId: {
      id = ResourceIds.addressInput;
      // The cast throws ClassCastException if a view with this ID exists but has a different type.
      // That case is not turned into the missing-ID message.
      DcaAddressInput addressInput = (DcaAddressInput) ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ResourceIds.infoView;
      DcaInformationView infoView = (DcaInformationView) ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = ResourceIds.formTitle;
      DcaTextView titleText = (DcaTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = (DcaViewDecorator) ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // rootView itself must be a DcaDefaultForm. This cast runs after the first four lookups, so
      // a wrong root type surfaces as ClassCastException only if those four views are present.
      DcaDefaultForm root = (DcaDefaultForm) rootView;

      id = ResourceIds.areaNameInput;
      DcaAreaNameInput areaNameInput = (DcaAreaNameInput) ViewBindings.findChildViewById(rootView, id);
      if (areaNameInput == null) {
        break missingId;
      }

      id = ResourceIds.buildingNameInput;
      DcaBuildingNameInput buildingNameInput = (DcaBuildingNameInput) ViewBindings.findChildViewById(rootView, id);
      if (buildingNameInput == null) {
        break missingId;
      }

      id = ResourceIds.cityNameInput;
      DcaCityNameInput cityNameInput = (DcaCityNameInput) ViewBindings.findChildViewById(rootView, id);
      if (cityNameInput == null) {
        break missingId;
      }

      id = ResourceIds.addressNameInput;
      DcaAddressNameInput addressNameInput = (DcaAddressNameInput) ViewBindings.findChildViewById(rootView, id);
      if (addressNameInput == null) {
        break missingId;
      }

      id = ResourceIds.deliveryInstructionsInput;
      DcaDeliveryInstructionsInput deliveryInstructionsInput =
          (DcaDeliveryInstructionsInput) ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructionsInput == null) {
        break missingId;
      }

      id = ResourceIds.streetNameInput;
      DcaStreetNameInput streetNameInput = (DcaStreetNameInput) ViewBindings.findChildViewById(rootView, id);
      if (streetNameInput == null) {
        break missingId;
      }

      id = ResourceIds.mapPreview;
      DcaMapPreview mapPreview = (DcaMapPreview) ViewBindings.findChildViewById(rootView, id);
      if (mapPreview == null) {
        break missingId;
      }

      // rootView is cast again here, so the private rootView and the public root field reference
      // the same form.
      return new AddressFormBinding((DcaDefaultForm) rootView, addressInput, infoView, titleText,
          decorator, root, areaNameInput, buildingNameInput, cityNameInput, addressNameInput,
          deliveryInstructionsInput, streetNameInput, mapPreview);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message. It
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
