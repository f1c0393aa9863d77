/*
 * Lazily opens one writable handle on the legacy user database through UserDbHelper, using the
 * application context; getInstance is synchronized, so concurrent first calls build only one
 * instance.
 */
package com.ixmeto.vocapture.uservocabs

import android.content.Context
import com.ixmeto.vocapture.VocaptureApplication
import org.sqlite.database.sqlite.SQLiteDatabase

class UserDb private constructor(context: Context) {
    private val db: SQLiteDatabase = UserDbHelper(context).writableDatabase

    companion object {
        private var sInstance: UserDb? = null

        @Synchronized
        fun getInstance(): UserDb {
            if (sInstance == null) {
                sInstance = UserDb(VocaptureApplication.context)
            }
            return sInstance!!
        }
    }

}
