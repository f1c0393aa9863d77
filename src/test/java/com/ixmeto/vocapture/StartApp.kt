package com.ixmeto.vocapture

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.ixmeto.vocapture.lookup.LookupAdaptor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric, its Android host here (VocaptureApplication, then the launcher
 * MainActivity), and prints what the first screen shows. Not a test: the README's start command
 * runs it by name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Toolbar: " + activity.supportActionBar?.title)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        println("Drawer: " + (0 until menu.size()).joinToString(", ") { menu.getItem(it).title })
        val list = activity.findViewById<RecyclerView>(R.id.rvDictionary).adapter as LookupAdaptor
        println("Dictionary: " + (0 until list.itemCount).joinToString(", ") { list.getWordAtPosition(it)!! })
    }
}
