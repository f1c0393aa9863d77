/*
 * Singleton SearchScope case that carries no data and is matched by identity.
 */
package com.ixmeto.vocapture.uservocabs

object ALL : SearchScope()
