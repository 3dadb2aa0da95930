/*
 * A WebChromeClient with no overrides, so every callback keeps the platform default behaviour.
 */
package com.tallerex.quabevo.activity.webview

import android.webkit.WebChromeClient

class PlainWebChromeClient : WebChromeClient()
