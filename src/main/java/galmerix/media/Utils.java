package galmerix.media;

import android.content.Context;
import android.net.Uri;

public class Utils {
    public static Context context;
    public static boolean gallery;
    public static Uri selectedImageUri;
    public static int position;
    public static int AllP;
    public static int imagePo;
    public static String buckname1;
    public static int totalimg;
    public static String imgPath;
}
