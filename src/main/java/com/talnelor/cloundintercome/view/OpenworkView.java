/*
 * Fills the view with white and then erases a circle from it, using one paint that the constructor
 * builds and every onDraw reuses.
 */
package com.talnelor.cloundintercome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class OpenworkView extends View {
    private static final String TAG = "OpenworkView";

    private Paint mLinePaint;

    public OpenworkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint(){
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);//不仅绘制图形轮廓，还填充内部
        mLinePaint.setStrokeWidth(5f);
        mLinePaint.setAlpha(30);

        // CLEAR makes the circle erase the pixels it covers instead of painting a colour onto
        // them.
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw");
        canvas.drawColor(Color.WHITE);

        int xcenter = getWidth()/2;
        // The centre sits at 35% of the height, so a height of 1000 gives y = 350.
        int yconter = (int) (getHeight()*0.7/2);
        //取屏幕0.65宽作为直径，绘制一个圆
        int radio = (int) (getWidth()*0.65/2);
        // A width of 1000 gives a radius of 325, and the 5px stroke widens the erased edge by half
        // its width.
        canvas.drawCircle(xcenter, yconter, radio, mLinePaint);
        super.onDraw(canvas);
    }
}
