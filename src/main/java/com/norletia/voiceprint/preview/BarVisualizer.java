/*
 * Draws audio bytes held by the base visualizer as vertical bars. With fftEnabled set, onDraw
 * reads them as FFT real and imaginary pairs and draws one bar per bin magnitude. Otherwise it
 * samples density evenly spaced bytes, draws that many spaced bars, then calls the base onDraw.
 */
package com.norletia.voiceprint.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class BarVisualizer extends BaseVisualizer {
    //频谱条数
    public float density = 50;
    //条之间空白
    public int barSpacing;




    @Override
    public void init() {
        density = 10;
        barSpacing = 10;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(bytes == null) {
            return;
        }

        //当频谱变换被调用时
        if (fftEnabled) {
            // bytes[0] and bytes[1] fill the two end bins, and the pairs from index 2 give the
            // bins between them; for example, 128 bytes give n = 64 and 65 bars.
            int n = bytes.length / 2;

            //根据值大小计算实系数
            float[] fftr = new float[n + 1];
            float[] ffti = new float[n + 1];

            //bytes类型的 数组 ，[0]的值为实部
            fftr[0] = Math.abs(bytes[0]);

            fftr[n] = Math.abs(bytes[1]);

            ffti[n] = ffti[0] = 0;

            float bandWidth = (float) getWidth() / (float) (fftr.length - 1);

            paint.setStrokeWidth(bandWidth);

            // Each bar top sits at (1 - magnitude/20) of the height. A magnitude of 10 reaches
            // mid-height, and anything past 20 runs above the top of the view.
            canvas.drawLine(0, getHeight(), 0, (1 - fftr[0]/20) * getHeight(), paint);

            for (int i = 1; i < n; i++) {
                fftr[i] = (float) Math.hypot(bytes[2 * i], bytes[2 * i + 1]);
                ffti[i] = (float) Math.atan2(bytes[2 * i + 1], bytes[2 * i]);

                float x = i * bandWidth;

                canvas.drawLine(x, getHeight(), x, (1 - fftr[i]/20) * getHeight(), paint);
            }

            float x2 = n * bandWidth;

            canvas.drawLine(x2, getHeight(), x2, (1 - fftr[n]/20) * getHeight(), paint);
        }

        //未启用频谱变换时
        else {

            if (bytes != null) {

                //bandWidth ：每两个bar之间开始处的横向距离
                float bandWidth = getWidth() / this.density;

                //跳跃，如果是100，那么 就是频谱可以分成100份，原文件总字节数/100，
                float barStep = bytes.length / this.density;

                // For example, width 1000 and density 50 give 20 px bands and a 10 px stroke. A
                // 1024-byte buffer then gives a step of 20.48, so bar 49 reads index ceil(1003.52)
                // = 1004.
                paint.setStrokeWidth(bandWidth - barSpacing); //后面的是条之间的空隙


                for (int i = 0; i < density; i++) {
                    //获取 最新 任务内存buffer 数值
                    int bytePosition = (int) Math.ceil(barStep * i);

                    //取绝对值
                    byte value = (byte) (Math.abs(bytes[bytePosition]) + 128);

                    // abs gives 0..128, and adding 128 then casting to byte wraps that to -128..0.
                    // A zero sample gives barHeight 0, a full-height bar; ±127 gives -1, a bar
                    // h/128 tall; -128 gives 0, no bar.
                    int barHeight = getHeight() + (value * getHeight()) / 128;


                    float x = (bandWidth * i) + (bandWidth / 2);

                    //急着着就把 频率 显示在线上

                    canvas.drawLine(x, getHeight(), x, barHeight, paint);
                }
                super.onDraw(canvas);
            }
        }
    }
     /**
     * 设置频谱密度
     */
    public void setDensity(float density) {
        // Clamps to the range 10–256; for example, density 256 on a 1024-byte buffer reads every
        // fourth byte.
        this.density = density;

        if(this.density > 256) {
            this.density = 256;
        }

        else if(this.density < 10) {
            this.density = 10;
        }
    }



    public BarVisualizer(Context context) {
        super(context);
    }

    public BarVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarVisualizer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
