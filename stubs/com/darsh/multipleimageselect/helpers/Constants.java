// Stand-in for the multiple-image-select library's Constants (not served here): the image that
// crop hands to the eraser and the eraser hands on.
package com.darsh.multipleimageselect.helpers;

import android.graphics.Bitmap;

public class Constants {
    public static Bitmap bitmap;
}
