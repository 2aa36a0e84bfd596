/*
 * Tests the eraser on a 100×100 all-red image that open() places in Constants.bitmap before the
 * activity starts. Strokes reach the EraserView as touch events with a draw after each move, and
 * results are read from the view's erasedBitmap at the bitmap point under the stroke, found
 * through the view's inverse matrix. The tests cover erase, undo and redo, reset after a
 * confirming dialog, repair from the original, and where save sends the result by
 * CropActivity.flagImage.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.darsh.multipleimageselect.helpers.Constants;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEditor.Show_Image_Activity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    @Test
    public void eraseUndoRedoAndReset() {
        EraserActivity activity = open();
        // Undo with nothing to undo must leave the image unchanged.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(Color.RED, pixelUnderStroke(activity));

        // Erase mode is selected before the stroke so it removes pixels.
        activity.findViewById(R.id.imgErase).performClick();
        stroke(activity.drawImg);
        // Erased pixels become fully transparent while (95, 95), near the corner and off the
        // stroke, stays red.
        assertEquals(0, Color.alpha(pixelUnderStroke(activity)));
        assertEquals(Color.RED, activity.drawImg.erasedBitmap.getPixel(95, 95));

        // Undo restores the stroke's pixels and redo removes them again.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(Color.RED, pixelUnderStroke(activity));
        activity.findViewById(R.id.redo).performClick();
        assertEquals(0, Color.alpha(pixelUnderStroke(activity)));

        // reset() only asks first; the image comes back once the dialog's positive button is
        // clicked and the looper has run, and the undo history is then empty.
        activity.drawImg.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, pixelUnderStroke(activity));
        assertTrue(activity.undoStack.isEmpty());
    }

    @Test
    public void repairPaintsTheOriginalBack() {
        EraserActivity activity = open();
        activity.findViewById(R.id.imgErase).performClick();
        stroke(activity.drawImg);
        // Repair mode along the same path paints the original back, so the erased pixel is red
        // again.
        activity.findViewById(R.id.imgRepair).performClick();
        stroke(activity.drawImg);
        assertEquals(Color.RED, pixelUnderStroke(activity));
    }

    @Test
    public void saveHandsTheResultOnByFlagImage() {
        // Flags "male" and "" send the result to male, "female" sends it to female; only the empty
        // flag starts a next screen, and every case finishes the eraser.
        for (String flag : new String[]{"male", "female", ""}) {
            // Both slots are cleared each round so a result left by an earlier flag cannot pass
            // the checks.
            Show_Image_Activity.male = null;
            Show_Image_Activity.female = null;
            CropActivity.flagImage = flag;
            EraserActivity activity = open();
            activity.findViewById(R.id.imagesave).performClick();
            Bitmap result = activity.drawImg.erasedBitmap;
            assertSame(flag.equals("female") ? null : result, Show_Image_Activity.male);
            assertSame(flag.equals("female") ? result : null, Show_Image_Activity.female);
            assertEquals(flag.isEmpty(), shadowOf(activity).getNextStartedActivity() != null);
            assertTrue(activity.isFinishing());
        }
    }

    private static EraserActivity open() {
        Constants.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Constants.bitmap.eraseColor(Color.RED);
        EraserActivity activity = Robolectric.setupActivity(EraserActivity.class);
        // Idling runs work the activity posted during setup before the test touches its view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // a finger drawn across the middle of the view, each move followed by a frame
    private static void stroke(EraserActivity.EraserView view) {
        long now = SystemClock.uptimeMillis();
        // The stroke runs along the view's vertical middle from x = 20 to 160 in steps of 20.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 160; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            // The canvas is thrown away; it only has the view's size so the draw can run.
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, y, 0));
    }

    private static int pixelUnderStroke(EraserActivity activity) {
        // Takes x = 80, which lies on the stroke, and the stroke's y less brushOffset, then maps
        // that view point through inverseMatrix into bitmap coordinates.
        float[] point = {80, activity.drawImg.getHeight() / 2f - activity.drawImg.brushOffset};
        activity.drawImg.inverseMatrix.mapPoints(point);
        // The int cast truncates, so a mapped 49.7 reads pixel 49.
        return activity.drawImg.erasedBitmap.getPixel((int) point[0], (int) point[1]);
    }
}
