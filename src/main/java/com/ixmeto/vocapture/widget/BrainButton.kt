/*
 * A button whose drawable state shows one learning status of a word, so a state-list background
 * can change its look to match. Each setter stores its value and calls refreshDrawableState. That
 * makes the framework call onCreateDrawableState again and rebuild the state set from the three
 * stored values.
 */
package com.ixmeto.vocapture.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import com.ixmeto.vocapture.R

class BrainButton(context: Context, attrs: AttributeSet) : Button(context, attrs) {
    companion object {
        private val IS_IN_BOX = intArrayOf(R.attr.isInBox)
        private val BOOKMARKED = intArrayOf(R.attr.bookmarked)
        private val CHECKED_1 = intArrayOf(R.attr.checked1)
        private val CHECKED_2 = intArrayOf(R.attr.checked2)
        private val CHECKED_3 = intArrayOf(R.attr.checked3)
        private val CHECKED_MORE = intArrayOf(R.attr.checked_more)
    }

    private var mCheckedCount = 0

    private var mBookmarked = false

    private var mIsInBox = false

    fun setCheckedCount(count: Int) {
        mCheckedCount = count
        refreshDrawableState()
    }

    fun setBookmarked(value: Boolean) {
        mBookmarked = value
        refreshDrawableState()
    }

    fun setIsInBox(value: Boolean) {
        mIsInBox = value
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved because exactly one custom state is merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        // Being in the box comes first, then the bookmark, then the check count, so each call adds
        // exactly one custom state.
        if (mIsInBox) {
            mergeDrawableStates(drawableState, IS_IN_BOX)
        } else {
            if (mBookmarked) {
                mergeDrawableStates(drawableState, BOOKMARKED)
            } else {
                if (mCheckedCount == 1) {
                    mergeDrawableStates(drawableState, CHECKED_1)
                } else if (mCheckedCount == 2) {
                    mergeDrawableStates(drawableState, CHECKED_2)
                } else if (mCheckedCount == 3) {
                    mergeDrawableStates(drawableState, CHECKED_3)
                } else {
                    mergeDrawableStates(drawableState, CHECKED_MORE)
                }
            }
        }

        return drawableState
    }
}
