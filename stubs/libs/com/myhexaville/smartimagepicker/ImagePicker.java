// Stand-in for smart-image-picker's ImagePicker: opens a chooser of image pickers (and the camera) and hands back the picked image's Uri.
package com.myhexaville.smartimagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class ImagePicker {
    private static final int REQUEST_CODE = 0x1F1;

    private final Activity activity;
    private final Fragment fragment;
    private final OnImagePickedListener listener;
    private Uri cameraUri;

    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    public void choosePicture(boolean includeCamera) {
        String camera = Manifest.permission.CAMERA;
        if (includeCamera && ContextCompat.checkSelfPermission(activity, camera) != PackageManager.PERMISSION_GRANTED) {
            // The chooser opens once the answer comes back through handlePermission.
            if (fragment != null) fragment.requestPermissions(new String[]{camera}, REQUEST_CODE);
            else ActivityCompat.requestPermissions(activity, new String[]{camera}, REQUEST_CODE);
        } else {
            startChooser(includeCamera);
        }
    }

    public void handlePermission(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            startChooser(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) return;
        // A gallery answers with the image's Uri; the camera fills cameraUri and answers without one.
        Uri uri = data != null && data.getData() != null ? data.getData() : cameraUri;
        if (uri != null) listener.onImagePicked(uri);
    }

    private void startChooser(boolean withCamera) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(pick, null);
        // The camera writes its photo to a new MediaStore entry.
        cameraUri = withCamera ? activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()) : null;
        if (cameraUri != null) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        if (fragment != null) fragment.startActivityForResult(chooser, REQUEST_CODE);
        else activity.startActivityForResult(chooser, REQUEST_CODE);
    }
}
