/*
 * Stand-in for the bug-report library's InstabugBaseFragment (not served): inflates getLayout()
 * and hands the view to initViews().
 */
package com.instabug.library.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class InstabugBaseFragment extends Fragment {
    protected View rootView;

    public abstract int getLayout();

    public abstract void initViews(View view, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public String getLocalizedString(int resId) {
        return getString(resId);
    }
}
