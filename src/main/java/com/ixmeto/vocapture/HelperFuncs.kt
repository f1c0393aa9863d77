/*
 * Namespace object for shared helpers; it declares no members.
 */
package com.ixmeto.vocapture

object HelperFuncs {
}
