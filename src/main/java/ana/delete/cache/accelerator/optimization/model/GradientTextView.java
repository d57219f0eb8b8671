/*
 * A TextView whose glyphs are painted with a diagonal two-color gradient from the colorStart and
 * colorEnd resources, which replaces the plain text color.
 */
package ana.delete.cache.accelerator.optimization.model;

import ana.delete.cache.accelerator.optimization.R;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader spans the view's own size, so it is rebuilt only when the layout bounds
        // change. CLAMP repeats the end colors beyond the corners; e.g. a 200×50 view runs from
        // colorStart at (0,0) to colorEnd at (200,50).
        if(changed)
        {
            getPaint().setShader(
                    new LinearGradient(0, 0,
                            getWidth(), getHeight(),
                            ContextCompat.getColor(getContext(), R.color.colorStart),
                            ContextCompat.getColor(getContext(), R.color.colorEnd),
                            Shader.TileMode.CLAMP)
            );
        }
    }

}
