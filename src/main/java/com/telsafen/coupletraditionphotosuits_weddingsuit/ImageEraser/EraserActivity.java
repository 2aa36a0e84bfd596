/*
 * Lets the user erase parts of a bitmap received through the static Constants.bitmap, paint parts
 * back from the unchanged source, and pan, pinch-zoom or rotate the image, then hands the result
 * to Show_Image_Activity. The inner EraserView owns one working copy, erasedBitmap, drawn through
 * imageMatrix. Finger strokes are collected in view coordinates and drawn onto that copy through
 * inverseMatrix, so inverseMatrix has to be refreshed after imageMatrix changes and before the
 * next stroke. Each finished stroke is pushed as a MyBean onto the activity's undoStack. Undo,
 * redo and reset rebuild the copy from the source and replay that stack.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.darsh.multipleimageselect.helpers.Constants;
import com.telsafen.coupletraditionphotosuits_weddingsuit.AdRequestHandler_Fb;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEditor.Show_Image_Activity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.utils.MyBean;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import java.util.ArrayList;

public class EraserActivity extends AppCompatActivity {
    Context context;
    public Activity activity;

    public void load_interstitial_ad() {
    }

    /**
     * Sets the brush size from the first seek bar. The stroke width is the raw progress and the
     * radius is half of it, so progress 80 gives width 80 and radius 40.
     */
    class brushSizeListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Values of 25 or less are ignored, so the brush keeps its previous size. The view is
            // still redrawn.
            if (progress > 25) {
                drawImg.strokePaint.setStrokeWidth(progress);
                drawImg.brushRadius = progress / 2.0f;
            }
            drawImg.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Sets how far above the finger the brush is drawn. The offset is double the progress, so
     * progress 70 gives 140 px.
     */
    class brushOffsetListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            drawImg.brushOffset = progress * 2;
            drawImg.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    AdRequestHandler_Fb adhandler_fb;

    //create Arraylist with beans to store undoStack and redoStack datas
    ArrayList<MyBean> undoStack = new ArrayList<>();
    /**
     * A new stroke clears this stack when it starts, so a redo is only possible straight after an
     * undo.
     */
    ArrayList<MyBean> redoStack = new ArrayList<>();
    private Bitmap bmp;
    private ImageView save;
    private LinearLayout imgErase;
    private LinearLayout imgRedo;
    private LinearLayout imgUndo;
    private LinearLayout imgRepair;
    private LinearLayout imgZoom;

    private ImageView image_Erase, image_redo, image_undo, image_repair, image_zoom;
    private TextView txt_redo, txt_repair;

    private SeekBar seek1;
    private SeekBar seek2;
    private LinearLayout seek1_linearlayout;

    LinearLayout drawContainer;

    /**
     * Built in init() after the activity's views are found, and shared by every click handler
     * below.
     */
    EraserView drawImg;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eraser);
        context = getApplicationContext();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity = this;

        // The interstitial is requested here. The undo and save handlers later call
        // showInterstitial on this same handler.
        adhandler_fb = new AdRequestHandler_Fb(context, activity);
        adhandler_fb.requestIntrestial_handler(context);

        ImageView back = (ImageView) findViewById(R.id.back11);
        back.setOnClickListener(new backClickListener());
        // init() must run before click(), because click() attaches listeners to the views that
        // init() looks up.
        init();
        click();
        // In init() the seek bars get their progress before any listener is attached, so the brush
        // offset and size are copied in by hand here. Progress 70 gives an offset of 140, and a
        // width of 100 gives a radius of 50.
        drawImg.brushOffset = seek2.getProgress() * 2;
        seek1.setVisibility(View.GONE);
        seek2.setVisibility(View.GONE);
        drawImg.strokePaint.setStrokeWidth(100);
        drawImg.brushRadius = 100 / 2;

        drawImg.invalidate();
    }

    class backClickListener implements View.OnClickListener {
        public void onClick(View view) {
            onBackPressed();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private void click() {
        save.setOnClickListener(new saveClickListener());

        imgErase.setOnClickListener(new eraseClickListener());

        imgUndo.setOnClickListener(new undoClickListener());

        imgRedo.setOnClickListener(new redoClickListener());

        imgRepair.setOnClickListener(new repairClickListener());

        imgZoom.setOnClickListener(new zoomClickListener());

        seek1.setOnSeekBarChangeListener(new brushSizeListener());
        seek2.setOnSeekBarChangeListener(new brushOffsetListener());
    }

    class zoomClickListener implements View.OnClickListener {
        public void onClick(View view) {


            seek1.setVisibility(View.INVISIBLE);
            seek2.setVisibility(View.GONE);
            seek1_linearlayout.setBackgroundColor(ContextCompat.getColor(EraserActivity.this, android.R.color.transparent));
            setColor();
            drawImg.zoom();
            if (drawImg.isToggle() && drawImg.erasedBitmap != null) {
                drawImg.imageMatrix.invert(drawImg.inverseMatrix);
            }


        }
    }

    class repairClickListener implements View.OnClickListener {
        public void onClick(View view) {


            setColor();
            image_repair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            txt_repair.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            drawImg.repair();
            // Strokes are recorded in view coordinates and mapped into bitmap pixels through
            // inverseMatrix. After panning or zooming, inverseMatrix must be recomputed, or new
            // strokes would land where the image used to be.
            if (drawImg.isToggle() && drawImg.erasedBitmap != null) {
                drawImg.imageMatrix.invert(drawImg.inverseMatrix);
            }


        }
    }


    class redoClickListener implements View.OnClickListener {
        public void onClick(View view) {

            setColor();
            image_redo.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            txt_redo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            drawImg.redo();
            if (drawImg.isToggle() && drawImg.erasedBitmap != null) {
                drawImg.imageMatrix.invert(drawImg.inverseMatrix);
            }

        }
    }


    class undoClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // Hides the brush sliders, because undo does not use them.
            adhandler_fb.showInterstitial();
            seek1.setVisibility(View.INVISIBLE);
            seek2.setVisibility(View.GONE);
            seek1_linearlayout.setBackgroundColor(ContextCompat.getColor(EraserActivity.this, android.R.color.transparent));


            setColor();
            drawImg.undo();
            if (drawImg.isToggle() && drawImg.erasedBitmap != null) {
                drawImg.imageMatrix.invert(drawImg.inverseMatrix);
            }

        }
    }

    class eraseClickListener implements View.OnClickListener {
        public void onClick(View view) {

            // Erasing is the only mode that shows both sliders, so the brush size and offset can
            // be tuned.
            seek1.setVisibility(View.VISIBLE);
            seek1_linearlayout.setBackgroundColor(ContextCompat.getColor(EraserActivity.this, android.R.color.transparent));
            seek2.setVisibility(View.VISIBLE);

            setColor();

            drawImg.eraser();
            // Refreshes inverseMatrix for the current pan and zoom before the user starts erasing.
            if (drawImg.isToggle() && drawImg.erasedBitmap != null) {
                drawImg.imageMatrix.invert(drawImg.inverseMatrix);
            }
        }
    }

    class saveClickListener implements View.OnClickListener {
        /**
         * Publishes the edited bitmap through Constants.bitmap and a static field of
         * Show_Image_Activity. For "male" or "female" it only closes this screen. For any other
         * flag it fills the male slot and opens Show_Image_Activity.
         */
        public void onClick(View view) {
            adhandler_fb.showInterstitial();
            Constants.bitmap = drawImg.erasedBitmap;
            if (CropActivity.flagImage.equals("male")) {


                Show_Image_Activity.male = drawImg.erasedBitmap;
                finish();
            } else if (CropActivity.flagImage.equals("female")) {

                Show_Image_Activity.female = drawImg.erasedBitmap;
                finish();

            } else {
                Show_Image_Activity.male = drawImg.erasedBitmap;
                startActivity(new Intent(getApplicationContext(), Show_Image_Activity.class));
                finish();
            }


        }
    }


    private void init() {
        getIntent().getExtras();
        // The source image arrives through the static Constants.bitmap, not through the intent.
        bmp = Constants.bitmap;
        save = findViewById(R.id.imagesave);
        imgErase = findViewById(R.id.imgErase);
        imgRedo = findViewById(R.id.redo);
        imgUndo = findViewById(R.id.undo);
        imgRepair = findViewById(R.id.imgRepair);
        imgZoom = findViewById(R.id.imgZoom);

        seek1_linearlayout = findViewById(R.id.seek1_linearlayout);
        image_Erase = findViewById(R.id.image_erase);
        image_redo = findViewById(R.id.image_redo);
        image_undo = findViewById(R.id.image_undo);
        image_repair = findViewById(R.id.image_repair);
        image_zoom = findViewById(R.id.image_zoom);
        txt_redo = findViewById(R.id.txt_redo);
        txt_repair = findViewById(R.id.txt_repair);

        seek1 = findViewById(R.id.seek1);
        seek2 = findViewById(R.id.seek2);
        seek1.setProgress(100);
        seek2.setProgress(70);

        drawContainer = findViewById(R.id.ln1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Added with MATCH_PARENT, so the view's onSizeChanged receives the container size. That
        // call is what loads the bitmap and fits it to the view.
        drawImg = new EraserView(this, getApplicationContext(), bmp);
        drawContainer.addView(drawImg, layoutParams);
        setColor();
        // The constructor starts the view in drawing mode, and this switches it to pan and zoom
        // mode for first use.
        drawImg.zoom();

    }


    /**
     * Resets the redo and repair labels to white. The redo and repair handlers call this first,
     * then highlight their own label in the accent colour.
     */
    public void setColor() {
        Log.d("TAG", "setColor: " + image_Erase);
        txt_redo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        txt_repair.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
    }


    /**
     * Custom view that holds the mode flag, the view-to-bitmap matrices, the brush paint and the
     * stroke being drawn. Being an inner class, it reads and writes the activity's undo and redo
     * stacks.
     */
    public class EraserView extends View {
        final EraserActivity eraserActivity;

        public boolean isToggle() {

            // True means a drawing mode (erase or repair). False means touches pan, zoom and
            // rotate the image.
            return this.eraseMode;
        }

        //set toggle to zoom mode
        public void zoom() {

            setToggle(false);
        }

        //set toggle to repair mode
        public void repair() {

            setToggle(true);
            if (sourceBitmap == null) return;
            // Builds a shader over the untouched source. While drawing, the canvas matrix is
            // inverseMatrix and the shader's local matrix is a copy of imageMatrix, and the two
            // cancel out. Each source pixel therefore paints the same pixel of erasedBitmap, which
            // restores it exactly.
            this.shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            this.shader.setLocalMatrix(new Matrix(imageMatrix));
            this.strokePaint.setShader(this.shader);
            // With a shader set, the paint's colour only adds its alpha. Opaque white lets the
            // source pixels show at full strength.
            this.strokePaint.setColor(Color.WHITE);
            // Removes CLEAR, so the stroke paints the shader's pixels instead of wiping pixels.
            this.strokePaint.setXfermode(null);
        }

        //delete last path and get last second path from ArrayList
        public void undo() {

            // check if ArrayList is not empty
            if (!undoStack.isEmpty()) {

                // remove last path save to redoStack and get last second from ArrayList
                //repaint all the path from ArrayList
                redoStack.add(undoStack.remove(undoStack.size() - 1));
                // Rebuilds the image from the source with one stroke fewer, since a single stroke
                // cannot be taken back out of the bitmap.
                reErase();
                invalidate();
            }
        }

        //add last path from redoStack to undoStack
        public void redo() {

            // check if ArrayList redoStack is not empty
            if (!redoStack.isEmpty()) {

                // get last path from redoStack and save to undoStack
                //repaint all the path from ArrayList
                undoStack.add(redoStack.remove(redoStack.size() - 1));
                reErase();
                invalidate();
            }
        }

        /**
         * Confirmation dialog for reset. Only "Yes" changes anything.
         */
        private void showResetDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(eraserActivity);
            builder.setTitle("Reset");
            builder.setMessage("Do you want to Reset?");
            builder.setPositiveButton("Yes", new YesClickListener());
            builder.setNegativeButton("No", new NoClickListener());
            builder.create().show();
        }

        class YesClickListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Emptying both stacks before reErase() leaves the working copy identical to the
                // source.
                redoStack.clear();
                undoStack.clear();
                reErase();
                invalidate();
                dialogInterface.dismiss();

            }
        }

        class NoClickListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        }

        // asks for confirmation, then sets image to initial stage and clears ArrayList
        public void reset() {

            showResetDialog();


        }

        //true switches to drawing (erase/repair) mode, false to zoom mode
        public void setToggle(boolean eraseMode) {
            // Only sets the flag and redraws. The paint setup for erase or repair is done by
            // eraser() and repair().
            this.eraseMode = eraseMode;
            invalidate();
        }

        //set mode to erase mode
        public void eraser() {

            setToggle(true);
            this.strokePaint.setColor(Color.TRANSPARENT);
            // CLEAR makes every pixel under the stroke fully transparent in erasedBitmap. Removing
            // the shader drops any repair setup left over.
            this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.strokePaint.setShader(null);
        }

        /**
         * Rebuilds erasedBitmap by clearing it, drawing the source at pixel origin with an
         * identity matrix, then replaying each undoStack entry with its own matrix and paint,
         * oldest first. It returns early when setBitmap failed and left no source.
         */
        public void reErase() {
            if (sourceBitmap == null) return;
            this.drawCanvas.setMatrix(new Matrix());
            // Clears first so transparent areas of the source stay transparent and do not keep
            // erased or repaired pixels from before.
            this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.drawCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);

            for (MyBean bean : eraserActivity.undoStack) {
                this.drawCanvas.setMatrix(bean.getMatrix());
                this.drawCanvas.drawPath(bean.getPath(), bean.getPaint());
            }
        }

        Paint strokePaint;
        Paint cursorPaint;
        Path strokePath;
        private Shader shader;
        private float lastX;
        private float lastY;
        float touchX;
        float touchY;
        public Context context1;
        public Bitmap erasedBitmap;
        private Bitmap cursorBitmap;
        private Matrix cursorMatrix;

        float circleX, circleY;
        float scale;
        /**
         * Vertical distance in pixels between the finger and the brush centre, so the finger does
         * not hide the spot being erased.
         */
        int brushOffset;
        float brushRadius;
        Canvas drawCanvas;
        private Bitmap sourceBitmap;
        private Bitmap bitmap;
        boolean eraseMode;

        /**
         * 1 while dragging with one finger and 2 once a pinch has started with fingers more than
         * 10 px apart. It is only read in pan and zoom mode.
         */
        int touchMode;
        public Matrix imageMatrix;
        /**
         * Snapshot of imageMatrix at the start of a gesture. Each move rebuilds the matrix from
         * it, so the changes do not pile up event after event.
         */
        public Matrix savedMatrix;
        /**
         * Inverse of imageMatrix, mapping view coordinates to bitmap pixels. setBitmap creates it
         * and the click handlers refresh it.
         */
        Matrix inverseMatrix;
        PointF startPoint;
        PointF midPoint;
        float startDistance;
        float startAngle, currentAngle;
        /**
         * Set when a second finger goes down in pan and zoom mode. Being non-null is what lets
         * ACTION_MOVE apply rotation.
         */
        float[] pointerCoords;


        private int viewWidth;
        private int viewHeight;

        public EraserView(EraserActivity eraserActivity, Context context1, Bitmap bitmap) {
            super(context1);
            // Starts in drawing mode, with a CLEAR paint 50 px wide (radius 25), so strokes erase
            // even before eraser() is called.
            this.eraseMode = true;
            this.eraserActivity = eraserActivity;
            this.context1 = context1;
            this.imageMatrix = new Matrix();
            this.savedMatrix = new Matrix();
            this.touchMode = 0;
            this.startPoint = new PointF();
            this.midPoint = new PointF();
            this.startDistance = 1.0f;
            this.pointerCoords = null;
            this.startAngle = 0.0f;
            this.currentAngle = 0.0f;
            this.brushOffset = 140;
            this.brushRadius = 25.0f;

            this.bitmap = bitmap;
            this.scale = 0.0f;
            // Initial on-screen position for the cursor until the first touch.
            this.touchX = 50.0f;
            this.touchY = 100.0f;
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.strokePaint.setDither(true);
            this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
            this.strokePaint.setStrokeWidth(this.brushRadius * 2.0f);
            this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setStrokeWidth(5.0f);
            this.cursorPaint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            this.strokePath = new Path();
            // Brush image drawn over the cursor circle, scaled in onDraw to the brush diameter.
            this.cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eraser_thumb);
            this.cursorMatrix = new Matrix();
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldw, int oldh) {
            super.onSizeChanged(width, height, oldw, oldh);

            viewWidth = width;
            viewHeight = height;
            // The bitmap can only be fitted once the view has a size, so loading happens here and
            // again on every size change.
            setBitmap(bitmap);
        }


        /**
         * Copies the source into a new ARGB_8888 bitmap and scales it uniformly by the larger of
         * the two view-to-bitmap ratios, so the image fills the view and the overflow runs past
         * the right or bottom edge. If the bitmap is null, getWidth throws and the exception is
         * swallowed. erasedBitmap then stays null and onDraw shows "No image".
         */
        private void setBitmap(Bitmap bitmap) {
            try {
                float fitScale;
                this.sourceBitmap = bitmap;
                this.erasedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                float scaleX = viewWidth / (float) bitmap.getWidth();
                float scaleY = this.viewHeight / (float) bitmap.getHeight();
                // For example, a 1080x1920 view and a 540x1200 bitmap give scaleX 2.0 and scaleY
                // 1.6. The scale picked is 2.0, so the image is drawn 1080x2400 with 480 px below
                // the view.
                if (scaleX > scaleY) {
                    fitScale = scaleX;
                } else {
                    fitScale = scaleY;
                }
                this.imageMatrix.setScale(fitScale, fitScale);
                this.drawCanvas = new Canvas(this.erasedBitmap);
                this.inverseMatrix = new Matrix();
                this.imageMatrix.invert(this.inverseMatrix);
                this.drawCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);
                this.shader.setLocalMatrix(new Matrix(this.imageMatrix));
            } catch (Exception unused) {
            }
            // The history is dropped along with the pixels, because erasedBitmap has just been
            // remade from the source.
            undoStack.clear();
            redoStack.clear();
            invalidate();
        }

        /**
         * Draws the working bitmap through imageMatrix. In drawing mode it also draws the offset
         * brush cursor and a small dot under the finger, then applies the stroke in progress to
         * erasedBitmap.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.erasedBitmap != null) {
                canvas.drawBitmap(this.erasedBitmap, this.imageMatrix, null);
                if (this.eraseMode) {
                    this.circleX = this.touchX;
                    this.circleY = this.touchY - this.brushOffset;
                    // Scales the brush image to the brush diameter. A radius of 50 and an image
                    // 200 px wide give a scale of 0.5. The image is then placed with its left edge
                    // at circleX minus the radius and its top at circleY minus the radius.
                    this.scale = this.brushRadius * 2.0f / this.cursorBitmap.getWidth();
                    this.cursorMatrix.setScale(this.scale, this.scale);
                    this.cursorMatrix.postTranslate(this.circleX - this.brushRadius, this.circleY - this.brushRadius);
                    canvas.drawCircle(this.circleX, this.circleY, this.brushRadius, this.cursorPaint);
                    canvas.drawBitmap(this.cursorBitmap, this.cursorMatrix, null);
                    // The finger marker's radius uses integer division, so a 1080 px wide view
                    // gives 27 px.
                    canvas.drawCircle(this.touchX, this.touchY, this.viewWidth / 40, this.cursorPaint);
                    // This is where erasing or repairing actually changes the bitmap. The whole
                    // path so far is redrawn on every frame through inverseMatrix, and repainting
                    // the same pixels with CLEAR or with the source shader leaves them the same.
                    this.drawCanvas.setMatrix(this.inverseMatrix);
                    this.drawCanvas.drawPath(this.strokePath, this.strokePaint);
                    return;
                }
                return;
            }
            // Reached only when setBitmap could not create the working bitmap.
            this.cursorPaint.setTextSize(50.0f);
            canvas.drawText("No image", this.viewWidth / 4, this.viewHeight / 2, this.cursorPaint);
        }

        /**
         * Last good pinch distance and angle, returned when a second pointer is no longer
         * available.
         */
        float lastScore = 0, lastDegree = 0;

        /**
         * Returns true for every event so the view keeps receiving the move and up events after a
         * down.
         */
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            this.touchX = motionEvent.getX();
            this.touchY = motionEvent.getY();
            float x = this.touchX;
            // Strokes follow the cursor circle, not the finger. A touch at (300, 800) with an
            // offset of 140 draws at (300, 660).
            float y = this.touchY - this.brushOffset;

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!this.eraseMode) {

                        this.savedMatrix.set(this.imageMatrix);
                        this.startPoint.set(motionEvent.getX(), motionEvent.getY());
                        this.touchMode = 1;
                        break;
                    } else {
                        // Starting a new stroke throws away the undone strokes.
                        if (!EraserActivity.this.redoStack.isEmpty()) {
                            EraserActivity.this.redoStack.clear();
                        }
                        startStroke(x, y);
                        break;
                    }
                case MotionEvent.ACTION_UP:

                    if (this.eraseMode) {
                        finishStroke();
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!this.eraseMode) {
                        // With one finger, the image is moved by the finger's distance from where
                        // the gesture started, applied to the saved matrix.
                        if (this.touchMode != 2) {
                            this.imageMatrix.set(this.savedMatrix);
                            this.imageMatrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                            break;
                        } else {
                            float pinchDistance = getPinchDistance(motionEvent);
                            Log.d("TAG", "onTouchEvent: " + pinchDistance);
                            if (pinchDistance > 10.0f) {
                                this.imageMatrix.set(this.savedMatrix);
                                // Zoom is the ratio of the current to the starting finger
                                // distance, about the midpoint. A start of 200 px and a current
                                // 300 px scale the image by 1.5.
                                float f = pinchDistance / this.startDistance;
                                this.imageMatrix.postScale(f, f, this.midPoint.x, this.midPoint.y);
                            }
                            if (this.pointerCoords != null) {
                                this.currentAngle = getRotationAngle(motionEvent);
                                // Rotates by the change in angle between the two fingers, around
                                // the view centre, on top of the scale just set.
                                this.imageMatrix.postRotate(this.currentAngle - this.startAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                                break;
                            } else {
                                this.imageMatrix.set(this.savedMatrix);
                                this.imageMatrix.postTranslate(motionEvent.getX() - this.startPoint.x, motionEvent.getY() - this.startPoint.y);
                                break;
                            }
                        }
                    } else {
                        continueStroke(x, y);
                        break;

                    }
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!this.eraseMode) {
                        this.startDistance = getPinchDistance(motionEvent);
                        // Pinch mode starts only when the fingers are more than 10 px apart, which
                        // keeps startDistance, the divisor for the zoom ratio, away from tiny
                        // values.
                        if (this.startDistance > 10.0f) {
                            this.savedMatrix.set(this.imageMatrix);
                            computeMidpoint(this.midPoint, motionEvent);
                            this.touchMode = 2;
                        }
                        this.pointerCoords = new float[4];
                        this.pointerCoords[0] = motionEvent.getX(0);
                        this.pointerCoords[1] = motionEvent.getX(1);
                        this.pointerCoords[2] = motionEvent.getY(0);
                        this.pointerCoords[3] = motionEvent.getY(1);
                        this.startAngle = getRotationAngle(motionEvent);
                        break;
                    }
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * Starts a new path at the offset touch point and remembers it as the last accepted point.
         */
        private void startStroke(float x, float y) {
            this.strokePath.reset();
            this.strokePath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
        }

        private void continueStroke(float x, float y) {
            float dx = Math.abs(x - this.lastX);
            float dy = Math.abs(y - this.lastY);
            // Moves under 4 px on both axes are skipped and lastX stays unchanged. For example,
            // going from (100,100) to (102,101) adds nothing.
            if (dx >= 4.0f || dy >= 4.0f) {
                // Curves to the midpoint of the last and new points, using the last point as
                // control. Last (100,100) and new (110,104) give control (100,100) and end
                // (105,102).
                this.strokePath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        }

        private void finishStroke() {
            // Draws the path on from the last midpoint to the last accepted point before the
            // stroke is recorded.
            this.strokePath.lineTo(this.lastX, this.lastY);
            EraserActivity.this.undoStack.add(new MyBean(this.strokePath, this.inverseMatrix, this.strokePaint));
            this.strokePath.reset();
        }

        /**
         * Angle in degrees of the line from pointer 1 to pointer 0, from -180 to 180. Pointer 0 at
         * (200,300) and pointer 1 at (100,200) give atan2(100,100), which is 45 degrees. With
         * fewer than two pointers, getY(1) throws and the previous angle is returned.
         */
        private float getRotationAngle(MotionEvent motionEvent) {
            try {
                Log.d("TAG", "getRotationAngle: " + ((float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)))));
                lastDegree = ((float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1))));
                return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
            } catch (Exception e) {
                return lastDegree;
            }

        }

        /**
         * Straight-line distance between the first two pointers. Differences of 30 and 40 give 50.
         * If the second pointer is missing, it falls back to the last distance measured.
         */
        private float getPinchDistance(MotionEvent motionEvent) {
            try {
                float x = motionEvent.getX(0) - motionEvent.getX(1);
                float y = motionEvent.getY(0) - motionEvent.getY(1);
                double pow = (x * x) + (y * y);

                Log.d("TAG", "getPinchDistance: " + Math.sqrt(pow));

                lastScore = (float) Math.sqrt(pow);

                return (float) Math.sqrt(pow);
            } catch (Exception e) {
                return lastScore;
            }
        }

        /**
         * Midpoint of the first two pointers, used as the zoom centre. (100,200) and (300,400)
         * give (200,300).
         */
        private void computeMidpoint(PointF pointF, MotionEvent motionEvent) {
            pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
        }
    }

}
