/*
 * Binds the panic_card resource, a RelativeLayout root with a drag text, an arrows image and a
 * panic text, to final fields. The inflate overloads feed their root into bind. bind requires all
 * three children in a fixed order and only then casts the root, so the missing-view check runs
 * before the root-type check.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class PanicCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so any view with this id must be a TextView or a subclass of it, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView dragButton;

  @NonNull
  public final ImageView panicArrows;

  @NonNull
  public final TextView panicText;

  private PanicCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView dragButton,
      @NonNull ImageView panicArrows, @NonNull TextView panicText) {
    this.rootView = rootView;
    this.dragButton = dragButton;
    this.panicArrows = panicArrows;
    this.panicText = panicText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanicCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The root uses only the layout params it declares itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind gets
    // the card root; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.panic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanicCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.dragButton;
      TextView dragButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.dragButton);
      if (dragButton == null) {
        break missingId;
      }

      id = R.id.panic_arrows;
      ImageView panicArrows = (ImageView) ViewBindings.findChildViewById(rootView, R.id.panic_arrows);
      if (panicArrows == null) {
        break missingId;
      }

      id = R.id.panic_text;
      TextView panicText = (TextView) ViewBindings.findChildViewById(rootView, R.id.panic_text);
      if (panicText == null) {
        break missingId;
      }

      // The root is cast after all three lookups succeed, so a non-RelativeLayout root fails only
      // when every child is present.
      return new PanicCardBinding((RelativeLayout) rootView, dragButton, panicArrows, panicText);
    }
    // id still holds the last id assigned before the break. For example, if panic_arrows is
    // missing, dragButton was found and panic_arrows is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
