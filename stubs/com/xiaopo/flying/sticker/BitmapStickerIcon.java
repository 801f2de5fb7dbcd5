/*
 * Stand-in for the sticker library's BitmapStickerIcon, which no registry here serves: only the
 * members this project calls. It holds the drawable that StickerView draws.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {

    final Drawable drawable;

    /**
     * The position argument is taken as callers pass it; this stand-in draws every sticker over
     * the whole StickerView.
     */
    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
    }
}
