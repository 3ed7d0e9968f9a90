/*
 * Binds the fragment_category layout, a NestedScrollView root holding one TextView, to a typed
 * field. inflate builds the layout and passes it to bind. bind finds category_text beneath the
 * root and throws a NullPointerException naming that id if it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.talvario.drivewell.R;

public final class FragmentCategoryBinding {
  private final NestedScrollView rootView;

  public final TextView categoryText;

  private FragmentCategoryBinding(NestedScrollView rootView,
      TextView categoryText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not the parent, reaches bind, because the inflater is asked not to
    // attach.
    return bind(root);
  }

  public static FragmentCategoryBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    missingId: {
      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, R.id.category_text);
      if (categoryText == null) {
        break missingId;
      }

      // With only one lookup, reaching here means category_text exists; the cast then requires the
      // root to be a NestedScrollView.
      return new FragmentCategoryBinding((NestedScrollView) rootView, categoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
