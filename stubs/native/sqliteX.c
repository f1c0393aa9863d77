/*
 * Stand-in for the native SQLite library (libsqliteX.so) that VocaptureApplication loads. It holds
 * nothing: the Java stand-in org.sqlite.database.sqlite.SQLiteDatabase hands the SQL work on to
 * Android's own android.database.sqlite.
 */
