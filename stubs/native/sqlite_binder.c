/*
 * Stand-in for the native SQLite binder library (libsqlite-binder.so) that VocaptureApplication
 * loads. registerVfs hands the AssetManager to the Java stand-in of the SQLite bindings
 * (org.sqlite.database.sqlite.SQLiteDatabase), which serves the "ndk-asset" VFS.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_com_ixmeto_vocapture_VocaptureApplication_registerVfs(JNIEnv *env, jobject app, jobject mgr)
{
    jclass database = (*env)->FindClass(env, "org/sqlite/database/sqlite/SQLiteDatabase");
    if (database == NULL) return NULL;
    jmethodID registerAssetVfs = (*env)->GetStaticMethodID(env, database, "registerAssetVfs",
            "(Landroid/content/res/AssetManager;)V");
    if (registerAssetVfs == NULL) return NULL;
    (*env)->CallStaticVoidMethod(env, database, registerAssetVfs, mgr);
    return NULL;
}
