/*
 * Stand-in for the bug-report library's VideoPlayerFragment (not served): plays an attached video
 * file.
 */
package com.instabug.library.internal.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

public class VideoPlayerFragment extends Fragment {
    public static VideoPlayerFragment newInstance(String videoPath) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("video.path", videoPath);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoView video = new VideoView(requireContext());
        video.setVideoPath(requireArguments().getString("video.path"));
        video.start();
        return video;
    }
}
