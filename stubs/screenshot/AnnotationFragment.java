/*
 * Stand-in for the bug-report library's annotation editor (screenshot.AnnotationFragment, not
 * served): shows the attached image under its title; done saves the image back to its file through
 * BitmapSavePresenterImpl and returns to the form.
 */
package screenshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bitmapsave.BitmapSavePresenterImpl;
import bitmapsave.SaveBitmapView;

public class AnnotationFragment extends Fragment implements SaveBitmapView {
    private Bitmap image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireArguments().getParcelable("image_uri");
        image = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(requireArguments().getString("title"));
        layout.addView(title);
        ImageView imageView = new ImageView(requireContext());
        imageView.setImageBitmap(image);
        layout.addView(imageView);
        Button done = new Button(requireContext());
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> new BitmapSavePresenterImpl(this).saveBitmap(image, uri));
        layout.addView(done);
        return layout;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void finish() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public Fragment getViewContext() {
        return this;
    }
}
