/*
 * A WebViewClient that cancels the load whenever a page's certificate fails validation, instead of
 * proceeding.
 */
package com.tallerex.quabevo.activity.webview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class SslCancelWebViewClient : WebViewClient() {
    /**
     * A null handler is skipped, and the error itself is not shown or logged.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // 证书错误时取消加载
        handler?.cancel()
    }
}
