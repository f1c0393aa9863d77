/*
 * Stand-in for the SQLite Android bindings (org.sqlite.database.sqlite): only the members that the
 * app calls. The SQL work is handed on to Android's own android.database.sqlite.
 */
package org.sqlite.database.sqlite

import android.content.res.AssetManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CursorFactory
import android.database.sqlite.SQLiteException
import java.io.File

class SQLiteDatabase internal constructor(private val db: android.database.sqlite.SQLiteDatabase) {

    fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor = db.rawQuery(sql, selectionArgs)

    companion object {
        const val OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY

        private var assetVfs: AssetManager? = null
        private val assetCopies = HashMap<String, File>()

        /** The "ndk-asset" VFS: libsqlite-binder's registerVfs calls this with the app's assets. */
        @JvmStatic
        fun registerAssetVfs(assets: AssetManager) {
            assetVfs = assets
        }

        /**
         * "file:NAME?vfs=ndk-asset&..." opens the packaged asset NAME read-only, through a copy made
         * once per process; any other path is a database file.
         */
        @JvmStatic
        @Synchronized
        fun openDatabase(path: String, factory: CursorFactory?, flags: Int): SQLiteDatabase {
            var file = path
            if (path.startsWith("file:") && "vfs=ndk-asset" in path.substringAfter('?', "").split('&')) {
                val assets = assetVfs ?: throw SQLiteException("no such vfs: ndk-asset")
                val name = path.removePrefix("file:").substringBefore('?')
                file = assetCopies.getOrPut(name) {
                    File.createTempFile("ndk-asset", ".db").apply {
                        deleteOnExit()
                        assets.open(name).use { input -> outputStream().use { input.copyTo(it) } }
                    }
                }.path
            }
            return SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(file, factory, flags))
        }
    }
}
