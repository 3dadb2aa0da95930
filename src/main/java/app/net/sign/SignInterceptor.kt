/*
 * Signs every outgoing GET and POST request before it reaches the network. For GET it merges the
 * query parameters with fixed device and account fields, computes an HMAC-SHA1 signature over them
 * and rebuilds the URL. For POST it does the same over the form fields and replaces the body with
 * a new form. sign builds its input from the URL path and the sorted map, so each branch adds all
 * its fields before calling it. The response handed back carries the caller's unsigned request,
 * not the signed one.
 */
package app.net.sign

import android.util.Base64
import app.dialog.isNeedLogin
import app.form.FormParams.FormParamsBuilder
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.accountId
import app.prefs.delegate.androidId
import app.prefs.delegate.countryCode
import app.prefs.delegate.tdid
import app.prefs.delegate.uId
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset
import java.util.SortedMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SignInterceptor() : Interceptor {
    val gson: Gson = Gson()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The rebuilt request always declares form encoding, even for GET, whose parameters end up
        // in the query string.
        val requestBuilder = request.newBuilder()
            .url(request.url())
            .removeHeader("Content-Type")
            .header("Content-Type", "application/x-www-form-urlencoded")
        System.currentTimeMillis()
        if (request.method() == "GET") {
            val info = hashMapOf<String, Any>()
            if (request.url().querySize() > 0) {
                for (i in 0 until request.url().querySize()) {
                    info[request.url().queryParameterName(i)] =
                        request.url().queryParameterValue(i)
                }
            }
            // Starts from the same URL with its query cleared, so each parameter, old and new, is
            // added back exactly once from info below.
            val params = request.url().newBuilder().query(null)
            info["market"] = "android"
            info["version"] = AppUtils.getAppVersionName()
            info["nonce"] = System.currentTimeMillis()
            info["device_id"] = AppPrefs.androidId
            info["uid"] = AppPrefs.uId
            info["tdid"] = AppPrefs.tdid
            info["afid"] = AppPrefs.tdid
            // The signature is computed over a sorted copy before "sign" is put into info, so it
            // never covers itself; a query b=2&a=1 is signed in the order a, b.
            info["sign"] = sign(request, info.toSortedMap())
            for (mEntry in info) {
                params.addQueryParameter(mEntry.key, mEntry.value.toString())
            }
            requestBuilder.url(params.build())
        } else if (request.method() == "POST") {
            val buffer = Buffer() // Okio包提供的缓冲工具
            request.body()?.writeTo(buffer)
            val charset = Charset.defaultCharset()
            val contentType = request.body()?.contentType()
            contentType?.charset(charset)
            // A sorted map makes the loop below add fields in key order, the same order sign
            // walks.
            val info: SortedMap<String, Any> = sortedMapOf()
            val builder = FormParamsBuilder()
            // Only FormBody fields are copied; any other kind of body contributes nothing to the
            // new form.
            if (request.body() is FormBody) {
                val formBody = request.body() as FormBody
                for (i in 0 until formBody.size()) {
                    info[formBody.name(i)] = formBody.value(i)
                }
            }
            if (!isNeedLogin()) {
                info["market"] = "google"
            } else {
                info["market"] = "android"
            }
            info["version"] = AppUtils.getAppVersionName()
            info["nonce"] = System.currentTimeMillis()
            info["device_id"] = AppPrefs.androidId
            info["uid"] = AppPrefs.uId
            info["tdid"] = AppPrefs.tdid
            // A caller-supplied cid is kept, while each other common field overwrites a form value
            // of the same name.
            if (info.get("cid") == null) {
                info["cid"] = AppPrefs.countryCode
            }
            info["afid"] = AppPrefs.tdid
            info["sid"] = AppPrefs.accountId
            for (mEntry in info) {
                // The raw values are signed, but a "+" inside a value is sent as "%2B".
                builder.add(mEntry.key, mEntry.value.toString().replace("+", "%2B"))
            }
            // Base64 output can contain "+", so the signature is escaped the same way as the
            // values.
            builder.add("sign", sign(request, info).replace("+", "%2B"))

            requestBuilder.post(builder.build())
        }

        // Putting the original request back onto the response hides the added parameters from code
        // that reads the response's request.
        return chain.proceed(requestBuilder.build())
            .newBuilder()
            .request(request)
            .build()

    }

    /**
     * 签名
     */
    fun sign(request: Request, sortedMap: SortedMap<*, *>): String {
        var signStr = StringBuilder()
        // The prefix is "POST&" for both methods, then the path and the pairs follow: path
        // /job/list with a=1, b=2 gives "POST&/job/list&a=1&b=2".
        signStr.append("POST&")
        for (item in request.url().pathSegments()) {
            signStr.append("/").append(item)
        }
        sortedMap.forEach {
            signStr.append("&").append(it.key).append("=").append(it.value.toString())
        }
        val secret = "YOUR_SIGN_KEY"
        val charset = Charset.defaultCharset()
        val signingKey = SecretKeySpec(secret.toByteArray(charset), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(signingKey)
        val rawHmac = mac.doFinal(signStr.toString().toByteArray(charset))
        // HMAC-SHA1 yields 20 bytes, which Base64 turns into 28 characters; DEFAULT ends them with
        // a line break that trim removes.
        return Base64.encodeToString(rawHmac, Base64.DEFAULT).trim()
    }
}
