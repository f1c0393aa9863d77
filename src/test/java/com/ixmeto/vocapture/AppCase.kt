package com.ixmeto.vocapture

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.Fragment
import androidx.paging.PagedListAdapter
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.ixmeto.vocapture.definition.DefinitionActivity
import com.ixmeto.vocapture.uservocabs.UserVocabDao
import com.ixmeto.vocapture.uservocabs.UserVocabRoomDatabase
import com.ixmeto.vocapture.uservocabs.Vocab
import com.kotlin.trivialdrive.billingrepo.BillingRepository
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

/**
 * Base of the Robolectric tests: each test starts with fresh process-wide singletons (they would
 * outlive the test's application) and runs Room's and LiveData's background work at once.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppCase {
    @Before
    fun resetProcess() {
        for ((owner, field) in listOf(
            UserVocabRoomDatabase::class.java to "INSTANCE",
            SingletonInterstitialAd::class.java to "sInstance",
            BillingRepository::class.java to "INSTANCE"
        )) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) {
                if (isMainThread) runnable.run() else Handler(Looper.getMainLooper()).post(runnable)
            }
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
    }

    val dao: UserVocabDao
        get() = UserVocabRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).UserVocabDao()

    fun vocab(word: String, box: Int? = null, bookmark: Int = 0, enteredBox: Date = Date()) = Vocab(word).apply {
        bookmarkLevel = bookmark
        if (box != null) {
            leitner_isInLeitnerBox = true
            leitner_currentBox = box
            leitner_enteredCurrentBoxAt = enteredBox
        }
    }

    /** Runs the main looper's work, animations and short delays included. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Idles the main looper until [done] holds, for work that a library runs on its own threads. */
    fun waitUntil(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return idle()
            Thread.sleep(10)
        }
        fail("condition not reached")
    }

    /** Starts the app at its launcher activity. */
    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Opens the definition of [word], as a tapped word or a link does. */
    fun openDefinition(word: String): DefinitionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DefinitionActivity::class.java)
            .putExtra(DefinitionActivity.EXTRA_WORD, word)
        return Robolectric.buildActivity(DefinitionActivity::class.java, intent).setup().get().also { idle() }
    }

    /** Starts the app and opens a screen from the drawer, as a user would. */
    fun startAt(navItem: Int): MainActivity {
        val activity = startApp()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(navItem, 0)
        idle()
        return activity
    }

    /** The screen that the drawer last opened. */
    fun shownScreen(activity: MainActivity): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    fun listedWords(list: RecyclerView): List<String> =
        (list.adapter as PagedListAdapter<*, *>).currentList.orEmpty().map { (it as Vocab).word }

    /** The laid-out row that shows [word]; rows leaving the list have no adapter position. */
    fun row(list: RecyclerView, word: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first {
        list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION && it.findViewById<TextView>(R.id.tvWord).text == word
    }

    /** A finger's tap at ([x], [y]) in [view]. */
    fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** How many vocab dialogs and reviews the interstitial has counted since it last showed. */
    val interstitialCount
        get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("PRE_INTERSTITIAL_COUNT", 0)

    fun startedWord(activity: Activity): String? {
        val intent: Intent? = shadowOf(activity).nextStartedActivity
        return intent?.getStringExtra(DefinitionActivity.EXTRA_WORD)
    }
}
