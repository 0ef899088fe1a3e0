/*
 * Clips its drawing to an octagon inset from the view bounds and fills that area with magenta
 * before the normal layout drawing. The outline is rebuilt from the current size on every draw, so
 * it follows resizes.
 */
package com.quavinia.casino;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OctagonLayout extends RelativeLayout {
    public OctagonLayout(Context context) {
        super(context);
    }

    public OctagonLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OctagonLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * As a ViewGroup it reaches onDraw only when drawing is enabled, for example by a background
     * or setWillNotDraw(false).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping first keeps the fill and the superclass drawing inside the octagon.
        canvas.clipPath(octagonPath());
        canvas.drawColor(Color.MAGENTA);
        super.onDraw(canvas);
    }

    // Outline used to clip the layout before drawing
    private Path octagonPath() {
        Path path = new Path();
        // Integer division happens before the float conversion, so an odd width such as 301 gives
        // 150 and a right edge of 300.
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        // For a 300x200 view the points are (291,170), (270,191), (30,191), (9,170), (9,30), (30,9),
        // (270,9), (291,30) and (291,170). The path is left open, and clipping treats it as closed.
        float fullWidth = halfWidth + halfWidth;
        float rightX = fullWidth - 9.0F;
        float fullHeight = halfHeight + halfHeight;
        float lowerY = fullHeight - 30.0F;
        path.moveTo(rightX, lowerY);
        float bottomY = fullHeight - 9.0F;
        path.lineTo(fullWidth - 30.0F, bottomY);
        path.lineTo(30.0F, bottomY);
        path.lineTo(9.0F, lowerY);
        path.lineTo(9.0F, 30.0F);
        path.lineTo(30.0F, 9.0F);
        path.lineTo(fullWidth - 30.0F, 9.0F);
        path.lineTo(rightX, 30.0F);
        path.lineTo(rightX, lowerY);
        return path;
    }
}
