package com.ixmeto.vocapture

import android.view.View

/**
 * Receives the row view and its adapter position for a tap or a long press from
 * RecyclerTouchListener.
 */
abstract class ClickListener {
    abstract fun onClick(view: View, position: Int)
    abstract fun onLongClick(view: View, position: Int)
}
