/*
 * Lets the user pick a region of the image at path and hands the cropped pixels to the eraser
 * screen. The static path must be set before this activity starts, because onCreate decodes it
 * into a CropView that fills the container. The view fits the bitmap inside itself, starts with a
 * crop rectangle inset by an eighth on each side, and reshapes that rectangle from touches. Done
 * stores the crop in Constants.bitmap, starts EraserActivity and closes this screen; Back only
 * closes it.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.darsh.multipleimageselect.helpers.Constants;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.EraserActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

public class CropActivity extends Activity {
    public static String path;
    /**
     * Show_Image_Activity sets this to "male" or "female" when a replace button is tapped and
     * resets it to "" when that screen resumes.
     */
    public static String flagImage = "";
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // path is decoded as a file path; PhotoListAdapter fills it from the string form of the
        // photo's path.
        cropView = new CropView(this, BitmapFactory.decodeFile(path));
        LinearLayout container = (LinearLayout) findViewById(R.id.cropContainer);
        // -1 is MATCH_PARENT for both sides, so the view fills the container and onSizeChanged
        // receives the container's size.
        container.addView(cropView, new LinearLayout.LayoutParams(-1, -1));

        ImageView back = (ImageView) findViewById(R.id.cropBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView done = (ImageView) findViewById(R.id.cropDone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.bitmap = cropView.getCroppedBitmap();
                startActivity(new Intent(CropActivity.this, EraserActivity.class));
                finish();
            }
        });
    }

    // shows the image fitted in the view with a crop rectangle that is moved from inside
    // and resized from its edges and corners
    public static class CropView extends View {
        /**
         * Grab distance in view pixels; a touch this close to an edge drags it, including from
         * just outside the rectangle.
         */
        static final float TOUCH = 40f;
        /**
         * Smallest width and height in view pixels that dragging an edge can leave.
         */
        static final float MIN_SIZE = 50f;
        Bitmap bitmap;
        RectF imageRect = new RectF();
        RectF cropRect = new RectF();
        Paint borderPaint = new Paint();
        Paint shadePaint = new Paint();
        /**
         * Set on ACTION_DOWN and read on every ACTION_MOVE; a touch near a corner sets two edge
         * flags, so both edges follow the finger.
         */
        boolean left, top, right, bottom, moving;
        /**
         * The previous touch point, used to turn each move into a per-event offset.
         */
        float lastX, lastY;

        public CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3f);
            borderPaint.setColor(Color.WHITE);
            shadePaint.setColor(0x88000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fit scale keeping aspect ratio: a 2000x1000 bitmap in a 1080x1920 view gives
            // min(0.54, 1.92) = 0.54, a 1080x540 image centred at (0, 690, 1080, 1230), and a
            // starting crop inset by 135 and 67.5 to (135, 757.5, 945, 1162.5).
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            imageRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            cropRect.set(imageRect);
            cropRect.inset(width / 8, height / 8);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // The top and bottom strips span the full image width and the side strips only the
            // crop's height, so together they shade the image outside the crop without
            // overlapping.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
            canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
            canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
            canvas.drawRect(cropRect, borderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The edge tests below also need the touch to be near the rectangle's box.
                    // Otherwise a touch far along an edge's line, such as x = 140 and y = 100 with
                    // the top at 757, would grab the left edge.
                    boolean near = x > cropRect.left - TOUCH && x < cropRect.right + TOUCH
                            && y > cropRect.top - TOUCH && y < cropRect.bottom + TOUCH;
                    left = near && Math.abs(x - cropRect.left) < TOUCH;
                    right = near && Math.abs(x - cropRect.right) < TOUCH;
                    top = near && Math.abs(y - cropRect.top) < TOUCH;
                    bottom = near && Math.abs(y - cropRect.bottom) < TOUCH;
                    // Moving applies only to a touch inside the rectangle and away from every
                    // edge. A touch elsewhere sets no flag, so the gesture changes nothing.
                    moving = !left && !right && !top && !bottom && cropRect.contains(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (moving) {
                        // Clamps the offset so the crop stays inside the image: with the crop's
                        // right edge at 945 and the image's at 1080, a 200 px drag right moves it
                        // only 135.
                        float dx = Math.max(imageRect.left - cropRect.left, Math.min(x - lastX, imageRect.right - cropRect.right));
                        float dy = Math.max(imageRect.top - cropRect.top, Math.min(y - lastY, imageRect.bottom - cropRect.bottom));
                        cropRect.offset(dx, dy);
                    }
                    if (left) {
                        // The left edge stays within the image and at least MIN_SIZE left of the
                        // right edge; the other three edges follow the same rule.
                        cropRect.left = Math.max(imageRect.left, Math.min(x, cropRect.right - MIN_SIZE));
                    }
                    if (right) {
                        cropRect.right = Math.min(imageRect.right, Math.max(x, cropRect.left + MIN_SIZE));
                    }
                    if (top) {
                        cropRect.top = Math.max(imageRect.top, Math.min(y, cropRect.bottom - MIN_SIZE));
                    }
                    if (bottom) {
                        cropRect.bottom = Math.min(imageRect.bottom, Math.max(y, cropRect.top + MIN_SIZE));
                    }
                    invalidate();
                    break;
            }
            // Updated on every action, including ACTION_DOWN, so the first move is measured from
            // where the finger landed.
            lastX = x;
            lastY = y;
            // Returning true claims the gesture, so the view receives its later ACTION_MOVE
            // events.
            return true;
        }

        // the crop rectangle in the image's own pixels
        public Bitmap getCroppedBitmap() {
            // Bitmap pixels per view pixel, the same on both axes because the fit keeps the aspect
            // ratio. In the example above, 2000 / 1080 ≈ 1.852, so the crop (135, 757.5) with size
            // 810x405 maps to x = 250, y = 125 and size 1500x750.
            float scale = bitmap.getWidth() / imageRect.width();
            int x = Math.round((cropRect.left - imageRect.left) * scale);
            int y = Math.round((cropRect.top - imageRect.top) * scale);
            // The minimum stops rounding from pushing x + width past the bitmap's edge, which
            // createBitmap rejects.
            int width = Math.min(Math.round(cropRect.width() * scale), bitmap.getWidth() - x);
            int height = Math.min(Math.round(cropRect.height() * scale), bitmap.getHeight() - y);
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        }
    }
}
