/*
 * Binds the FAQ layout, a LinearLayout root holding a button and a list, to typed fields. The
 * inflate overloads inflate the layout and pass its root to bind, which finds both children by id
 * or throws naming the first one missing.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentFaqBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button instabugButton;

  @NonNull
  public final ListView moreList;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull Button instabugButton,
      @NonNull ListView moreList) {
    this.rootView = rootView;
    this.instabugButton = instabugButton;
    this.moreList = moreList;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; attaching, when asked,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up first, so if both views are missing the error names instabug_button.
    missingId: {
      id = R.id.instabug_button;
      Button instabugButton = (Button) ViewBindings.findChildViewById(rootView, R.id.instabug_button);
      if (instabugButton == null) {
        break missingId;
      }

      id = R.id.more_list;
      // A view with this id that is not a ListView makes the cast throw ClassCastException.
      ListView moreList = (ListView) ViewBindings.findChildViewById(rootView, R.id.more_list);
      if (moreList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new FragmentFaqBinding((LinearLayout) rootView, instabugButton, moreList);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
