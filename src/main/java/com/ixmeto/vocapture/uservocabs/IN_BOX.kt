/*
 * The SearchScope case that carries data, a box number compared by value because it is a data
 * class.
 */
package com.ixmeto.vocapture.uservocabs

data class IN_BOX(val number: Int) : SearchScope()
