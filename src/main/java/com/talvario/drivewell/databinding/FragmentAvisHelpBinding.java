/*
 * Binds the fragment_avis_help layout to typed fields for its contact button, FAQ list and help
 * message text, all found beneath a LinearLayout root. It follows an inflate-then-bind path: bind
 * looks up the three views in order and throws, naming the first one absent. Otherwise it builds
 * an instance whose fields are all non-null.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class FragmentAvisHelpBinding {
  private final LinearLayout rootView;

  public final Button contactUs;

  public final RecyclerView faqList;

  public final TextView phoneHelpMessage;

  private FragmentAvisHelpBinding(LinearLayout rootView, Button contactUs,
      RecyclerView faqList, TextView phoneHelpMessage) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.faqList = faqList;
    this.phoneHelpMessage = phoneHelpMessage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAvisHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAvisHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind must receive; the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_avis_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAvisHelpBinding bind(View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // A break leaves id naming the missing view; if faq_list is absent, contact_us was already
    // found and the message names faq_list.
    missingId: {
      id = R.id.contact_us;
      Button contactUs = ViewBindings.findChildViewById(rootView, R.id.contact_us);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.faq_list;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, R.id.faq_list);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.phone_help_message;
      TextView phoneHelpMessage = ViewBindings.findChildViewById(rootView, R.id.phone_help_message);
      if (phoneHelpMessage == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups pass, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentAvisHelpBinding((LinearLayout) rootView, contactUs, faqList,
          phoneHelpMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
