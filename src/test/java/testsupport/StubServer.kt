package testsupport

import java.io.File
import java.net.Socket
import java.net.URI
import java.nio.file.Files

/** Starts the stub backend (stubs/server) once for the test run, at the address `app.server` names. */
object StubServer {
    val url: String = System.getProperty("app.server")
    private val port = URI(url).port
    private var process: Process? = null

    @Synchronized
    fun ensureRunning() {
        if (process?.isAlive == true || listening()) return
        val state = Files.createTempDirectory("stubserver").toFile()
        process = ProcessBuilder("java", "stubs/server/src/stubserver/StubServer.java", "$port", "stubs/server/data", state.path)
            .redirectErrorStream(true).redirectOutput(File(state, "log.txt")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        val deadline = System.currentTimeMillis() + 30_000
        while (!listening()) {
            check(System.currentTimeMillis() < deadline && process!!.isAlive) { "stub server did not start: " + File(state, "log.txt").readText() }
            Thread.sleep(100)
        }
    }

    /** Stops the stub backend this test run started (for tests of an unreachable server). */
    @Synchronized
    fun stop() {
        ProcessHandle.current().children()
            .filter { it.info().commandLine().orElse("").contains("StubServer.java $port ") }
            .forEach { it.destroy(); it.onExit().get() }
        process = null
        check(!listening()) { "the stub server at $url is still listening" }
    }

    private fun listening() = runCatching { Socket("127.0.0.1", port).close() }.isSuccess
}
