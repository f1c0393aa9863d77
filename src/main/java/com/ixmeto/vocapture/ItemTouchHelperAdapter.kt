/*
 * Contract for reacting to an item being dismissed or moved.
 */
package com.ixmeto.vocapture

interface ItemTouchHelperAdapter {
    fun onItemDismiss(position: Int)
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
