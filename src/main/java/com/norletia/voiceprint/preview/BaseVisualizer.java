package com.norletia.voiceprint.preview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Base of the spectrum views: holds the paint, the latest audio bytes and whether they are FFT data
 * (real/imaginary pairs) or a waveform. Subclasses set up the paint in init and draw the bytes.
 */
public abstract class BaseVisualizer extends View {
    protected Paint paint;
    protected byte[] bytes;
    protected boolean fftEnabled;

    public BaseVisualizer(Context context) {
        super(context);
        initPaint();
    }

    public BaseVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BaseVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        init();
    }

    public abstract void init();
}
