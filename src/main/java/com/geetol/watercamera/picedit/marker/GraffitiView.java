/*
 * An image view that, after setDrawing(true), records finger strokes as lists of points stored as
 * fractions of the view's width and height. onDraw replays the strokes over the shown image. apply
 * replays the same strokes onto a mutable copy of any bitmap, scaled to that bitmap's size.
 */
package com.geetol.watercamera.picedit.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片；打开涂鸦后记录手指画的线，线的点按宽高的比例保存，可以画到任意大小的图片上
 */
public class GraffitiView extends AppCompatImageView {
    /**
     * One list per stroke: a stroke starts on each ACTION_DOWN and collects the point of every
     * later event.
     */
    private final List<List<PointF>> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawing;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over the gesture in the middle of a stroke.
            getParent().requestDisallowInterceptTouchEvent(true);
            strokes.add(new ArrayList<>());
        }
        // A touch at 540,960 on a 1080 by 1920 view is stored as 0.5,0.5 and drawn at 2000,1500 on
        // a 4000 by 3000 bitmap.
        strokes.get(strokes.size() - 1).add(new PointF(event.getX() / getWidth(), event.getY() / getHeight()));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas, getWidth(), getHeight());
    }

    private void drawStrokes(Canvas canvas, int width, int height) {
        // Line width follows the target width: 18 on a 1080 px view, about 67 on a 4000 px bitmap,
        // and never less than 2.
        paint.setStrokeWidth(Math.max(width / 60f, 2));
        for (List<PointF> stroke : strokes) {
            Path path = new Path();
            path.moveTo(stroke.get(0).x * width, stroke.get(0).y * height);
            for (PointF point : stroke) {
                path.lineTo(point.x * width, point.y * height);
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 把画的线画到图片的副本上
     */
    public Bitmap apply(Bitmap src) {
        // The source is left untouched; the Canvas needs a mutable ARGB_8888 copy to draw on.
        Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, true);
        drawStrokes(new Canvas(copy), copy.getWidth(), copy.getHeight());
        return copy;
    }
}
