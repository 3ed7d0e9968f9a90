package com.talvario.drivewell.indicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvario.drivewell.databinding.FragmentDrivingTipsBinding;

/**
 * One page of the driving tips pager: the page's top title, the tip type's title and icon, and
 * the tip text from the server.
 */
public class TipsTutorialFragment extends Fragment {
    private static final String ARG_TOP_TITLE = "TOP_TITLE_RES_ID";
    private static final String ARG_ICON = "ICON_RES_ID";
    private static final String ARG_MAIN_TITLE = "MAIN_TITLE_RES_ID";
    private static final String ARG_TEXT = "TIP_TEXT";

    public static TipsTutorialFragment newInstance(int topTitleResId, int iconResId, int mainTitleResId, String tipText) {
        TipsTutorialFragment fragment = new TipsTutorialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOP_TITLE, topTitleResId);
        args.putInt(ARG_ICON, iconResId);
        args.putInt(ARG_MAIN_TITLE, mainTitleResId);
        args.putString(ARG_TEXT, tipText);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FragmentDrivingTipsBinding binding = FragmentDrivingTipsBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        binding.tipTopTitle.setText(args.getInt(ARG_TOP_TITLE));
        binding.tipMainTitle.setText(args.getInt(ARG_MAIN_TITLE));
        binding.tipHeader.setBackgroundResource(args.getInt(ARG_ICON));
        binding.tipBodyText.setText(args.getString(ARG_TEXT));
        return binding.getRoot();
    }
}
