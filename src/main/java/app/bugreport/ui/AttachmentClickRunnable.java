/*
 * Handles one click on an attachment item, choosing the work by the clicked view id in action.
 * Image items and the edit button open an AnnotationFragment in place of the report, sharing the
 * thumbnail as a transition element. The remove button passes the attachment to the presenter.
 * Video items push a VideoPlayerFragment, or toggle fragment.l's e and f_4 views when there is no
 * FragmentManager. Whatever branch ran, fragment.u is then removed from fragment.w and cleared.
 */
package app.bugreport.ui;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import screenshot.AnnotationFragment;

import com.instabug.bug.R;
import com.instabug.bug.view.reporting.BaseReportingFragment;
import com.instabug.library.internal.video.VideoPlayerFragment;
import com.instabug.library.model.Attachment;
import com.instabug.library.util.KeyboardUtils;

import java.io.File;

public final class AttachmentClickRunnable implements Runnable {

        public final BaseReportingFragment fragment;
        /**
         * Compared with view ids in run(); an id that matches none of them goes straight to the
         * cleanup at the end.
         */
        public final int action;
        public final View view;
        public final Attachment attachment;


        public AttachmentClickRunnable(BaseReportingFragment fragment,
                                int action,
                                View view,
                                Attachment attachment) {
            this.fragment = fragment;
            this.action = action;
            this.view = view;
            this.attachment = attachment;
        }

        @Override
        @SuppressWarnings("PMD.CollapsibleIfStatements")
        public void run() {
            if (action == R.id.instabug_attachment_img_item || action == R.id.instabug_btn_image_edit_attachment) {
                // Go to screenshot edit on clicking anywhere on the view except the remove button
                if (BaseReportingFragment.L0(fragment) != null) {
                    // Read before any fragment work so it can be passed as the annotation title;
                    // only L0 is null-checked, and the presenter used comes from N0.
                    String title = ((ReportingPresenterContract) BaseReportingFragment.N0(fragment)).getTitleText();

                    if (fragment.getActivity() != null)
                        KeyboardUtils.hide(fragment.getActivity());
                    if (attachment.getLocalPath() != null) {
                        fragment.l(false);
                        FragmentTransaction fragmentTransaction;
                        // Without a FragmentManager the transaction stays null, and the null
                        // checks below then skip both the shared element and the commit.
                        if (fragment.getFragmentManager() != null) {
                            FragmentManager fragmentManager = fragment.getFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                        } else {
                            fragmentTransaction = null;
                        }

                        // Safe to build here because getLocalPath() was checked non-null just
                        // above.
                        Uri file = Uri.fromFile(new File(attachment.getLocalPath()));

                        ImageView imageView = view.findViewById(R.id.instabug_img_attachment);

                        if (imageView != null) {
                            String transitionName = ViewCompat.getTransitionName(imageView);
                            // The shared element is added only when the image has a transition
                            // name; the editor still opens without one.
                            if (transitionName != null && fragmentTransaction != null)
                                fragmentTransaction.addSharedElement(imageView, transitionName);

                            // Expects a BitmapDrawable or null; any other drawable type fails this
                            // cast.
                            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                            // With no loaded drawable nothing is committed, so the editor does not
                            // open.
                            if (drawable != null && fragmentTransaction != null) {
                                Fragment annotationFragment = new AnnotationFragment();
                                Bundle arguments = new Bundle();
                                // The annotation screen receives the title, the file Uri under
                                // image_uri and the attachment name.
                                arguments.putString("title", title);
                                arguments.putParcelable("image_uri", file);
                                arguments.putString("name", attachment.getName());
                                annotationFragment.setArguments(arguments);
                                // replace removes the report fragment from the container; the
                                // "annotation" back-stack entry lets Back bring it back.
                                fragmentTransaction.replace(R.id.instabug_fragment_container, annotationFragment, "annotation");
                                fragmentTransaction.addToBackStack("annotation");
                                fragmentTransaction.commit();
                            }
                        }
                    }
                }
            } else if (action == R.id.instabug_btn_remove_attachment) {
                // Removal goes through the presenter from P0 once O0 is non-null.
                if (BaseReportingFragment.O0(fragment) != null) {
                    ((ReportingPresenterContract) BaseReportingFragment.P0(fragment)).removeAttachment(attachment);
                }
            } else if (action == R.id.instabug_attachment_video_item) {
                if (attachment.getLocalPath() != null) {
                    String localPath = attachment.getLocalPath();
                    // localPath was already checked non-null, so the else branch runs only when
                    // getFragmentManager() returns null.
                    if (localPath != null && fragment.getFragmentManager() != null) {
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // add, unlike the image branch's replace, leaves the report fragment under
                        // the player, and the "play video" entry lets Back remove the player.
                        fragmentTransaction.add(R.id.instabug_fragment_container, VideoPlayerFragment.newInstance(localPath),
                                "video_player");
                        fragmentTransaction.addToBackStack("play video");
                        fragmentTransaction.commit();
                    } else {
                        // Without a FragmentManager: makes fragment.l.e visible and hides
                        // fragment.l.f_4, each only if present.
                        boolean playerVisible = fragment.l.e != null &&
                                (fragment.l.e.getVisibility() == View.VISIBLE);
                        if (!playerVisible) {
                            View preview = fragment.l.e;
                            if (preview != null) preview.setVisibility(View.VISIBLE);
                        }
                        boolean thumbnailVisible = fragment.l.f_4 != null &&
                                (fragment.l.f_4.getVisibility() == View.VISIBLE);
                        if (thumbnailVisible) {
                            ImageView thumbnail = fragment.l.f_4;
                            if (thumbnail != null) thumbnail.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Runs after every branch; u is set to null even when w is null.
            if (fragment.w != null && fragment.u != null)
                fragment.w.removeCallbacks(fragment.u);
            fragment.u = null;
        }
    }
