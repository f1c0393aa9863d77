/*
 * Holds one captured word with its timestamps, tags, note, check and bookmark counters and
 * Leitner-box progress, and works out when the word is next due for review. The primary
 * constructor sets only the word and leaves every other field at its default. The secondary
 * constructor rebuilds a full record from values already stored.
 */
package com.ixmeto.vocapture.uservocabs

import java.util.Calendar
import java.util.Date

/**
 * Only word is in the primary constructor, so the generated equals, hashCode and copy compare and
 * carry the word alone and ignore every other field.
 */
data class Vocab(
        val word: String
) {
    var revision: Int? = null
    var createdAt: Date = Date()
    var updatedAt: Date = Date()
    var tags: String = ""
    var metadata = VocabMetadata()

    var checkedCount: Int = 0
    var bookmarkLevel: Int = 0

    var leitner_isInLeitnerBox: Boolean = false
    var leitner_enteredLeitnerBoxAt: Date? = null
    var leitner_currentBox: Int? = null
    var leitner_enteredCurrentBoxAt: Date? = null

    /**
     * The getter works the date out from the current box and does not read the stored value. Boxes
     * 1 to 5 wait 1, 2, 5, 8 and 14 days, so a word that entered box 3 on the 10th is due on the
     * 15th. Box 6 and words not in the box give null. While a word is in the box, its box must be
     * 1 to 6 and its box entry date must be set.
     */
    var leitner_needReviewAfter: Date? = null
        get() {
            val movingInterval = intArrayOf(1, 2, 5, 8, 14)

            if (!leitner_isInLeitnerBox || leitner_currentBox == 6) {
                return null
            }

            val calendar = Calendar.getInstance()
            calendar.time = leitner_enteredCurrentBoxAt!!
            calendar.add(Calendar.DATE, movingInterval[leitner_currentBox!! - 1])

            return calendar.time
        }
        set(value) {
            field = value
        }

    override fun toString(): String {
        return word
    }

    constructor(
            word: String,
            revision: Int?,
            createdAt: Date,
            updatedAt: Date,
            tags: String,
            checkedCount: Int,
            bookmarkLevel: Int,
            metadata: VocabMetadata,
            leitner_isInLeitnerBox: Boolean,
            leitner_enteredLeitnerBoxAt: Date?,
            leitner_currentBox: Int?,
            leitner_enteredCurrentBoxAt: Date?
    ) : this(word) {
        this.revision = revision
        this.createdAt = createdAt
        this.updatedAt = updatedAt
        this.tags = tags
        this.checkedCount = checkedCount
        this.bookmarkLevel = bookmarkLevel
        this.metadata = metadata
        this.leitner_isInLeitnerBox = leitner_isInLeitnerBox
        this.leitner_enteredLeitnerBoxAt = leitner_enteredLeitnerBoxAt
        this.leitner_currentBox = leitner_currentBox
        this.leitner_enteredCurrentBoxAt = leitner_enteredCurrentBoxAt
    }

    data class VocabMetadata(
            var comment: String? = null
    )
}
