/*
 * Shows the user's saved faces in a five-column staggered grid and lets them select and delete
 * faces. The mode field drives the screen: 0 is browsing and 1 is selecting. applyMode sets the
 * buttons for each mode, and the click handlers keep adapter.borderMode in step with it. Observed
 * avatar data refills the adapter. Selections live in adapter.selectedAvatars until a confirmed
 * delete passes a copy to the view model.
 */
package com.tallerex.quabevo.activity.manageface

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.ManageFaceBinding
import app.dialog.showThreeButtonDialog
import app.avatar.AvatarViewModel
import app.avatar.picker.AvatarAdapter
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.BaseActivity
import com.tallerex.quabevo.customviews.FixedStaggerLayoutManager

class ManageFaceActivity : BaseActivity<ManageFaceBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ManageFaceActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 0 means browse and 1 means select. Each change must be followed by applyMode so the visible
     * buttons match.
     */
    var mode = 0
    val viewModel: AvatarViewModel by viewModels()
    val adapter = AvatarAdapter()

    override fun createBinding() = ManageFaceBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When isRedirectedToSplash reports true, the activity finishes before any views or
        // observers are set up.
        if (isRedirectedToSplash()) {
            finish()
            return
        }

        setupRecyclerView()
        observeFaces()
        bindClickListeners()

        // Starts in browse mode, so Cancel and Delete are hidden and Back is shown.
        applyMode(0)
    }

    fun setupRecyclerView() {
        binding.rvAvatar.layoutManager = FixedStaggerLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
        binding.rvAvatar.adapter = adapter

        adapter.borderMode = 0
        // Delete is enabled only while at least one avatar is selected, and this check runs again
        // after each selection change.
        adapter.itemSelectedListener = { _, _ ->
            binding.tvDelete.isEnabled = adapter.selectedAvatars.isNotEmpty()
        }
    }

    fun bindClickListeners() {
        // Each button is made unclickable for 500 ms after a tap to ignore repeated taps
        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            ivBack.isClickable = false
            onBackPressed()
            ivBack.postDelayed({ ivBack.isClickable = true }, 500L)
        }

        val tvCancel = binding.tvCancel
        tvCancel.setOnClickListener {
            tvCancel.isClickable = false
            mode = 0
            applyMode(mode)
            adapter.borderMode = 0
            adapter.selectedAvatars.clear()
            adapter.notifyDataSetChanged()
            tvCancel.postDelayed({ tvCancel.isClickable = true }, 500L)
        }

        val tvManage = binding.tvManage
        tvManage.setOnClickListener {
            tvManage.isClickable = false
            // The first tap enters selection mode with an empty selection. In mode 1 the button
            // reads "select all", and each tap selects every avatar the adapter holds.
            if (mode == 0) {
                adapter.borderMode = 1
                adapter.selectedAvatars.clear()
                adapter.notifyDataSetChanged()
                mode = 1
                applyMode(mode)
            } else {
                adapter.selectedAvatars.apply {
                    clear()
                    addAll(adapter.avatars)
                }
                // Select-all does not go through itemSelectedListener, so the Delete button's
                // enabled state is updated here.
                binding.tvDelete.isEnabled = adapter.selectedAvatars.isNotEmpty()
                adapter.notifyDataSetChanged()
            }
            tvManage.postDelayed({ tvManage.isClickable = true }, 500L)
        }

        val tvDelete = binding.tvDelete
        tvDelete.setOnClickListener {
            tvDelete.isClickable = false
            // With nothing selected, no dialog appears, but the 500 ms lockout still applies.
            if (adapter.selectedAvatars.size > 0)
                showThreeButtonDialog(this, getString(R.string.delete_face_title), getString(R.string.delete_face_description), getString(R.string.cancel), getString(R.string.delete)) {
                    // toList copies the selection before the next line clears it, so the view
                    // model receives the avatars that were chosen.
                    viewModel.deleteAvatars(adapter.selectedAvatars.toList())
                    adapter.selectedAvatars.clear()
                    adapter.borderMode = 0
                    adapter.notifyDataSetChanged()
                    mode = 0
                    applyMode(mode)
                }
            tvDelete.postDelayed({ tvDelete.isClickable = true }, 500L)
        }
    }

    fun observeFaces() {
        viewModel.avatars.observe(this) {
            // INVISIBLE rather than GONE keeps the space of the empty-state views in the layout.
            if (it.isEmpty()) {
                binding.groupEmpty.visibility = View.VISIBLE
            } else {
                binding.groupEmpty.visibility = View.INVISIBLE
            }
            adapter.replaceAvatars(it)
        }
    }

    /**
     * Any value other than 0 or 1 leaves the views unchanged.
     */
    fun applyMode(mode: Int) {
        when (mode) {
            0 -> {
                binding.tvManage.text = getString(R.string.manage)
                binding.tvCancel.visibility = View.INVISIBLE
                binding.tvDelete.visibility = View.INVISIBLE
                binding.ivBack.visibility = View.VISIBLE
            }

            1 -> {
                binding.tvDelete.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
                binding.ivBack.visibility = View.INVISIBLE
                binding.tvManage.text = getString(R.string.select_all)
            }
        }
    }
}
