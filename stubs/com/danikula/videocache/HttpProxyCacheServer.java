// Replacement for AndroidVideoCache's proxy (no registry serves the library): hands the player the
// address it was given, so videos play straight from the server and nothing is cached.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
