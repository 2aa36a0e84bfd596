/*
 * Checks that the crop screen crops to the rectangle the user drags and passes the result on. A
 * 400×300 image, red in its top-left quarter and blue elsewhere, is saved as a PNG and named
 * through the static CropActivity.path before the activity starts. Two drags move the crop corners
 * onto that red quarter, and after Done the cropped bitmap is read from Constants.bitmap. Native
 * graphics mode makes the pixels really drawn, so they can be read back.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.darsh.multipleimageselect.helpers.Constants;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.EraserActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void doneHandsTheDraggedPartToTheEraser() throws Exception {
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 150, red);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        CropActivity.path = file.getPath();

        CropActivity activity = Robolectric.setupActivity(CropActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        CropActivity.CropView view = activity.cropView;
        // The top-left handle goes to the view origin, and the test expects the crop to start at
        // image pixel (0, 0).
        drag(view, view.cropRect.left, view.cropRect.top, 0, 0);
        // The bottom-right handle goes to the image's on-screen centre, so the crop covers the
        // top-left 200×150 of the 400×300 image, the red quarter.
        drag(view, view.cropRect.right, view.cropRect.bottom, view.imageRect.centerX(), view.imageRect.centerY());
        activity.findViewById(R.id.cropDone).performClick();

        Bitmap cropped = Constants.bitmap;
        // A delta of 1 pixel allows for rounding when view points map back to image pixels; the
        // corner check likewise samples one pixel in from the bottom-right edge.
        assertEquals(200, cropped.getWidth(), 1);
        assertEquals(150, cropped.getHeight(), 1);
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() - 2, cropped.getHeight() - 2));
        assertEquals(EraserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Done must open the eraser and finish the crop screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends down, a halfway move, a final move and up, all with one timestamp, so the view sees an
     * intermediate move as from a real finger.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
