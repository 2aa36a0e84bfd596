/*
 * Tests the home screen: its four image buttons, the start dialog, the camera and gallery routes
 * into cropping and album browsing, the rating link and process lifecycle logging. Navigation is
 * checked through the recorded started intents rather than by running the next screens, and camera
 * results are fed back with receiveResult. The camera route ends by setting the static
 * CropActivity.path that the crop screen reads.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.PhotoDisplayViewImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsButtonsAndAsksPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[]{R.id.imageview1, R.id.imageview2, R.id.imageview3, R.id.imageview4}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // Setup alone must request runtime permissions, CAMERA among them.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
    }

    @Test
    public void cameraOpensCropOnCapturedFileAndCancelOpensNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // Clears intents recorded during setup so the next one read is the capture intent.
        shadow.clearNextStartedActivities();
        activity.findViewById(R.id.imageview1).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is the Uri the camera is told to write to; its path must later reach
        // CropActivity.path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // A cancelled capture must start nothing.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // An OK result with null data still opens crop, because the photo is taken from the
        // EXTRA_OUTPUT file and not from the result intent.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(CropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(output.getPath(), CropActivity.path);
    }

    @Test
    public void startDialogLeadsToGalleryAndCamera() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gallery).performClick();
        // Choosing gallery dismisses the dialog before leaving.
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoDisplayViewImage.class.getName(), gallery.intent.getComponent().getClassName());
        // From the dialog the gallery is started for a result with request code 2000, while
        // imageview2 starts it plainly.
        assertEquals(2000, gallery.requestCode);

        activity.findViewById(R.id.start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void galleryAndMyWorkButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.imageview2).performClick();
        assertEquals(PhotoDisplayViewImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imageview3).performClick();
        // The third button opens GallaryActivity, the saved-work grid.
        assertEquals(GallaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateAsksTheMarketOrToastsWithoutOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.imageview4).performClick();
        // Rating opens the market details page for this package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        // checkActivities(true) makes starting an intent with no matching activity throw, as on a
        // device without a market app; the activity must catch that and show the toast, whose text
        // starts with a space.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imageview4).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationLearnsForegroundAndBackground() {
        // The lifecycle-process provider starts ProcessLifecycleOwner, which the ApplicationLoader
        // foreground and background logs come from.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.telsafen.coupletraditionphotosuits_weddingsuit.lifecycle-process");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(findLog("App in foreground"));
        controller.pause().stop();
        // ProcessLifecycleOwner reports background only after a short delay following the last
        // stop, so the looper is advanced by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(findLog("App in background"));
    }

    /**
     * Returns the first ApplicationLoader log whose message matches exactly, or null.
     */
    private static ShadowLog.LogItem findLog(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApplicationLoader")) {
            if (item.msg.equals(message)) {
                return item;
            }
        }
        return null;
    }
}
