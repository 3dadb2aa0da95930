/*
 * Shows a URL from the launching intent in a WebView with JavaScript enabled. onCreate finishes at
 * once when isRedirectedToSplash returns true. Otherwise it reads the extras, wires the back icon
 * and the web view, and attaches the disagree listener. The disagree button is visible only when
 * the caller asked for it and the need_login boolean resource is true. Launcher.start builds the
 * intent using the same two keys that readIntentExtras reads.
 */
package com.tallerex.quabevo.activity.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.WebViewBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity

class Webviewctivity : BaseActivity<WebViewBinding>() {
    private var url: String? = null

    private var needRightButton: Boolean = false

    private val isNeedRightButton: Boolean
        get() = needRightButton

    private fun setupDisagreeButton() {
        binding.btnDisagree.setOnClickListener(DisagreeClickListener(binding.btnDisagree, 500L, this))
    }


    override fun createBinding(): WebViewBinding {
        return WebViewBinding.inflate(layoutInflater)
    }

    private fun readIntentExtras() {
        url = intent.getStringExtra(KEY_URL)
        needRightButton = intent.getBooleanExtra(KEY_NEED_RIGHT_BUTTON, false)
    }

    private fun setupWebView() {
        binding.ivBack.setOnClickListener(BackClickListener(binding.ivBack, 500L, this))
        
        binding.webView.settings.javaScriptEnabled = true
        // Without a URL extra nothing loads, and the disagree button keeps the visibility set in
        // the layout.
        url?.let { targetUrl ->
            binding.webView.webViewClient = SslCancelWebViewClient()
            binding.webView.loadUrl(targetUrl)
            binding.webView.webChromeClient = PlainWebChromeClient()

            binding.btnDisagree.visibility =
                if (isNeedRightButton && resources.getBoolean(R.bool.need_login)) View.VISIBLE else View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        // This must run before setupWebView, which reads url and needRightButton.
        readIntentExtras()
        setupWebView()
        // The listener is attached even when the button was set to GONE.
        setupDisagreeButton()
    }

    companion object Launcher {
        val KEY_URL = "key_url"
        val KEY_NEED_RIGHT_BUTTON = "need_right_button"

        fun start(context: Context, url: String, needRightButton: Boolean = false) {
            context.startActivity(
                Intent(context, Webviewctivity::class.java).apply {
                    putExtra(KEY_URL, url)
                    putExtra(KEY_NEED_RIGHT_BUTTON, needRightButton)
                }
            )
        }
    }
}
