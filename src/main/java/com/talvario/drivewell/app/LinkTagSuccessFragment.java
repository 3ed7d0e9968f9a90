/*
 * Shows the screen that confirms a linked tag. Each onResume forces a vehicle reload through
 * pullVehicles with no delay. onActivityCreated sends the main button and back press to the tab
 * screen, and the "another" control to the vehicle list. It also loads an installation GIF into a
 * WebView, from marketing material or from a built-in address when none is configured.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.talvario.drivewell.R;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Delay;

/**
 * A {@link Fragment} subclass.
 * Use the {@link LinkTagSuccessFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LinkTagSuccessFragment extends DwFragment {
    public static String TAG = "LinkTagSuccessFragment";

    public LinkTagSuccessFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LinkTagSuccessFragment.
     */
    public static LinkTagSuccessFragment newInstance() {
        LinkTagSuccessFragment fragment = new LinkTagSuccessFragment();
        CLog.v(TAG, "LinkTagSuccessFragment newInstance");
        return fragment;
    }


    /**
     * A resolved entry with a non-null URL wins. Otherwise the built-in address loads and a
     * missing-entry error is logged.
     */
    public void displaySuccessImage(){
        WebView successImage = (WebView)mFragmentView.findViewById(R.id.link_tag_success);

        MarketingMaterial tag_installation_gif = mMarketing.resolve("TAG_INSTALLATION_GIF_LINK");
        if (tag_installation_gif != null && tag_installation_gif.url != null) {
            successImage.loadUrl(tag_installation_gif.url);
        }
        else {
            successImage.loadUrl("https://assets.example/tag_installation.gif");
            CLog.e(TAG, "Missing TAG_INSTALLATION_GIF_LINK");
        }

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View button = mFragmentView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showFragment("TabFragment");
            }
        });

        TextView another = (TextView) mFragmentView.findViewById(R.id.another);
        // The check reads an app-wide boolean resource. INVISIBLE keeps the control's space in the
        // layout rather than collapsing it.
        if(DwApplication.getApplication().getResources().getBoolean(R.bool.hideAnotherInLinkSuccessScreen)){
            another.setVisibility(View.INVISIBLE);
        }
        another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showFragment(VehiclesFragment.TAG);
            }
        });
        displaySuccessImage();
    }


    /**
     * Back always goes to the tab screen rather than the previous fragment, and the method returns
     * true.
     */
    @Override
    public boolean onBackPressed() {
        CLog.v(TAG,"onBackPressed");
        mActivity.showFragment("TabFragment");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_link_tag_success;
        mTitleResId = R.string.menu_link_tag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // force a reload of the vehicles
        mModel.getVehicleTagsManager().pullVehicles(Delay.NONE, null);
    }
}
