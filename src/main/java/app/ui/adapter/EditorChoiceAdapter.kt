/*
 * Renders editor's-choice sections as rows, each with a title banner and a horizontal strip of
 * photos served by a nested EditorChoicePhotoAdapter. Each bind colours the row and banner from
 * hex strings in the model and picks the update caption from a click time stored in private
 * preferences under the section's unique_id. Photo taps from the nested adapter are forwarded
 * through onPhotoSelected with the section's id and title, or with empty strings when those are
 * null.
 */
package app.ui.adapter

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.ui.binding.ItemDiscoverBinding
import app.dialog.runIfAlive
import app.editchoice.ui.EditorChoiceViewModel
import com.bumptech.glide.Glide
import com.tallerex.quabevo.R
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.EditorChoiceColumn

class EditorChoiceAdapter : RecyclerView.Adapter<EditorChoiceAdapter.EditorChoiceViewHolder>() {
    /**
     * Created on first use from the application context, and null if that context is null.
     */
    private val preference: SharedPreferences? by lazy {
        CommonApplication.appContext?.getSharedPreferences(
            "EditorChoice", Context.MODE_PRIVATE
        )
    }
    /**
     * Holds the caller's list itself rather than a copy; null gives zero rows.
     */
    private var columns: List<EditorChoiceColumn>? = null
    var onPhotoSelected: ((photo: ChangeFacePhotoWithBackground, unique_id: String, title: String) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditorChoiceViewHolder {
        return EditorChoiceViewHolder(
            ItemDiscoverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: EditorChoiceViewHolder, position: Int) {
        columns?.getOrNull(position)?.let { holder.bind(it, position) }
    }

    fun setColumns(list: List<EditorChoiceColumn>?) {
        columns = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return columns?.size ?: 0
    }

    inner class EditorChoiceViewHolder(val binding: ItemDiscoverBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EditorChoiceColumn, position: Int) {
            // Both branches are needed because holders are reused: without the else, a holder
            // first bound at position 0 would keep its spacer hidden on later rows.
            if (position == 0) {
                binding.marginView.visibility = View.GONE
            } else {
                binding.marginView.visibility = View.VISIBLE
            }
            item.section_bg_color?.let {
                binding.containerLayout.setBackgroundColor(Color.parseColor("#${it}"))
            }
            runIfAlive(binding.root.context) {
                Glide.with(binding.root).load(item.title_image_url).into(binding.titleImage)
            }
            // A missing key reads as 0; once the value from calculateNextUpdate is earlier than
            // the current epoch milliseconds, the fixed complete string replaces the section's own
            // update_desc.
            val clickTime = preference!!.getLong(item.unique_id, 0L)
            val lastUpdateTime = EditorChoiceViewModel.calculateNextUpdate(item, clickTime)
            if (lastUpdateTime < System.currentTimeMillis()) {
                binding.updateDesc.text = binding.root.context.getString(R.string.editor_choice_complete)
            } else {
                binding.updateDesc.text = item.update_desc

            }
            binding.titleLayout.post {
                applyTitleGradient(item)
            }
            // A fresh layout manager and nested adapter are built on every bind, so a reused
            // holder shows the photos of the section just bound.
            binding.categoryList.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.categoryList.adapter = EditorChoicePhotoAdapter(item).apply {
                onItemClickListener = {
                    onPhotoSelected?.invoke(it, item.unique_id ?: "", item.title ?: "")
                }
            }
            // A banner tap only logs the section title, then the banner stays unclickable for 500
            // ms.
            binding.titleLayout.setOnClickListener {
                it.isClickable = false
                AnalyticsTracker.clickTitle(item.title ?: "")
                it.postDelayed({
                    it.isClickable = true
                }, 500)
            }
        }

        private fun applyTitleGradient(item: EditorChoiceColumn) {
            // Colours are stored without the '#', so FF8800 is parsed as #FF8800; the gradient
            // runs from the left colour to the right one.
            val startColor = Color.parseColor("#${item.title_left_color}")
            val endColor = Color.parseColor("#${item.title_right_color}")
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(startColor, endColor)
            )
            binding.titleLayout.background = gradientDrawable
        }

    }
}
