/*
 * Walks the couple editor through choosing a female photo and saving. The editor and the eraser
 * exchange images through static fields: CropActivity.flagImage records which slot is being
 * replaced, Constants.bitmap carries the image into the eraser, and Show_Image_Activity.male and
 * female hold the results the editor shows. The editor is paused and stopped while the eraser runs
 * and is restarted afterwards, as when a user comes back to it.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.darsh.multipleimageselect.helpers.Constants;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.EraserActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.PhotoDisplayViewImage;
import com.telsafen.coupletraditionphotosuits_weddingsuit.MyWork;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Show_Image_ActivityTest {

    @Test
    public void showsCoupleReplacesFemaleAndSaves() {
        Show_Image_Activity.male = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        // Female starts empty, so only the male slot is shown when the editor opens.
        Show_Image_Activity.female = null;
        ActivityController<Show_Image_Activity> controller = Robolectric.buildActivity(Show_Image_Activity.class).setup();
        Show_Image_Activity editor = controller.get();
        assertSame(Show_Image_Activity.male, shown(editor, R.id.male));
        // An empty flag means no slot is being replaced.
        assertEquals("", CropActivity.flagImage);

        editor.findViewById(R.id.btnFemale).performClick();
        assertEquals("female", CropActivity.flagImage);
        assertEquals(PhotoDisplayViewImage.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Stopping the editor mirrors it leaving the screen while the gallery, crop and eraser
        // run; gallery and crop are skipped and the eraser is fed directly.
        controller.pause().stop();
        Constants.bitmap = Bitmap.createBitmap(50, 90, Bitmap.Config.ARGB_8888);
        Constants.bitmap.eraseColor(Color.BLUE);
        EraserActivity eraser = Robolectric.setupActivity(EraserActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving with flag "female" must store the erased bitmap in Show_Image_Activity.female and
        // clear the flag, as the checks below expect.
        eraser.findViewById(R.id.imagesave).performClick();
        // The editor was created before the female image existed, so it has to pick the image up
        // on restart and resume.
        controller.restart().resume();
        assertSame(Show_Image_Activity.female, shown(editor, R.id.female));
        assertEquals(Color.BLUE, Show_Image_Activity.female.getPixel(10, 10));
        assertEquals("", CropActivity.flagImage);

        editor.findViewById(R.id.showSave).performClick();
        // Exactly one file must appear in Pictures under the app_name_withoutblank folder, it must
        // decode as an image, and saving then opens MyWork.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name_withoutblank)).listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals(MyWork.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the bitmap behind the ImageView; a drawable that is not a BitmapDrawable throws
     * ClassCastException.
     */
    private static Bitmap shown(Show_Image_Activity editor, int id) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }
}
