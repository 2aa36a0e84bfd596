/*
 * Loads every file in the app's fonts asset folder as a Typeface, in the order the asset listing
 * returns them; a failed listing is logged and leaves the list empty.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class FontManager {
    ArrayList<Typeface> typefaces = new ArrayList<>();

    public FontManager(Context context) {
        try {
            for (String name : context.getAssets().list("fonts")) {
                typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/" + name));
            }
        } catch (IOException e) {
            Log.e("FontManager", "" + e);
        }
    }
}
