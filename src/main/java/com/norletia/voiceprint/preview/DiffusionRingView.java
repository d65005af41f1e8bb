/*
 * Shows the sound level as rings spreading from the view's center. DiffusionRingManager passes
 * each waveform and level to onWaveform. That method prunes a dead ring and, at most once per 200
 * ms, adds a ring when the level clears threshold plus an offset, then requests a redraw. Each
 * onDraw fades every ring by 5 alpha and grows it by 5 px, so animation speed follows how often
 * redraws happen. It draws each ring as an outline plus a dot placed on the circle at an angle
 * taken from the level.
 */
package com.norletia.voiceprint.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class DiffusionRingView extends View implements DiffusionRingManager.DataListener{

    public Paint paint;
    public int baseRadius = SizeUtils.dp2px(30f);
    public int threshold = 1000;
    public int startRadius = 20;

    /**
     * Stays at (0,0) until onSizeChanged moves it to the middle of the view.
     */
    public Point center = new Point();
    public List<Ripple> ripples ;
    /**
     * Holds the time of the last spawn check, not of the last redraw; starting at 0 lets the first
     * call through.
     */
    public long lastUpdate;

    public DiffusionRingView(Context context) {
        super(context);
        initPaint();
    }

    public DiffusionRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DiffusionRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setStrokeWidth(SizeUtils.dp2px(1));
        paint.setAntiAlias(true);
        ripples = new ArrayList<>();
        lastUpdate = 0;
    }

    @Override
    public void onWaveform(byte[] waveform, float db) {
        // Removes only the first dead ring found per call, since removing shifts the indexes; any
        // others wait for later calls.
        for (int i = 0; i < ripples.size(); i++) {
            if (!ripples.get(i).isAlive()) {
                ripples.remove(i);
                break;
            }
        }
        // Calls within 200 ms of the last check still redraw so existing rings keep animating, but
        // they cannot add a ring.
        if (System.currentTimeMillis() - lastUpdate < 200) {
            invalidate();
            return;
        }
        lastUpdate = System.currentTimeMillis();

        // For example, with threshold 1000, low resolution and db 2500, the spawn bar is 2000 and
        // is cleared. The ratio is then 1.25, giving a dot angle of 450°, which lands where 90°
        // would.
        float ratio = 1f * db / (DiffusionRingManager.highResolution ? 4000 : 2000);
        if (db > threshold+(DiffusionRingManager.highResolution ? 2000 : 1000)) {
            Ripple ripple = new Ripple();
            ripple.setAlpha(255);
            ripple.setRadius(baseRadius + startRadius);
            ripple.setAngle(ratio * 360);
            ripples.add(ripple);
        }

        invalidate();
    }


    /**
     * Takes the angle in degrees; because the canvas y axis points down, larger angles turn
     * clockwise from the positive x axis. It fills the given point and returns it instead of
     * allocating a new one.
     */
    public Point polarPoint(int cx, int cy, int distance, float angle, Point point) {

        point.x = (int) (cx + distance * Math.cos(angle * Math.PI / 180));
        point.y = (int) (cy + distance * Math.sin(angle * Math.PI / 180));

        return point;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ring starts at alpha 255, so it lives through 51 draws. It is painted on 50 of them,
        // ending 250 px beyond its start radius.
        for (int i = 0; i < ripples.size(); i++) {
            ripples.get(i).decreaseAlpha(5);
            ripples.get(i).growRadius(5);
            if (ripples.get(i).getAlpha() <= 0) {
                ripples.get(i).setAlive(false);
            }
            if (ripples.get(i).isAlive()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.argb(ripples.get(i).getAlpha(),0,71,87));
                canvas.drawArc(center.x - ripples.get(i).getRadius(), center.y - ripples.get(i).getRadius(), center.x + ripples.get(i).getRadius(), center.y + ripples.get(i).getRadius(), 0, 360, false, paint);
                // Writes the dot position into the ring's own Point, which the next lines use to
                // draw a filled dot of radius 10 px.
                polarPoint(center.x, center.y, ripples.get(i).getRadius(), ripples.get(i).getAngle(), ripples.get(i).getPosition());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(ripples.get(i).getAlpha(),0,71,87));
                canvas.drawArc(ripples.get(i).getPosition().x - 10, ripples.get(i).getPosition().y - 10, ripples.get(i).getPosition().x + 10, ripples.get(i).getPosition().y + 10, 0, 360, true, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.set(w / 2, h / 2);
    }

    public void setStartRadius(int startRadius) {
        this.startRadius = startRadius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Setters return the value they assign. Alpha and radius are not clamped, so further draws
     * push alpha below 0.
     */
    public static class Ripple{
        public int alpha;
        public int radius;
        public float angle;
        public Point position = new Point();
        public boolean alive = true;

        public boolean isAlive() {
            return alive;
        }

        public boolean setAlive(boolean alive){
            return this.alive =  alive;
        }

        public int getAlpha() {
            return alpha;
        }

        public int setAlpha(int alpha) {
            return this.alpha = alpha;
        }

        public int decreaseAlpha(int alpha){
            this.alpha -= alpha;
            return this.alpha;
        }

        public int getRadius() {
            return radius;
        }

        public int setRadius(int radius) {
            return this.radius = radius;
        }

        public int growRadius(int rad){
            this.radius += rad;
            return this.radius;
        }

        public float getAngle() {
            return angle;
        }

        public float setAngle(float angle) {
            return this.angle = angle;
        }

        public Point getPosition() {
            return position;
        }
    }

}
