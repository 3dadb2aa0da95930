package testsupport

import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Runs [block] on a thread of its own and returns its result: Room refuses queries on the main thread, as the app's own callers know. */
fun <T> io(seconds: Long = 10, block: () -> T): T {
    val executor = Executors.newSingleThreadExecutor()
    try {
        return executor.submit(Callable(block)).get(seconds, TimeUnit.SECONDS)
    } finally {
        executor.shutdown()
    }
}
