/*
 * Stand-in for the sticker library's StickerView, which no registry here serves: only the members
 * this project calls. It draws the stickers it holds, each fitted into the view and centred, and
 * takes no touches, so they reach the views beneath it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    private final List<BitmapStickerIcon> stickers = new ArrayList<>();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView addSticker(BitmapStickerIcon sticker) {
        stickers.add(sticker);
        invalidate();
        return this;
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (BitmapStickerIcon sticker : stickers) {
            Drawable drawable = sticker.drawable;
            float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
            int width = Math.round(drawable.getIntrinsicWidth() * scale);
            int height = Math.round(drawable.getIntrinsicHeight() * scale);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);
        }
    }
}
