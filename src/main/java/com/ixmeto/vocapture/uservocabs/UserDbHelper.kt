/*
 * Opens the legacy user database at an absolute path under the app's files directory, at schema
 * version 4; onCreate and onUpgrade are empty, so this helper creates and migrates no tables.
 */
package com.ixmeto.vocapture.uservocabs

import android.content.Context
import com.ixmeto.vocapture.VocaptureApplication
import org.sqlite.database.sqlite.SQLiteDatabase
import org.sqlite.database.sqlite.SQLiteOpenHelper

class UserDbHelper(context: Context) : SQLiteOpenHelper(context,
        DATABASE_NAME, null,
        DATABASE_VERSION) {
    companion object {
        val DATABASE_VERSION = 4
        /**
         * This is computed when the companion is first initialised, so
         * VocaptureApplication.context must already be set by then.
         */
        val DATABASE_NAME = VocaptureApplication.context.filesDir.path + "/user.db"
    }

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
