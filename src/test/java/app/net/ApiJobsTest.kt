/*
 * Runs app network calls against StubServer, which is started before each test. It covers the app
 * config fetch, checked against the served config.json; a token request followed by an upload
 * whose returned URL is fetched back; and region filtering plus the error path for category
 * configs. countryCodeName is cleared after each test, so a region set here does not carry over.
 */
package app.net

import android.os.Looper
import app.config.viewmodel.AppConfigViewModel
import app.net.sign.ApiClient
import app.net.sign.OssUploader
import app.net.sign.getCategoryConfig
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.countryCodeName
import com.google.gson.JsonParser
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.AppConfigResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class ApiJobsTest {

    @Before
    fun server() = StubServer.ensureRunning()

    @After
    fun forgetCountry() {
        // Clears the region set by the category test.
        AppPrefs.countryCodeName = ""
    }

    @Test
    fun splashConfigFetchReachesTheServedConfig() {
        var answer: ApiResponse<AppConfigResponse>? = null
        // The answer arrives through the main looper, so the loop below idles it until the answer
        // is set or ten seconds pass.
        AppConfigViewModel().fetchAppConfig().subscribe { answer = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull("no answer on the main thread", answer)

        // The expected values are read from the same data file the server answers with, relative
        // to the test's working directory.
        val served = JsonParser.parseString(File("stubs/server/data/config.json").readText()).asJsonObject
        val config = served["config"].asJsonObject
        assertEquals(200, answer!!.code)
        assertEquals(config["build_version"].asInt, answer!!.data.config.build_version)
        assertEquals(config["search_key_en"].asJsonArray.map { it.asString }, answer!!.data.config.search_key_en)
        assertEquals(
            served["ai_paint"].asJsonObject["avatar_packet"].asJsonArray.map { it.asJsonObject["id"].asInt },
            answer!!.data.ai_paint!!.avatar_packet!!.map { it.id }
        )
    }

    @Test
    fun uploadAfterGetTokenIsServedFromTheAnsweredUrl() {
        // A seeded Random gives the same 10,000 bytes on every run.
        val bytes = Random(7).nextBytes(10_000)
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(bytes) }
        // The token from the first call feeds uploadFile; the timeout fails the chain instead of
        // letting blockingFirst wait forever.
        val url = ApiClient.getApi().getAliyunToken(LinkedHashMap())
            .flatMap { OssUploader.uploadFile(photo.path, it.data.token) }
            .timeout(10, TimeUnit.SECONDS)
            .blockingFirst()

        // A plain client with no app interceptors fetches the URL, and the body must match the
        // uploaded bytes exactly.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals(200, it.code())
            assertArrayEquals(bytes, it.body()!!.bytes())
        }
    }

    @Test
    fun categoryConfigKeepsTheRegionAndAServerErrorReachesTheErrorPath() {
        AppPrefs.countryCodeName = "US"
        val served = ApiClient.getApi().getCategoryConfig("cate_list").timeout(10, TimeUnit.SECONDS).blockingFirst()
        // Region "US" yields the categories 0, 1 and 2.
        assertEquals(listOf(0, 1, 2), served.map { it.id })
        AppPrefs.countryCodeName = "ZZ"
        // An unknown region yields an empty list, not an error.
        assertEquals(emptyList<Int>(), ApiClient.getApi().getCategoryConfig("cate_list").blockingFirst().map { it.id })

        // the server answers 404 for an unknown name; the app turns it into an error
        ApiClient.getApi().getCategoryConfig("no_such_config").test()
            .awaitDone(10, TimeUnit.SECONDS)
            .assertError(Exception::class.java)
    }
}
