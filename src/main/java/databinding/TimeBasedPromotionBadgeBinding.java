/*
 * Binds the time-based promotion badge: inflate builds the layout, bind collects the root plus
 * eleven required children, and the private constructor stores them in final fields. The root is
 * used twice, as rootView and as rlContainer, so getRoot and rlContainer return the same view. The
 * children are two decorator images, the timer container, seven timer texts named for days, hours,
 * minutes and seconds (three of them delimiters), and tvContent. bind searches in field order and
 * throws a NullPointerException naming the first child it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * View binding for the ViewIds.timeBasedPromotionBadge layout, whose root is the rlContainer
 * RelativeLayout.
 */
public final class TimeBasedPromotionBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind casts the root rather than looking it up, since the id
   * lookups search only below the root.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final ImageView decorator;

  @NonNull
  public final ImageView imageViewTbpDecorator;

  @NonNull
  public final LinearLayout linearLayoutTbpTimer;

  @NonNull
  public final TextView textViewTbpDays;

  @NonNull
  public final TextView textViewTbpDaysDelimiter;

  @NonNull
  public final TextView textViewTbpHours;

  @NonNull
  public final TextView textViewTbpHoursDelimiter;

  @NonNull
  public final TextView textViewTbpMinutes;

  @NonNull
  public final TextView textViewTbpMinutesDelimiter;

  @NonNull
  public final TextView textViewTbpSeconds;

  @NonNull
  public final TextView tvContent;

  private TimeBasedPromotionBadgeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContainer,
      @NonNull ImageView decorator,
      @NonNull ImageView imageViewTbpDecorator,
      @NonNull LinearLayout linearLayoutTbpTimer,
      @NonNull TextView textViewTbpDays,
      @NonNull TextView textViewTbpDaysDelimiter,
      @NonNull TextView textViewTbpHours,
      @NonNull TextView textViewTbpHoursDelimiter,
      @NonNull TextView textViewTbpMinutes,
      @NonNull TextView textViewTbpMinutesDelimiter,
      @NonNull TextView textViewTbpSeconds,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.decorator = decorator;
    this.imageViewTbpDecorator = imageViewTbpDecorator;
    this.linearLayoutTbpTimer = linearLayoutTbpTimer;
    this.textViewTbpDays = textViewTbpDays;
    this.textViewTbpDaysDelimiter = textViewTbpDaysDelimiter;
    this.textViewTbpHours = textViewTbpHours;
    this.textViewTbpHoursDelimiter = textViewTbpHoursDelimiter;
    this.textViewTbpMinutes = textViewTbpMinutes;
    this.textViewTbpMinutesDelimiter = textViewTbpMinutesDelimiter;
    this.textViewTbpSeconds = textViewTbpSeconds;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a null parent and false, so the root is neither given parent layout parameters
   * nor attached.
   */
  @NonNull
  public static TimeBasedPromotionBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeBasedPromotionBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches with addView only when asked; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(ViewIds.timeBasedPromotionBadge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeBasedPromotionBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set and is not a lookup, so a root of another type throws
      // ClassCastException here and never the missing-view error; a break can only happen after id
      // is assigned below.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = ResourceIds.decorator;
      ImageView decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      id = ResourceIds.imageViewTbpDecorator;
      ImageView imageViewTbpDecorator = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTbpDecorator == null) {
        break missingId;
      }

      id = ResourceIds.linearLayoutTbpTimer;
      LinearLayout linearLayoutTbpTimer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTbpTimer == null) {
        break missingId;
      }

      // The seven timer texts are looked up one by one; if textViewTbpHours and textViewTbpSeconds
      // were both absent, the first break would happen at hours and the message would name only
      // that view.
      id = ResourceIds.textViewTbpDays;
      TextView textViewTbpDays = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbpDays == null) {
        break missingId;
      }

      id = ResourceIds.textViewTbpDaysDelimiter;
      TextView textViewTbpDaysDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbpDaysDelimiter == null) {
        break missingId;
      }

      id = ResourceIds.textViewTbpHours;
      TextView textViewTbpHours = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbpHours == null) {
        break missingId;
      }

      id = ResourceIds.textViewTbpHoursDelimiter;
      TextView textViewTbpHoursDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbpHoursDelimiter == null) {
        break missingId;
      }

      id = ResourceIds.textViewTbpMinutes;
      TextView textViewTbpMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbpMinutes == null) {
        break missingId;
      }

      id = ResourceIds.textViewTbpMinutesDelimiter;
      TextView textViewTbpMinutesDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbpMinutesDelimiter == null) {
        break missingId;
      }

      id = ResourceIds.textViewTbpSeconds;
      TextView textViewTbpSeconds = ViewBindings.findChildViewById(rootView, id);
      if (textViewTbpSeconds == null) {
        break missingId;
      }

      id = ResourceIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // rootView is passed as both rootView and rlContainer; this second cast repeats the one
      // above and cannot fail once that one has passed.
      return new TimeBasedPromotionBadgeBinding((RelativeLayout) rootView, rlContainer, decorator, imageViewTbpDecorator, linearLayoutTbpTimer, textViewTbpDays, textViewTbpDaysDelimiter, textViewTbpHours, textViewTbpHoursDelimiter, textViewTbpMinutes, textViewTbpMinutesDelimiter, textViewTbpSeconds, tvContent);
    }
    // Only a break reaches here, so id is always the id of a child that was not found;
    // getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
