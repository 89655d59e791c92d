/*
 * Keeps a relative layout square by measuring it with the width spec in place of the height spec,
 * so the resulting height always equals the width.
 */
package com.callero.bestdub.views.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An exact 300px width from the parent gives 300px by 300px, whatever height was offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Our square is defined by the measured width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
