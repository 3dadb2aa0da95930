/*
 * Shows a horizontal strip of picked media with a title, an optional guide icon and a finish
 * button, and passes user actions back through host-set lambdas. The host supplies the list with
 * setPhotoList and calls refreshAdapter after each change. The finish button turns on only when
 * the count passed in reaches selectedCount, which only updateTitle sets. If updateTitle has not
 * run yet, selectedCount is 0 and any count enables the button. The finish and guide taps go
 * through nested listeners that block repeat taps for 500 ms.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import app.ui.binding.PhotoSelectBinding
import app.media.grid.PhotoSelectedAdapter
import com.tallerex.quabevo.R

/**
 * attributeSet has no default, so the generated overloads all need one; the view cannot be built
 * from a Context alone.
 */
class PhotoSelectedView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {

	/**
	 * 点击事件
	 */
	var onFinishSelectedListener: (() -> Unit)? = null

	/**
	 * 照片删除
	 * @param item 需要删除的item
	 * @param index 需要删除的位置
	 */
	var itemDeleteListener: ((item: LocalMedia, index: Int) -> Unit)? = null
	/**
	 * Runs when avatarGuide is tapped, and updateTitle makes that icon visible only in avatar
	 * mode.
	 */
	var guideClickListener: (() -> Unit)? = null

	/**
	 * The adapter is created on first use, which is inside init when it is attached to the
	 * RecyclerView.
	 */
	private val adapter by lazy {
		PhotoSelectedAdapter()
	}
	/** 总的选择照片数 */
	var selectedCount = 0
	lateinit var binding: PhotoSelectBinding

	init {
		inflate(context, R.layout.photo_selected_view, this)
		// Binding happens after inflate has attached the layout's children to this view, so the
		// lookups find them.
		binding = PhotoSelectBinding.bind(this)
		binding.rvPhotoSelected.adapter = adapter
		// The override routes scrollToPosition through PhotoSmoothScroller, so scrolls are slower
		// and end with the item flush at the start.
		binding.rvPhotoSelected.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
			override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
				val smoothScroller = PhotoSmoothScroller(context)
				smoothScroller.targetPosition = position
				startSmoothScroll(smoothScroller)
			}
		}
		bindDeleteCallback()

		// The button stays off until refreshAdapter or updateFinishEnabled reports enough photos.
		binding.tvFinishSelected.isEnabled = false
		// The listener holds this view and reads onFinishSelectedListener at click time, so hosts
		// can assign it after construction.
		binding.tvFinishSelected.setOnClickListener(FinishClickListener(binding.tvFinishSelected, 500, this))
		binding.avatarGuide.setOnClickListener(GuideClickListener(binding.avatarGuide,
			500, this))
	}

	/**
	 * 将列表中的删除点击转发给 itemDeleteListener
	 */
	fun bindDeleteCallback() {
		// itemDeleteListener is looked up on each click, so replacing it later still takes effect.
		adapter.setClickListener { bean, index -> itemDeleteListener?.invoke(bean, index) }
	}

	/**
	 * @param count 选择的图片数目
	 */
	fun refreshAdapter(count: Int) {
		adapter.notifyDataSetChanged()
		updateFinishEnabled(count)
	}

	/**
	 * @param index 要滚动到的图片下标
	 */
	fun scrollToPosition(index: Int) {
		binding.rvPhotoSelected.smoothScrollToPosition(index)
	}

	/**
	 * 设置标题的文案
	 */
	fun updateTitle(mediaCount: Int, isAvatarModel: Boolean) {
		this.selectedCount = mediaCount
		if (isAvatarModel) {
			binding.tvSelectTitle.text = resources.getString(R.string.select_8_photos)
			binding.avatarGuide.visibility = View.VISIBLE
		} else {
			binding.avatarGuide.visibility = View.INVISIBLE
			binding.tvSelectTitle.run {
				text = String.format(
					resources.getString(
						R.string.selete_media_title,
					), mediaCount
				)
			}
		}
	}

	/**
	 * 选择到指定的数目才能点击下一步
	 * @param mediaCount 目前已选中照片的数目
	 */
	fun updateFinishEnabled(mediaCount: Int) {
		binding.tvFinishSelected.run {
			// For example, with selectedCount 8, a count of 7 leaves the button off and a count of
			// 8 or more turns it on.
			isEnabled = mediaCount >= selectedCount
		}
	}

	fun setPhotoList(selectedList: MutableList<LocalMedia>) {
		adapter.setItems(selectedList)
	}

	/**
	 * 防抖动
	 */
	class FinishClickListener(private val targetView: View, private val delayTime: Long, private val context: PhotoSelectedView) : OnClickListener {

		class FinishReenableRunnable(private val targetView: View) : Runnable {
			override fun run() = run { targetView.isClickable = true }

		}

		override fun onClick(v: View) {
			// The view stops taking touch clicks until the posted runnable sets clickable back,
			// delayTime ms later.
			targetView.isClickable = false
			context.onFinishSelectedListener?.invoke()
			targetView.postDelayed(FinishReenableRunnable(targetView), delayTime)
		}

	}

	class GuideClickListener(private val targetView: View, private val delayTime: Long, private val context: PhotoSelectedView) : OnClickListener {

		class GuideReenableRunnable(private val targetView: View) : Runnable {
			override fun run() = run { targetView.isClickable = true }

		}

		/**
		 * This works like FinishClickListener but calls guideClickListener.
		 */
		override fun onClick(v: View) {
			targetView.isClickable = false
			context.guideClickListener?.invoke()
			targetView.postDelayed(GuideReenableRunnable(targetView), delayTime)
		}

	}
}
