/*
 * Static fields carry state between screens with no owner and no reset here, so each value stays
 * until something assigns it again.
 */
package galmerix.media;

import android.content.Context;
import android.net.Uri;

public class Utils {
    public static Context context;
    public static boolean gallery;
    public static Uri selectedImageUri;
    public static int position;
    public static int allPhotosCount;
    public static int albumPosition;
    public static String bucketName;
    public static int totalimg;
    public static String imgPath;
}
