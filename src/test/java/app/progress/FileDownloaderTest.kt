/*
 * Downloads files from StubServer through FileDownloader into a temporary directory. The success
 * test checks the returned canonical path, that the bytes match the served file, and that only the
 * last progress report is marked done and has read equal to total. The failure test expects an
 * error naming code=404 and no file at the target.
 */
package app.progress

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileDownloaderTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own directory.
     */
    private val dir = Files.createTempDirectory("download").toFile()

    @Before
    fun server() = StubServer.ensureRunning()

    @Test
    fun downloadReportsProgressUpToCompletion() {
        // The zip subfolder is not created first, so the download has to create it.
        val target = File(dir, "zip/tpl_fx_102.zip")
        // Reports may arrive off the test thread, so a list that is safe across threads holds
        // them.
        val reports = CopyOnWriteArrayList<Triple<Long, Long, Boolean>>()
        val path = FileDownloader().download(StubServer.url + "/files/media/zip/tpl_fx_102.zip", target) { read, total, done ->
            reports += Triple(read, total, done)
        }.timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertEquals(target.canonicalPath, path)
        assertArrayEquals(File("stubs/server/data/media/zip/tpl_fx_102.zip").readBytes(), target.readBytes())
        val size = target.length()
        // The final report must have read bytes and total both equal to the file's size, and be
        // marked done.
        assertEquals(Triple(size, size, true), reports.last())
        assertTrue(reports.dropLast(1).none { it.third })
    }

    @Test
    fun aMissingFileFailsTheDownloadAndWritesNothing() {
        val target = File(dir, "none.zip")
        FileDownloader().download(StubServer.url + "/files/media/zip/none.zip", target).test()
            .awaitDone(10, TimeUnit.SECONDS)
            .assertError { it.message!!.contains("code=404") }
        // A failed download must leave no file, not even a partial one.
        assertFalse(target.exists())
    }
}
