package com.ixmeto.vocapture

/**
 * Which definitions a lookup lists: PRIMARY matches every headword, SECONDARY only those that
 * also have secondary content.
 */
enum class DefinitionLang {
    PRIMARY, SECONDARY
}
