/*
 * Draws the positioning pin icon at the middle of the width and height it was given, so that it
 * marks the map centre that address lookups use.
 */
package com.evravik.autotraffic.bus.buschange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.evravik.autotraffic.R;

public class PinOverlayView extends View {
    private int width, height;
    private Bitmap pinBitmap;
    final SelectMyHomeActivity activity;

    public PinOverlayView(SelectMyHomeActivity activity, Context context, int width, int height) {
        super(context);
        this.activity = activity;
        this.width = width;
        this.height = height;
        pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_positioning);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The pin's bottom edge sits on the centre point. For example, width 480, height 800 and a
        // 40x60 icon draw at (220, 340).
        canvas.drawBitmap(pinBitmap, width / 2 - pinBitmap.getWidth() / 2, height / 2 - pinBitmap.getHeight(), null);
    }
}
