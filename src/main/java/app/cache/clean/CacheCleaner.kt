/*
 * Deletes everything inside the cache directory on a new background thread, so the caller returns
 * before the deletion finishes.
 */
package app.cache.clean

import com.blankj.utilcode.util.FileUtils
import app.storage.FileStorage
import kotlin.concurrent.thread

/**
 * 缓存清理器
 *
 * @Description： 缓存清理
 */
object CacheCleaner {

    fun clearCache() {

        thread(block = ClearCacheAction)
    }

    private object ClearCacheAction : () -> Unit {
        override fun invoke() {   //与 Runnable 作用相同的意思

            clearDir()
        }

        fun clearDir() {
            FileUtils.deleteAllInDir(FileStorage.cachePath)

        }
    }
}
