/*
 * Decodes a bitmap resource through the global application state's context, which has to be set
 * before any call.
 */
package com.jaldator.axs.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldator.axs.Globals;

public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap loadOneBitmap(int resourceId) {
        return BitmapFactory.decodeResource(Globals.getApplicationState().getAndroidApplicationContext().getResources(), resourceId);
    }
}
