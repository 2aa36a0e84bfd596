/*
 * Drives a full start-up and prints what a user would see instead of asserting anything. Photos go
 * into the shadow MediaStore through GalleryTest.addPhotos before MainActivity is set up, so the
 * album load has data to find. Clicking the second home button only records an intent, which is
 * then replayed into PhotoDisplayViewImage, whose album rows fill in once the main looper has been
 * idled.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.PhotoDisplayViewImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Starts the app under Robolectric as a device would (the README's start command, not part of the tests):
// a few photos in two albums, the launcher opened, then the albums that loaded as the gallery shows them.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Registers the lifecycle-process provider so the process lifecycle is tracked and the
        // lifecycle lines printed below can appear.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.telsafen.coupletraditionphotosuits_weddingsuit.lifecycle-process");
        // Three photos in bucket 1 and two in bucket 2, five in all, so the album screen should
        // show an all-photos row and two albums.
        GalleryTest.addPhotos("Camera", 3, 1);
        GalleryTest.addPhotos("Wedding", 2, 2);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        System.out.println("== " + home.getString(R.string.app_name) + ": home screen");
        System.out.println("button: " + ((Button) home.findViewById(R.id.start)).getText());
        for (int id : new int[]{R.id.imageview1, R.id.imageview2, R.id.imageview3, R.id.imageview4}) {
            View view = home.findViewById(id);
            // isShown is false when the view or any ancestor is not visible, which the (hidden)
            // marker reports.
            System.out.println("button: " + view.getContentDescription() + (view.isShown() ? "" : " (hidden)"));
        }
        // The class name shows which AdView class the layout inflated for the banner.
        System.out.println("banner: " + home.findViewById(R.id.adView).getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApplicationLoader")) {
            System.out.println("lifecycle: " + item.msg);
        }
        home.findViewById(R.id.imageview2).performClick();
        // The next screen is built from the recorded intent, because the click starts nothing by
        // itself here.
        PhotoDisplayViewImage albums = Robolectric.buildActivity(PhotoDisplayViewImage.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Forty rounds of a 50 ms sleep and a looper idle, about two seconds, give the album load
        // time to post its results; unlike GalleryTest there is no early stop.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== albums");
        RecyclerView list = (RecyclerView) albums.findViewById(R.id.recycler_album);
        // Only rows the RecyclerView has laid out are children, so with many albums just the
        // visible ones print.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_bucketname)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_imae)).getText());
        }
    }
}
