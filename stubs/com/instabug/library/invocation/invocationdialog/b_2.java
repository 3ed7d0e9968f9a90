/*
 * Stand-in for the bug-report library's prompt fragment (minified
 * com.instabug.library.invocation.invocationdialog.b_2, not served): the logo and the list of
 * report options (g), filled by DialogItemAdapter and branded by BrandingPresenter.
 */
package com.instabug.library.invocation.invocationdialog;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.instabug.library.R;
import com.instabug.library.core.ui.InstabugBaseFragment;

import galdalio.BrandingPresenter;
import galdalio.DialogItemAdapter;
import galdalio.GaldaLioView;
import galdalio.ListScrollAnimationListener;

public class b_2 extends InstabugBaseFragment implements GaldaLioView, AdapterView.OnItemClickListener {
    public View g;
    public DialogItemAdapter adapter;
    private ImageView logo;

    @Override
    public int getLayout() {
        return R.layout.ib_dialog_prompt;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        InstabugDialogActivity activity = (InstabugDialogActivity) requireActivity();
        logo = view.findViewById(R.id.instabug_prompt_logo);
        ListView list = view.findViewById(R.id.instabug_prompt_options_list);
        g = list;
        adapter = new DialogItemAdapter();
        adapter.items.addAll(activity.getDialogItems());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        new BrandingPresenter(this).applyBranding();
        Animation enter = AnimationUtils.loadAnimation(activity, activity.getFadeInAnimation());
        enter.setAnimationListener(new ListScrollAnimationListener(this));
        list.startAnimation(enter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((InstabugDialogActivity) requireActivity()).onDialogItemClicked(adapter.items.get(position));
    }

    @Override
    public void showDefaultLogo() {
        logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWhiteLabelLogo() {
        logo.setVisibility(View.GONE);
    }

    @Override
    public void resetViews() {
        logo.setVisibility(View.INVISIBLE);
    }

    @Override
    public Fragment getViewContext() {
        return this;
    }
}
