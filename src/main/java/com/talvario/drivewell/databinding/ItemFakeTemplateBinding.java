/*
 * Holds references into the item_fake_template layout, whose root is a single TextView, so the
 * root and templateView are the same object. Callers can inflate the layout here, which hands the
 * new view to bind, or pass an existing view straight to bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemFakeTemplateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView instance as rootView, because the layout has no child views to look up.
   */
  @NonNull
  public final TextView templateView;

  private ItemFakeTemplateBinding(@NonNull TextView rootView, @NonNull TextView templateView) {
    this.rootView = rootView;
    this.templateView = templateView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFakeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFakeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fake_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFakeTemplateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the view passed in is not a TextView.
    TextView templateView = (TextView) rootView;

    return new ItemFakeTemplateBinding((TextView) rootView, templateView);
  }
}
