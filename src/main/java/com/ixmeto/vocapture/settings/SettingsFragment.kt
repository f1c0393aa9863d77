/*
 * Shows the general preferences screen and, once it is created, fills two summaries: the app's
 * version name and the package of the default text-to-speech engine. If the package info lookup
 * throws, the version summary falls back to "0.0". A short-lived TextToSpeech object is built only
 * to read its default engine and is shut down at once.
 */
package com.ixmeto.vocapture.settings

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ixmeto.vocapture.R

class SettingsFragment : PreferenceFragmentCompat() {
    companion object {
        fun newInstance() = SettingsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs onCreatePreferences, so the preferences exist before findPreference
        // is called below.
        super.onCreate(savedInstanceState)
        var versionName: String
        try {
            val packageInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: Exception) {
            versionName = "0.0"
        }
        findPreference<Preference>("version")!!.summary = versionName

        val ttsEnginePreference = findPreference<Preference>("ttsEngine")!!
        // No init listener is passed because only defaultEngine is read, not any speech feature.
        val tts = TextToSpeech(context, null)
        ttsEnginePreference.summary = tts.defaultEngine
        tts.shutdown()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_general, rootKey)
    }
}
