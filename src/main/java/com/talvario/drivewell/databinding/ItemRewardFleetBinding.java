/*
 * Binds the item_reward_fleet layout: a LinearLayout root with a body TextView, an icon ImageView,
 * a RadioButton and a title TextView. bind looks each up by id in that order and throws a
 * NullPointerException naming the first one missing, so a returned binding always has all four
 * fields set. inflate supplies a newly inflated root to bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemRewardFleetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView icon;

  /**
   * The lookup result is cast to RadioButton, so the view with id radioButton must be one, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView title;

  private ItemRewardFleetBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull ImageView icon, @NonNull RadioButton radioButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.icon = icon;
    this.radioButton = radioButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardFleetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardFleetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned View is the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_reward_fleet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardFleetBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so the error after the block can name it. For instance, a
    // missing icon gives a message with the icon id's resource name even if radioButton is also
    // absent.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemRewardFleetBinding((LinearLayout) rootView, body, icon, radioButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
