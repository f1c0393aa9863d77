/*
 * Room type converters that store a Date as epoch milliseconds and VocabMetadata as a Gson JSON
 * string.
 */
package com.ixmeto.vocapture.uservocabs

import androidx.room.TypeConverter
import com.google.gson.Gson
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun metadataToString(metadata: Vocab.VocabMetadata?): String? {
        // Gson writes a null metadata as the text null, which stringToMetadata reads back as null.
        return Gson().toJson(metadata)
    }

    @TypeConverter
    fun stringToMetadata(string: String?): Vocab.VocabMetadata? {
        return Gson().fromJson(string, Vocab.VocabMetadata::class.java)
    }
}
