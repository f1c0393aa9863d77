/*
 * Lets JavaScript in a WebView report a clicked word so that its definition opens in a new
 * DefinitionActivity.
 */
package com.ixmeto.vocapture.definition

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.ixmeto.vocapture.DictionaryDb

class WebViewJavaScriptInterface (private val context: Context) {
    @JavascriptInterface
    fun wordClicked(word: String?) {
        if (word != null) {
            // A null word, or a word this lookup returns null for, opens nothing.
            val wordAsDictWord = DictionaryDb.getInstance().getDictWord(word)
            if (wordAsDictWord != null) {
                val intent = Intent(context, DefinitionActivity::class.java).apply {
                    putExtra(DefinitionActivity.EXTRA_WORD, wordAsDictWord)
                }
                context.startActivity(intent)
            }
        }
    }
}
