/*
 * Picks one image per style from an avatar order's results and stores the picks for each order in
 * shared preferences. startFindGoodResult runs collectGoodResults on the io scheduler, one result
 * at a time, and each URL is downloaded and sent through a face-position check. On completion,
 * saveGoodResults writes the picks as JSON under the order id and posts the order to orderEvents,
 * and loadSavedResult reads that JSON back. The processing flag refuses a new search while one
 * runs.
 */
package app.avatar.result

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.dialog.checkFacePosition
import app.media.EventSubject
import app.media.ImageSaver
import app.progress.FileDownloader
import app.storage.FileStorage
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.AvatarGoodResult
import com.tallerex.quabevo.models.AvatarPackOrder
import com.tallerex.quabevo.models.AvatarPackResult
import com.tallerex.quabevo.models.AvatarResultWrapper
import com.tallerex.quabevo.models.AvatarTaskGoodResult
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

object AvatarResultRepository {

    /**
     * The preferences file is named after the package name plus "+avatar"; when appContext is
     * null, saves do nothing and loads return null.
     */
    private val preferences: SharedPreferences? = CommonApplication.appContext?.let {
        it.getSharedPreferences(
            "${CommonApplication.appContext?.packageName}+avatar", Context.MODE_PRIVATE)
    }
    /**
     * One editor is created once and reused for every save.
     */
    private val editor = preferences?.edit()
    /**
     * Set by startFindGoodResult and cleared by saveGoodResults, onTaskError and onImageError.
     */
    private var processing: Boolean = false
    private val orderEvents = EventSubject<AvatarPackOrder>()

    private fun collectGoodResults(
        goodResults: MutableList<AvatarResultWrapper>,
        result: AvatarPackResult
    ) {
        val style = result.style_id
        // The download callback sets this flag, and the loop below only sees the change if the
        // callback has run before subscribe returns.
        val good = Ref.BooleanRef()
        result.decryptedUrl?.forEach { url ->
            val tempFile = FileStorage.resolveCacheFile("tempSaveImage.png")
            FileDownloader().downloadNoThread(url ?: "", File(tempFile))
                .subscribe({ path ->
                    checkImageGood(good, goodResults, url, style, path)
                }, { e -> Log.e("TAG", "download failed: $url", e) })
            // stop at the first image that passes the face check
            if (good.element) {
                return
            }
        }
        // When no image passes the check, the first URL is still kept, so a result with a non-null
        // first URL always adds one entry.
        if (!good.element) {
            result.decryptedUrl?.getOrNull(0)?.let {
                goodResults.add(AvatarResultWrapper(it, 1, style))
            }
        }
    }

    private fun checkImageGood(
        good: Ref.BooleanRef,
        goodResults: MutableList<AvatarResultWrapper>,
        url: String?,
        style: Int?,
        path: String
    ) {
        val bitmap = ImageSaver.loadRotatedBitmap(path)
        // The callback releases the latch, which makes the caller's io thread wait for the check
        // to finish.
        val finished = CountDownLatch(1)
        checkFacePosition(
            CommonApplication.appContext,
            bitmap
        ) { centered: Boolean ->
            if (centered) {
                good.element = true
                goodResults.add(AvatarResultWrapper(url, 1, style))
            }
            finished.countDown()
        }
        // block until the face check callback has run
        finished.await()
    }

    private fun onTaskError(e: Throwable?) {
        processing = false
    }

    private fun onImageError(e: Throwable) {
        processing = false
    }

    private fun saveGoodResults(
        goodResults: MutableList<AvatarResultWrapper>,
        packOrder: AvatarPackOrder
    ) {
        for (wrapper in goodResults) {
            Log.e("TAG", "findGoodResult: ${wrapper.url}")
        }
        // The key is the order id as text, or empty when it is null; a null style id becomes 0 and
        // a null URL becomes empty.
        val taskGoodResult = AvatarTaskGoodResult(
            packOrder.avatar_order?.toString() ?: "",
            goodResults.map { AvatarGoodResult(it.styleID ?: 0, it.url ?: "") }.toList())
        val json = Gson().toJson(taskGoodResult)
        editor?.putString(
            packOrder.avatar_order?.toString(),
            json
        )?.apply()
        processing = false
        orderEvents.post(packOrder)
    }

    private fun onFindSuccess(unit: Unit?) {}

    fun loadSavedResult(packOrder: AvatarPackOrder?): AvatarTaskGoodResult? {
        // The inner return exits with the parsed object; a missing key or null preferences gives
        // null.
        return preferences?.getString(packOrder?.avatar_order?.toString(), null)?.let {
            return Gson().fromJson(it, AvatarTaskGoodResult::class.java)
        }
    }

    fun startFindGoodResult(packOrder: AvatarPackOrder) {
        if (processing) {
            return
        }
        processing = true
        val goodResults = ArrayList<AvatarResultWrapper>()
        // map yields Unit, so onNext does nothing; the picks gather in goodResults, and the
        // completion callback saves them on the main thread.
        Observable.fromIterable(packOrder.result)
            .map { result -> collectGoodResults(goodResults, result) }
            .subscribeOn(Schedulers.io())
            .doOnError { e -> onImageError(e) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unit -> onFindSuccess(unit) },
                { e -> onTaskError(e) },
                { saveGoodResults(goodResults, packOrder) })
    }

    fun getOrderEvents(): EventSubject<AvatarPackOrder> {
        return orderEvents
    }

    fun release() {
    }
}
