/*
 * Image view that always measures square, taking its side from the height the parent allows.
 */
package com.example.aaniads;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageView extends AppCompatImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredHeight() holds this pass's height; a 200 by 96
        // result becomes 96 by 96.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep the view square, sized by its measured height.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
}
