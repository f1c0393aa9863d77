/*
 * Checks app start and the drawer. The first activity sets VocaptureApplication.context to the
 * application, titles the toolbar, and shows the lookup screen with a visible banner. Each drawer
 * item swaps in its screen and closes the drawer. Back first closes an open drawer, and only a
 * second Back finishes the activity.
 */
package com.ixmeto.vocapture

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.ixmeto.vocapture.IAP.MakePurchaseFragment
import com.ixmeto.vocapture.leitnerbox.LeitnerBoxFragment
import com.ixmeto.vocapture.lookup.LookupFragment
import com.ixmeto.vocapture.myvocabs.MyVocabsFragment
import com.ixmeto.vocapture.review.ReviewFragment
import com.ixmeto.vocapture.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class StartAndNavigationTest : AppCase() {
    /** Robolectric draws no frames, so the drawer's slide is finished here by hand. */
    private fun settle(drawer: DrawerLayout) {
        idle()
        drawer.computeScroll()
        idle()
    }

    @Test
    fun startShowsDictionaryWithToolbarDrawerAndBanner() {
        val activity = startApp()
        // assertSame checks identity: the stored context must be this very application object.
        assertSame(activity.application, VocaptureApplication.context)
        assertEquals("Vocapture", activity.supportActionBar!!.title)
        assertTrue(shownScreen(activity) is LookupFragment)
        // The banner is expected to be visible once the ad stub reports it loaded.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adView).visibility)
    }

    @Test
    fun drawerItemsReplaceTheScreenAndCloseTheDrawer() {
        val activity = startApp()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // mapOf keeps insertion order, so the loop ends on the dictionary item and leaves the app
        // on its start screen.
        val screens = mapOf(
            R.id.nav_todays_review to ReviewFragment::class.java,
            R.id.nav_my_vocabs to MyVocabsFragment::class.java,
            R.id.nav_leitnerbox to LeitnerBoxFragment::class.java,
            R.id.nav_purchases to MakePurchaseFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java,
            R.id.nav_dictionary to LookupFragment::class.java
        )
        for ((item, screen) in screens) {
            // Opening without animation makes the drawer open at once. The close that follows a
            // selection still slides, which is why settle() is needed.
            drawer.openDrawer(GravityCompat.START, false)
            menu.performIdentifierAction(item, 0)
            settle(drawer)
            assertEquals(screen, shownScreen(activity).javaClass)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun backClosesAnOpenDrawerBeforeLeaving() {
        val activity = startApp()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, the first Back only closes it.
        activity.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        // With the drawer closed, Back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
