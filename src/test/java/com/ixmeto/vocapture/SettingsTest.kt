package com.ixmeto.vocapture

import androidx.preference.Preference
import com.ixmeto.vocapture.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest : AppCase() {
    /** Robolectric's text-to-speech has no engine, so only the version summary can be read back. */
    @Test
    fun settingsShowTheVersion() {
        val activity = startAt(R.id.nav_settings)
        val settings = shownScreen(activity) as SettingsFragment
        assertEquals("1.0", settings.findPreference<Preference>("version")!!.summary)
    }
}
