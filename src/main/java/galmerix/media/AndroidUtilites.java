/*
 * Queues a runnable on the main looper; it runs later, even when called from there.
 */
package galmerix.media;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtilites {

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
