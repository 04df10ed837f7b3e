// Stand-in for smartimagepicker's ImagePicker (no registry serves the library): choosePicture starts
// a plain image pick (ACTION_GET_CONTENT, image/*) from the Activity with request code 200; the
// Activity passes its result to handleActivityResult, which hands the picked image's Uri to the
// OnImagePickedListener. There is no camera capture and no cropping (the crop ratio is kept as given,
// not applied). The pick needs no runtime permission, so handlePermission has nothing to do.
package com.myhexaville.smartimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class ImagePicker {

    /** The request code choosePicture starts the chooser with (the callers' screens test for 200). */
    private static final int REQUEST_PICK = 200;

    private final Activity activity;
    private final OnImagePickedListener listener;
    private int cropX;
    private int cropY;

    /** The fragment is not used (the callers pass null): results come back to the Activity. */
    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Starts the image chooser; there is no camera capture here, whatever includeCamera says. */
    public void choosePicture(boolean includeCamera) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Hands the picked image's Uri to the listener when this is a successful result of the chooser. */
    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri != null && listener != null) {
            listener.onImagePicked(uri);
        }
    }

    /** The chooser asks for no permission, so no permission result is waited for. */
    public void handlePermission(int requestCode, int[] grantResults) {
    }

    /** Kept as given; the stand-in does not crop. */
    public ImagePicker setWithImageCrop(int aspectRatioX, int aspectRatioY) {
        cropX = aspectRatioX;
        cropY = aspectRatioY;
        return this;
    }
}
