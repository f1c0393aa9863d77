/*
 * A view that fills its padded area with one solid colour, chosen from a state code and a check
 * count. Both values are read from layout attributes first and can later be replaced through
 * setState. updateColor turns them into the paint colour. onSizeChanged keeps the rectangle that
 * onDraw paints in step with the view's size.
 */
package com.ixmeto.vocapture.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.ixmeto.vocapture.R

class ColorBand(internal var mContext: Context, attrs: AttributeSet) : View(mContext, attrs) {

    /**
     * This stays empty until the first size change sets it.
     */
    internal var mBounds: RectF
    internal var mPaint: Paint
    var state: Int = 0
        internal set
    var checkedCount: Int = 0
        internal set

    init {
        mBounds = RectF()

        val typedArray = mContext.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ColorBand,
                0, 0
        )

        // The typed array is recycled even if reading an attribute throws.
        try {
            state = typedArray.getInteger(R.styleable.ColorBand_state, 0)
            checkedCount = typedArray.getInteger(R.styleable.ColorBand_checkedCount, 0)
        } finally {
            typedArray.recycle()
        }

        // The colour comes from the attributes read above until setState runs.
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        updateColor()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val xpad = (paddingLeft + paddingRight).toFloat()
        val ypad = (paddingTop + paddingBottom).toFloat()

        // The band fills the content area inside the padding.
        mBounds = RectF(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w.toFloat() - xpad, paddingTop + h.toFloat() - ypad)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(mBounds, mPaint)
    }

    fun setState(state: Int, checkedCount: Int) {
        this.state = state
        this.checkedCount = checkedCount

        // The colour is updated before invalidate so that the next onDraw uses it.
        updateColor()
        invalidate()
        requestLayout()
    }

    /**
     * State 0 picks a shade by check count, and any count other than 1 or 2 uses the third shade.
     * State 1 gives the bookmark colour and state 2 the box colour. Any other state leaves the
     * colour as it was.
     */
    private fun updateColor() {
        if (state == 0) {
            if (checkedCount == 1) {
                mPaint.color = ContextCompat.getColor(mContext, R.color.colorChecked1)
            } else if (checkedCount == 2) {
                mPaint.color = ContextCompat.getColor(mContext, R.color.colorChecked2)
            } else {
                mPaint.color = ContextCompat.getColor(mContext, R.color.colorChecked3)
            }
        } else if (state == 1) {
            mPaint.color = ContextCompat.getColor(mContext, R.color.colorBookmarked)
        } else if (state == 2) {
            mPaint.color = ContextCompat.getColor(mContext, R.color.colorInLeitnarBox)
        }
    }
}
