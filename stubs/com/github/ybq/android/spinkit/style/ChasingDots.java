// Stand-in for SpinKit's ChasingDots (com.github.ybq:Android-SpinKit, not served here).
// Written from this app's call (after.Already_CC sets it as a ProgressBar's indeterminate
// drawable): a plain Drawable drawing two dots.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Unlike SpinKit's, this drawable never animates: both dots stay put.
 */
public class ChasingDots extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChasingDots() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 6f;
        canvas.drawCircle(b.centerX(), b.top + radius, radius, paint);
        canvas.drawCircle(b.centerX(), b.bottom - radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
