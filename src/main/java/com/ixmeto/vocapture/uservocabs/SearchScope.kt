/*
 * Sealed base for search scopes, so a when over its subclasses needs no else branch once each case
 * is covered.
 */
package com.ixmeto.vocapture.uservocabs

sealed class SearchScope
