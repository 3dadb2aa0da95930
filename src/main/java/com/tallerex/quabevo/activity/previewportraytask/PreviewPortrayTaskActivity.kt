/*
 * Pages through a portrait task's result pictures and saves the one on screen to the gallery. The
 * task and start page arrive as intent extras. The task is handed to PortrayResultAdapter and
 * shown in a horizontal RecyclerView, where PagerSnapHelper settles on one page at a time. Saving
 * reads the current page from the same layout manager, downloads that URL into a cache file and
 * writes it to the gallery off the main thread. It then reports the outcome on the main thread,
 * and any pending save is dropped in onDestroy.
 */
package com.tallerex.quabevo.activity.previewportraytask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.dialog.showShortToast
import app.media.saveImageToGallery
import app.portray.adapter.PortrayResultAdapter
import app.progress.FileDownloader
import app.storage.FileStorage
import app.ui.binding.PreviewPortrayTaskBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.models.PortrayResultTaskModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Pages through the pictures of one portrait task, one at a time, from the tapped one on; the
 * button saves the shown picture to the album.
 */
class PreviewPortrayTaskActivity : BaseActivity<PreviewPortrayTaskBinding>() {

    companion object {
        val KEY_TASK = "key_task"
        val KEY_POSITION = "key_position"

        fun start(context: Context, task: PortrayResultTaskModel, position: Int) {
            val intent = Intent(context, PreviewPortrayTaskActivity::class.java)
            intent.putExtra(KEY_TASK, task)
            intent.putExtra(KEY_POSITION, position)
            context.startActivity(intent)
        }
    }

    private val adapter = PortrayResultAdapter()
    /**
     * Kept in a field so saveShownPhoto asks the same manager that lays out the recycler which
     * page is showing.
     */
    private val layoutManager by lazy { LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) }
    private val disposables = CompositeDisposable()

    override fun createBinding(): PreviewPortrayTaskBinding {
        return PreviewPortrayTaskBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRedirectedToSplash()) {
            finish()
            return
        }
        // as? gives null for a missing or wrong-typed extra; saving then finds no URL and returns
        // before showing a dialog.
        adapter.task = intent.getSerializableExtra(KEY_TASK) as? PortrayResultTaskModel
        binding.effectRecycler.layoutManager = layoutManager
        binding.effectRecycler.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(binding.effectRecycler)
        // Without the extra the pager opens on page 0.
        binding.effectRecycler.scrollToPosition(intent.getIntExtra(KEY_POSITION, 0))

        // Each button is disabled for 500 ms after a click to ignore repeated taps
        binding.ivClose.setOnClickListener {
            it.isClickable = false
            onBackPressed()
            it.postDelayed({ it.isClickable = true }, 500)
        }
        binding.action2.setOnClickListener {
            it.isClickable = false
            saveShownPhoto()
            it.postDelayed({ it.isClickable = true }, 500)
        }
    }

    private fun saveShownPhoto() {
        // findFirstVisibleItemPosition returns -1 when nothing is laid out; getOrNull(-1) is null,
        // so the method returns early.
        val position = layoutManager.findFirstVisibleItemPosition()
        val url = adapter.task?.urls?.getOrNull(position) ?: return
        showLoadingDialog()
        // Every save writes to the same cache file name, so a new download replaces the last one;
        // the download and the gallery write both run in the chain subscribed on the IO scheduler.
        disposables.add(FileDownloader().download(url, File(FileStorage.resolveCacheFile("tempSaveImage.png")))
            .map { path: String -> saveImageToGallery(this, path) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saved: Boolean ->
                dismissLoadingDialog()
                // false means the gallery write reported failure; a thrown error in the download
                // or map goes to the second handler instead.
                if (saved) {
                    showShortToast(getString(R.string.saved_in_your_photos))
                } else {
                    showShortToast(getString(R.string.picture_save_error))
                }
            }, {
                dismissLoadingDialog()
                showShortToast(getString(R.string.picture_save_error))
            }))
    }

    override fun onDestroy() {
        // Disposes any save still running so its callbacks don't touch the dialog or toasts of a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
