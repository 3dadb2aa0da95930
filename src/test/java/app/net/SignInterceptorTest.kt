/*
 * Sends form POSTs through an OkHttpClient whose SignInterceptor adds the signing fields and whose
 * second interceptor captures the finished body. The server replies with a JSON code: 200 when the
 * signature fits and 401 when it does not. A copy of the signed form with one value changed is
 * sent without re-signing to check the 401 path, and uid is cleared after the test.
 */
package app.net

import app.net.sign.ApiClient
import app.net.sign.SignInterceptor
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.uId
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInterceptorTest {

    @Before
    fun server() = StubServer.ensureRunning()

    @After
    fun forgetUid() {
        AppPrefs.uId = ""
    }

    /**
     * Returns the "code" field of the JSON reply; use closes the response.
     */
    private fun post(client: OkHttpClient, path: String, form: FormBody): Int {
        val request = Request.Builder().url(StubServer.url + path).post(form).build()
        client.newCall(request).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject["code"].asInt }
    }

    @Test
    fun signedFieldsAreAcceptedAndABrokenSignatureRefused() {
        // A known uid lets the test check that the signer copies it into the form.
        AppPrefs.uId = "4242"
        var signed: FormBody? = null
        // Application interceptors run in the order they are added, so the capturing one sees the
        // body after SignInterceptor has rewritten it.
        val client = OkHttpClient.Builder()
            .addInterceptor(SignInterceptor())
            .addInterceptor { chain -> signed = chain.request().body() as FormBody; chain.proceed(chain.request()) }
            .build()
        val form = FormBody.Builder().add("text", "a+b c").add("cid", "XX").build()
        assertEquals(200, post(client, "/video_api/check_text", form))

        val sent = signed!!
        // Maps each field name to its decoded value; the key set must be exactly the caller's two
        // fields plus the nine added by signing.
        val fields = (0 until sent.size()).associate { sent.name(it) to sent.value(it) }
        assertEquals(
            setOf("text", "cid", "market", "version", "nonce", "device_id", "uid", "tdid", "afid", "sid", "sign"),
            fields.keys
        )
        assertEquals("4242", fields["uid"])
        assertEquals("XX", fields["cid"]) // the caller's cid is kept
        assertEquals("a+b c", fields["text"]) // a '+' reaches the server as '+', not as a space

        // the same signed fields with one value changed: the signature no longer fits
        val tampered = FormBody.Builder().apply {
            // Encoded names and values are copied unchanged, so only text differs while the old
            // sign field stays.
            for (i in 0 until sent.size()) addEncoded(sent.encodedName(i), if (sent.name(i) == "text") "other" else sent.encodedValue(i))
        }.build()
        // A client without SignInterceptor sends the form as built, so the server checks the old
        // signature against the changed text.
        assertEquals(401, post(OkHttpClient(), "/video_api/check_text", tampered))

        // the GET branch signs its query the same way
        assertEquals(200, ApiClient.getApi().getTimestamp().blockingFirst().code)
    }
}
