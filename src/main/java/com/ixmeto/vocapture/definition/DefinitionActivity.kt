/*
 * Shows one dictionary word's definition in a WebView, with pronunciation playback, a vocab dialog
 * and an optional banner ad. onCreate takes the word from the launching intent and builds a
 * DefinitionViewModel with it and a night-mode flag. Each change to the word's Vocab LiveData
 * updates the BrainButton and re-renders the page from an asset template, so renderHTMLContent
 * depends on that value having arrived first. The billing LiveData decides whether the banner ad
 * loads, and links using the vocapture scheme open another instance of this activity for the
 * linked word.
 */
package com.ixmeto.vocapture.definition

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.amlcurran.showcaseview.ShowcaseView
import com.github.amlcurran.showcaseview.targets.ViewTarget
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.kotlin.trivialdrive.viewmodels.BillingViewModel
import com.ixmeto.vocapture.DictionaryDb
import com.ixmeto.vocapture.IAP.billingrepo.localdb.NoAds
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.SingletonInterstitialAd
import com.ixmeto.vocapture.VocaptureApplication
import com.ixmeto.vocapture.uservocabs.Vocab
import com.ixmeto.vocapture.widget.BrainButton
import java.util.Locale

class DefinitionActivity : AppCompatActivity() {
    internal lateinit var offlinePronunciationButton: ImageView
    internal lateinit var onlineUkPronunciationButton: ImageView
    internal lateinit var onlineUsPronunciationButton: ImageView
    internal lateinit var mBrainButton: BrainButton
    /**
     * Stays null until onCreate builds the engine; its language is set only once initialisation
     * reports success.
     */
    internal var ttobj: TextToSpeech? = null
    internal lateinit var webView: WebView
    private lateinit var viewModel: DefinitionViewModel
    private lateinit var billingViewModel: BillingViewModel
    private var mAdView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_definition)

        offlinePronunciationButton = findViewById(R.id.btnOfflinePronunciation)
        onlineUkPronunciationButton = findViewById(R.id.btnOnlineBrPronunciation)
        onlineUsPronunciationButton = findViewById(R.id.btnOnlineAmPronunciation)
        mBrainButton = findViewById(R.id.brainButton)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mAdView = findViewById(R.id.adView)

        val word = intent.getStringExtra(EXTRA_WORD)!!

        // The night flag is true only when the masked uiMode equals UI_MODE_NIGHT_YES. The infix
        // `and` binds tighter than `==`, so the mask is applied before the comparison.
        viewModel = ViewModelProvider(
                this,
                DefinitionViewModelFactory(
                        application,
                        word,
                        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)

        ).get(DefinitionViewModel::class.java)

        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        billingViewModel.noAdsLiveData.observe(this,
                object : Observer<NoAds> {
                    // A null NoAds record is treated as not entitled, so ads still load until
                    // billing reports an entitlement.
                    override fun onChanged(ads: NoAds?) {
                        if (ads == null) {
                            setupAds(false)
                        } else {
                            setupAds(ads.entitled)
                        }
                    }
                })

        viewModel.myVocab.observe(this,
                object : Observer<Vocab> {
                    // Fires on the first value and on every later change, re-rendering the whole
                    // page each time so the note and title stay in step with the stored vocab.
                    override fun onChanged(vocab: Vocab) {
                        mBrainButton.setIsInBox(vocab.leitner_isInLeitnerBox)
                        mBrainButton.setBookmarked(vocab.bookmarkLevel == 1)
                        mBrainButton.setCheckedCount(vocab.checkedCount)
                        renderHTMLContent()
                    }
                })

        val target = ViewTarget(mBrainButton)
        // singleShot(1) ties this tutorial overlay to id 1, so the library shows it only on the
        // first visit.
        ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(target)
                .setContentTitle(R.string.showcase_brainBtn_title)
                .setContentText(R.string.showcase_brainBtn_message)
                .withNewStyleShowcase()
                .setStyle(R.style.CustomShowcaseTheme)
                .singleShot(1)
                .build()


        val vocaptureEntry: DictionaryDb.DictEntry? = viewModel.vocaptureEntry

        if (vocaptureEntry != null) {
            val vocapturePronunciationStat: Int = vocaptureEntry.pronunciationStat

            // Values 1 and 2 reveal only the US or only the UK button, and 3 reveals both. Any
            // other value leaves both as the layout defines them.
            when (vocapturePronunciationStat) {
                1 -> {
                    onlineUsPronunciationButton.visibility = View.VISIBLE
                }
                2 -> {
                    onlineUkPronunciationButton.visibility = View.VISIBLE
                }
                3 -> {
                    onlineUsPronunciationButton.visibility = View.VISIBLE
                    onlineUkPronunciationButton.visibility = View.VISIBLE
                }
            }
        }


        ttobj = TextToSpeech(applicationContext, TextToSpeech.OnInitListener { status ->
            if (status != TextToSpeech.ERROR) {
                ttobj!!.setLanguage(Locale.US)
            }
        })

        webView = findViewById(R.id.webview)
        WebView.setWebContentsDebuggingEnabled(true)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("vocapture://")) {

                    val word = url.replace("vocapture://", "").replace("_", " ")
                    val dictionaryDb = DictionaryDb.getInstance()
                    val dictWord = dictionaryDb.getDictWord(word)
                    if (dictWord != null) {
                        val intent = Intent(this@DefinitionActivity, DefinitionActivity::class.java)
                        intent.putExtra(DefinitionActivity.EXTRA_WORD, dictWord)
                        startActivity(intent)
                    }
                    return true
                } else {
                    return false
                }
            }
        })

        // Pages rendered here can call WebViewJavaScriptInterface methods through the global name
        // "app".
        webView.addJavascriptInterface(WebViewJavaScriptInterface(this), "app")

        if (viewModel.nightModeEnabled) {
            webView.setBackgroundColor(Color.argb(1, 38, 38, 41))
        }
    }

    /**
     * Reads the day or night template from assets, fills its {{body}}, {{ipa}}, {{font}},
     * {{title}} and {{note}} placeholders, then loads the result. With no dictionary entry, the
     * body and IPA placeholders are emptied so no raw markers show.
     */
    fun renderHTMLContent() {
        val selectedTemplate: String
        if (viewModel.nightModeEnabled) {
            selectedTemplate = "template-night.txt"
        } else {
            selectedTemplate = "template.txt"
        }

        val stream = VocaptureApplication.context.assets.open("templates/" + selectedTemplate)

        val htmlFormat = stream.bufferedReader().use { it.readText() }

        var html: String
        val vocaptureEntry: DictionaryDb.DictEntry? = viewModel.vocaptureEntry
        if (vocaptureEntry != null) {
            html = htmlFormat.replace("{{body}}", vocaptureEntry.rawContent)
            val ipa = vocaptureEntry.ipa

            if (ipa != null) {
                // The stored IPA holds the UK form before the underscore and the US form after it.
                // For example, "təˈmɑːtəʊ_təˈmeɪtoʊ" puts the first half under uk and the second
                // under us.
                val ipaArray: List<String> = ipa.split("_")
                val ipaHtml: String = """
                            <b>uk</b>
                            <span>/<span>${ipaArray[0]}</span>/</span>
                            
                            <b>us</b>
                            <span>/<span>${ipaArray[1]}</span>/</span>
                            """

                html = html.replace("{{ipa}}", """<div class="ipa">""" + ipaHtml + """</div>""")
            } else {
                html = html.replace("{{ipa}}", "")
            }
        } else {
            html = htmlFormat.replace("{{body}}", "").replace("{{ipa}}", "")
        }
        html = html.replace("{{font}}", "Helvetica")
        // The word is HTML-escaped because it is placed straight into markup.
        html = html.replace("{{title}}", TextUtils.htmlEncode(viewModel.word))

        // Relies on being called from the myVocab observer, after the LiveData already holds a
        // value.
        val vocab: Vocab = viewModel.myVocab.value!!
        val _comment = vocab.metadata.comment
        if (_comment != null) {
            // The note is escaped first, and newlines are turned into <br> afterwards, so the
            // inserted tags are not themselves escaped.
            val comment = "<div class=\"note\">" + TextUtils.htmlEncode(_comment).replace("\n", "<br>") + "</div>"
            html = html.replace("{{note}}", comment)
        } else {
            html = html.replace("{{note}}", "")
        }
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
    }

    /**
     * When noAds is true the banner is hidden and no request is made. Otherwise a request is sent
     * and the listener shows or hides the view depending on whether an ad arrives.
     */
    fun setupAds(noAds: Boolean) {
        if (noAds) {
            mAdView?.visibility = View.GONE
            return
        }

        if (mAdView != null) {
            val adRequest: AdRequest = AdRequest.Builder()
                    .build()
            mAdView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    mAdView?.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    mAdView?.visibility = View.GONE
                }
            }
            mAdView!!.loadAd(adRequest)
        }
    }

    override fun onDestroy() {
        // Releases the speech engine's service connection made in onCreate.
        ttobj?.shutdown()
        super.onDestroy()
    }

    /**
     * The up arrow behaves like Back, so it returns to whatever launched this screen, including an
     * earlier definition opened through a word link.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /* START ACTIONS */
    fun openVocabDialogFragment(view: View) {

        //show interstitial ad
        SingletonInterstitialAd.instance.showOrCount()

        // The word is passed in fragment arguments under ARG_WORD rather than through a
        // constructor.
        val newFragment = VocabDialogFragment()
        val args = Bundle()
        args.putString(VocabDialogFragment.ARG_WORD, viewModel.word)
        newFragment.arguments = args
        newFragment.show(supportFragmentManager, "vocabDialogFragment")
    }

    /**
     * The MP3 name is built from the trimmed, lowercased word with an "am_" prefix. For example, "
     * Apple " requests am_apple.mp3. Each tap creates its own MediaPlayer, which is released when
     * playback completes.
     */
    fun playUsOnlinePronunciation(view: View) {
        val word = viewModel.word
        val trimmed = word.trim()

        val pronunciationQueryName = "am" + "_" + trimmed.lowercase(Locale.getDefault())
        val url = "http://api.pronunciation-audio.example/pronunciation/" + pronunciationQueryName + ".mp3"
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener { mp -> mp.start() }
            // An error listener that returns false hands on to the completion listener, so the
            // player is released once playback ends or fails.
            mediaPlayer.setOnErrorListener { mp, what, extra -> false }
            mediaPlayer.setOnCompletionListener { mp -> mp.release() }
        } catch (e: Exception) {
            mediaPlayer.release()
        }
    }

    /**
     * Works like the US version but with a "gb_" prefix, so " Apple " requests gb_apple.mp3.
     */
    fun playUkOnlinePronunciation(view: View) {
        val word = viewModel.word
        val trimmed = word.trim()

        val pronunciationQueryName = "gb" + "_" + trimmed.lowercase(Locale.getDefault())
        val url = "http://api.pronunciation-audio.example/pronunciation/" + pronunciationQueryName + ".mp3"
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener { mp -> mp.start() }
            mediaPlayer.setOnErrorListener { mp, what, extra -> false }
            mediaPlayer.setOnCompletionListener { mp -> mp.release() }
        } catch (e: Exception) {
            mediaPlayer.release()
        }
    }

    /**
     * QUEUE_FLUSH drops any speech still queued, so repeated taps restart the word instead of
     * repeating it.
     */
    fun playOfflinePronunciation(view: View) {
        ttobj!!.speak(viewModel.word, TextToSpeech.QUEUE_FLUSH, null)
    }

    companion object {
        /**
         * Intent extra key for the word to show. onCreate asserts it is non-null, so launching
         * without it crashes.
         */
        val EXTRA_WORD = "com.ixmeto.vocapture.WORD"
    }
}
