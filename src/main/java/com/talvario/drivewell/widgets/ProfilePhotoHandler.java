/*
 * Manages a fragment's profile photo: it shows the current image, or a default one, through Glide,
 * and offers a dialog to take a photo, pick one from the gallery or delete it. Storage and camera
 * permissions are checked or requested before any picture intent is launched. The image that comes
 * back is downsampled and rotated when needed, then encoded as Base64 PNG and pushed through the
 * account manager. Intents start from the fragment, so the host must forward its onActivityResult
 * and onRequestPermissionsResult calls to this class. A photoInit overload must run before
 * setProfilePhotoImage.
 */
package com.talvario.drivewell.widgets;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.FragmentNavigationClickListener;
import com.talvario.drivewell.adapters.AlertProfileClickListener;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.IndexedDialogListener;
import com.talvario.drivewell.app.ProfileClickDispatcher;
import com.talvario.drivewell.app.DialogClickDispatcher2;
import com.talvario.drivewell.app.DialogClickRouter;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.ProfilePhotoRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ProfilePhotoHandler {

    public static final String TAG = "ProfilePhotoHandler";

    /**
     * Request code for the gallery pick; onActivityResult compares against it to take the
     * file-path branch.
     */
    private final int SELECT_PICTURE_RESULT_CODE = 22;
    String PROFILE_PHOTO_PATH = "";

    DwFragment mFragment;

    RoundedImageView mProfilePhoto;
    TextView mUnderPhotoText;
    /**
     * Request code for the camera capture intent; results with it take the thumbnail-from-extras
     * branch.
     */
    private final int CAMERA_REQUEST = 204;
    /**
     * Permission request code for the camera path; onRequestPermissionsResult matches it to open
     * the camera intent, while the gallery path uses the literal 202.
     */
    private final int REQUEST_CODE_ASK_CAMERA = 102;
    /**
     * Drawn when setProfilePhotoImage gets a null URL; setDefaultPhoto replaces it.
     */
    int mDefaultPhotoResId = R.drawable.photo_default;

    public ProfilePhotoHandler(DwFragment fragment) {
        this.mFragment = fragment;

        // External storage root plus a "profile" folder, ending in a separator so a file name can
        // be appended directly.
        PROFILE_PHOTO_PATH = Environment.getExternalStorageDirectory() + File.separator + "profile" + File.separator;

    }

    /**
     * Compresses as PNG, which is lossless, so the quality value of 100 has no effect; the Base64
     * DEFAULT flags wrap lines. The result is the payload given to ProfilePhotoRequest in
     * onActivityResult.
     */
    public String bitmapToString(Bitmap userImage) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        userImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String stringBitmap = Base64.encodeToString(b, Base64.DEFAULT);
        return stringBitmap;
    }

    /**
     * Resets the view to the default image first, then sends a request with a null photo to clear
     * it on the server.
     */
    private void removePhoto(DialogInterface dialog, int which) {
        // remove photo, then update the server
        setProfilePhotoImage(null);
        mFragment.getModel().getAccountManager().pushProfilePhoto(new ProfilePhotoRequest(null), null);
    }

    public static void cancelDelete(DialogInterface dialog, int which) {
    }

    /**
     * Asks for confirmation before deleting; nothing is removed unless the positive button's
     * listener acts.
     */
    public void deletePicture() {
        AlertDialog.Builder imageDialog = new AlertDialog.Builder(mFragment.getActivity());
        imageDialog.setPositiveButton(R.string.delete, new DialogClickDispatcher2(2, this));
        imageDialog.setNegativeButton(R.string.cancel, new IndexedDialogListener(2));
        imageDialog.setTitle(R.string.delete_profile_picture_dialog_title);
        imageDialog.create().show();
    }

    /**
     * Returns a bitmap whose longer side is at most 500 px, or null if the file cannot be decoded.
     * The first decode is used only to read the size and is recycled. The second decode combines a
     * power-of-two inSampleSize with density scaling for the remainder. Example: 3000×2000 gives
     * factor 6 and inSampleSize 4 (750×500), then inDensity 750 with inTargetDensity 500 yields
     * 500×333.
     */
    public Bitmap downsampleBitmap(String photoPath) {
        Bitmap bmp = BitmapFactory.decodeFile(photoPath);
        if (bmp == null)
            return null;
        int srcWidth = bmp.getWidth();
        int srcHeight = bmp.getHeight();
        bmp.recycle();
        // Whole-number ratio of the width to the 500 px target; widths under 1000 give 1 or 0, so
        // inSampleSize stays 1.
        int downSizeFactor = srcWidth / 500;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Equal densities mean no extra scaling unless a later step overrides them.
        options.inTargetDensity = options.inDensity = 1;

        // first, power of 2
        while ((options.inSampleSize * 2) <= downSizeFactor) { // keep within limits
            options.inSampleSize *= 2;
        }

        // inSampleSize only reaches powers of two, so a factor of 6 stops at 4; the leftover 4/6
        // ratio is applied by scaling from inDensity to inTargetDensity during decode.
        if (options.inSampleSize != downSizeFactor) {
            // next, scale the rest through the densities
            options.inTargetDensity = options.inSampleSize; // our desired target scale
            options.inDensity = downSizeFactor; // where we got it from
        }

        // Size after subsampling alone; whenever either side still exceeds 500, the block below
        // overwrites the density ratio set above.
        int endWidth = srcWidth / options.inSampleSize;
        int endHeight = srcHeight / options.inSampleSize;
        if ((endWidth > 500) || (endHeight > 500)) {
            // finally, scale the larger side down to 500
            if (endWidth * 500 > endHeight * 500) { // again, keep within limits
                // A wider image lets the width drive the ratio, so the width lands on 500 and the
                // height shrinks proportionally; square and portrait images use the height.
                options.inTargetDensity = 500;
                options.inDensity = endWidth;
            } else {
                options.inTargetDensity = 500;
                options.inDensity = endHeight;
            }
        }

        Bitmap ret = BitmapFactory.decodeFile(photoPath, options);
        // DENSITY_NONE stops the bitmap being scaled again for screen density when drawn, so it
        // keeps the pixel size chosen above.
        ret.setDensity(0);
        return ret;
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column; returns null if the
     * query returns no cursor, lacks that column or has no row.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            // Runs on every return path, including the early null returns after the query.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Anything but RESULT_OK is ignored, and an unrecognized request code leaves the bitmap null,
     * so nothing is pushed.
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mFragment.getModel().onStart();
            Bitmap bitmap = null;
            if (requestCode == CAMERA_REQUEST) { // from camera
                // A capture intent with no output URI returns a small thumbnail in the "data"
                // extra; that bitmap is sent as is, with no downsampling or rotation.
                Bundle extras = data.getExtras();
                bitmap = (Bitmap) extras.get("data");
            } else if (requestCode == SELECT_PICTURE_RESULT_CODE) { // from memory
                Uri selectedImageUri = data.getData();
                // A null path, such as a URI with no DATA column, ends the gallery branch with no
                // upload.
                String photo_path = getRealPathFromURI(mFragment.requireContext(), selectedImageUri);
                bitmap = photo_path != null ? downsampleBitmap(photo_path) : null;
                if (bitmap != null) {
                    try {
                        // EXIF is read from the original file, since the decoded bitmap carries no
                        // orientation. Tags 6, 3 and 8 map to the rotations below, and any other
                        // value, including the default 1, keeps an identity matrix.
                        ExifInterface exif = new ExifInterface(photo_path);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

                        Matrix matrix = new Matrix();
                        if (orientation == 6) {
                            matrix.postRotate(90);
                        } else if (orientation == 3) {
                            matrix.postRotate(180);
                        } else if (orientation == 8) {
                            matrix.postRotate(270);
                        }
                        // Redraws the bitmap through the matrix to apply the rotation; any
                        // exception on the way keeps the unrotated bitmap from downsampleBitmap.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } catch (Exception e) {
                        // keep the bitmap unrotated
                    }
                }
            }

            if (bitmap != null) {
                // send to server
                mFragment.getModel().getAccountManager().pushProfilePhoto(new ProfilePhotoRequest(bitmapToString(bitmap)), null);
            }
        }
    }

    /**
     * Any denied entry shows the warning toast and stops; an empty result array passes the loop
     * and goes on to open the matching intent.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                toast();
                return;

            }
        }

        // 202 is the code openGallery uses when it requests permissions.
        if (requestCode == 202) {
            openGalleryIntent();
        } else if (requestCode == REQUEST_CODE_ASK_CAMERA) {
            openCameraIntent();
        }
    }

    /**
     * Launches the camera at once when storage read, storage write and camera are all granted;
     * otherwise it asks for all three, and onRequestPermissionsResult opens the camera once every
     * one is granted.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(mFragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mFragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            openCameraIntent();
        } else {
            final String[] MY_PERMISSIONS_REQUEST_CAMERA = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            mFragment.requestPermissions(MY_PERMISSIONS_REQUEST_CAMERA, REQUEST_CODE_ASK_CAMERA);
        }
    }

    public void openCameraIntent() {
        Intent callPhoneIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result is delivered to the fragment, so the upload only happens if the fragment
        // passes it on to onActivityResult here.
        mFragment.startActivityForResult(callPhoneIntent, CAMERA_REQUEST);

    }

    /**
     * Same pattern as openCamera, with only the two storage permissions.
     */
    public void openGallery() {
        if (ContextCompat.checkSelfPermission(mFragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mFragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openGalleryIntent();
        } else {
            final String[] MY_PERMISSIONS_REQUEST_GALLERY = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            mFragment.requestPermissions(MY_PERMISSIONS_REQUEST_GALLERY, 202);
        }
    }

    public void openGalleryIntent() {
        // ACTION_PICK over external image media returns a content URI, which onActivityResult
        // turns into a file path.
        Intent callPhoneIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mFragment.startActivityForResult(callPhoneIntent, SELECT_PICTURE_RESULT_CODE);
    }

    public void photoInit(RoundedImageView profilePhoto, TextView textUnderPhoto) {
        mProfilePhoto = profilePhoto;
        // Both the photo and the caption get click listeners here, unlike the other overload,
        // which wires only the caption.
        mProfilePhoto.setOnClickListener(new AlertProfileClickListener(7, this));

        mUnderPhotoText = textUnderPhoto;
        mUnderPhotoText.setOnClickListener(new ProfileClickDispatcher(6, this));
    }

    public void setDefaultPhoto(int defaultPhotoRes) {
        mDefaultPhotoResId = defaultPhotoRes;
    }

    /**
     * A null URL loads the default resource; either way the view is made visible afterwards.
     */
    public void setProfilePhotoImage(String url) {
        if (url != null) {
            CLog.v(TAG, "setProfilePhotoImage url");
            Glide.with(mFragment.requireContext())
                    .load(url)
                    .into(mProfilePhoto);
        } else {
            Glide.with(mFragment.requireContext())
                    .load(mDefaultPhotoResId)
                    .into(mProfilePhoto);
        }
        mProfilePhoto.setVisibility(View.VISIBLE);
    }

    public void showImageIntentDialog() {
        AlertDialog.Builder imageDialog = new AlertDialog.Builder(mFragment.getActivity());
        imageDialog.setItems(R.array.edit_image_options, new DialogClickRouter(5, this));
        Dialog dialog = imageDialog.create();
        // Drops the title area so only the option list shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    public void toast() {
        Toast.makeText(mFragment.getActivity(), mFragment.getString(R.string.photo_permission_rejected_warning), Toast.LENGTH_LONG).show();
    }

    /**
     * Static entry points that take the handler explicitly and forward to the matching private
     * method, so listener classes outside this class can reach it.
     */
    static public void onPhotoAreaClicked(ProfilePhotoHandler profilePhotoHandler, View view) {
        profilePhotoHandler.photoAreaClick(view);
    }

    static public void onUnderPhotoClicked(ProfilePhotoHandler profilePhotoHandler, View view) {
        profilePhotoHandler.underPhotoClick(view);
    }

    static public void onPhotoClicked(ProfilePhotoHandler profilePhotoHandler, View view) {
        profilePhotoHandler.photoClick(view);
    }

    static public void onImageOptionSelected(ProfilePhotoHandler profilePhotoHandler, DialogInterface dialogInterface, int i) {
        profilePhotoHandler.onImageOptionChosen(dialogInterface, i);
    }

    static public void onDeleteConfirmed(ProfilePhotoHandler profilePhotoHandler, DialogInterface dialogInterface, int i) {
        profilePhotoHandler.removePhoto(dialogInterface, i);
    }

    static public void onDeleteCancelled(DialogInterface dialogInterface, int i) {
        ProfilePhotoHandler.cancelDelete(dialogInterface, i);
    }

    private void photoAreaClick(View view) {
        showImageIntentDialog();
    }

    private void underPhotoClick(View view) {
        showImageIntentDialog();
    }

    private void photoClick(View view) {
        showImageIntentDialog();
    }

    /**
     * Indexes follow R.array.edit_image_options: 0 is camera, 1 is gallery and 2 is delete, so the
     * array's item order must match. Any other index does nothing.
     */
    private void onImageOptionChosen(DialogInterface dialogInterface, int i) {
        switch (i) {
        case 0:
            openCamera();
            break;
        case 1:
            openGallery();
            break;
        case 2:
            deletePicture();
        }
    }

    /**
     * Overload with the views in reverse order: it stores both, but sets a listener only on the
     * caption and none on the photo.
     */
    public void photoInit(TextView textUnderPhoto, RoundedImageView profilePhoto) {
        mProfilePhoto = profilePhoto;
        mUnderPhotoText = textUnderPhoto;
        mUnderPhotoText.setOnClickListener(new FragmentNavigationClickListener(8, this));
    }
}
