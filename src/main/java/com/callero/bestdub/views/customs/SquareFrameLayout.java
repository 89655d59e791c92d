/*
 * Keeps a frame layout square by handing the width measure spec to the base class for both
 * dimensions, so height always follows width.
 */
package com.callero.bestdub.views.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any parent height constraint is ignored: an exact 200px width gives 200px by 200px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Our square is defined by the measured width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
