package com.norletia.voiceprint.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.brivalin.R

/**
 * Round avatar: shows the loaded picture, or, when there is none, the first letter of the name on
 * a round background. With is_default_pic the view's own picture stays instead of the letter.
 */
class HeadImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val backgroundFontColor: Int
    private val fontColor: Int
    private val fontSize: Float
    private val isDefaultPic: Boolean
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The letter drawn in place of a picture; null while a picture is shown.
     */
    private var letter: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadImageView)
        backgroundFontColor = typedArray.getColor(R.styleable.HeadImageView_background_font_color, context.getColor(R.color.colorPrimary))
        fontColor = typedArray.getColor(R.styleable.HeadImageView_font_color, Color.WHITE)
        fontSize = typedArray.getDimension(R.styleable.HeadImageView_font_size, 0f)
        isDefaultPic = typedArray.getBoolean(R.styleable.HeadImageView_is_default_pic, false)
        typedArray.recycle()
        paint.textAlign = Paint.Align.CENTER
    }

    /**
     * Shows the first letter of name instead of a picture. A blank name, or is_default_pic, keeps
     * the picture.
     */
    fun showName(name: String?) {
        letter = if (isDefaultPic || name.isNullOrBlank()) null else name.trim().substring(0, 1)
        invalidate()
    }

    fun showPicture() {
        letter = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val text = letter
        if (text == null) {
            super.onDraw(canvas)
            return
        }
        val radius = minOf(width, height) / 2f
        paint.color = backgroundFontColor
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        paint.color = fontColor
        paint.textSize = if (fontSize > 0) fontSize else radius
        // Centres the glyph box vertically on the view's middle.
        val baseline = height / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(text, width / 2f, baseline, paint)
    }
}
