// Stand-in for smartimagepicker's OnImagePickedListener (no registry serves the library): told the
// content Uri of the image the user picked.
package com.myhexaville.smartimagepicker;

import android.net.Uri;

public interface OnImagePickedListener {

    void onImagePicked(Uri imageUri);
}
