/*
 * Renders a list of portray task results. Each row shows a style title and photo count looked up
 * in mainViewModel's discoverList, plus a state area chosen by the task's status. setDatas
 * replaces the list and redraws all rows. bind resets the shared views first, because a recycled
 * holder keeps whatever an earlier row set. Taps go out through two optional callbacks that the
 * owner assigns: clickCallback from the try-again label and actionCallback from the row itself.
 */
package app.ui.portray

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import com.bumptech.glide.Glide
import app.portray.viewmodel.MainViewModel
import app.ui.binding.PortrayTaskItemBinding
import com.tallerex.quabevo.models.PortrayResultTaskModel
import com.tallerex.quabevo.R

class PortrayResultAdapter(val mainViewModel: MainViewModel) : RecyclerView.Adapter<PortrayResultAdapter.PortrayResultHolder>() {

    /**
     * Fired with the row's task when the try-again label is tapped; nothing happens while it is
     * null.
     */
    var clickCallback: ((PortrayResultTaskModel) -> Unit)? = null

    /**
     * Receives the task and its resolved style title, or an empty string when no title was found;
     * it is called only for status 3 rows.
     */
    var actionCallback: ((PortrayResultTaskModel, String) -> Unit)? = null

    private var items: List<PortrayResultTaskModel> = ArrayList()

    override fun onBindViewHolder(holder: PortrayResultHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortrayResultHolder =
        PortrayResultHolder(PortrayTaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    fun setDatas(value: List<PortrayResultTaskModel>) {
        items = value
        notifyDataSetChanged()
    }

    inner class PortrayResultHolder(val binding: PortrayTaskItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: PortrayResultTaskModel) {
            binding.tvTryAgain.visibility = View.INVISIBLE
            // Matches the task to its style by style_id. If discoverList has no value yet or no
            // entry matches, title is null and both title views show nothing.
            val discover = mainViewModel.discoverList.value?.find { it.id == model.style_id }
            val title = discover?.internationalName
            val desc = binding.root.context.getString(R.string.photos_count, discover?.result_count)
            // Divides wait by 60 with whole-number division, so a wait of 150 gives 2, and a
            // missing wait falls back to 60, giving 1.
            val purchased = binding.root.context.getString(R.string.estimate_time, (model.wait ?: 60L) / 60L)
            binding.tvPackTitle.text = title
            binding.tvPackDes.text = desc
            binding.tvLeftTime.text = purchased
            binding.tvPackTitleProgress.text = title
            // Hides the four preview images and the time label on every bind so a recycled row
            // does not keep them from a previous task; the status branches below turn back on only
            // what they need.
            binding.iv1.visibility = View.INVISIBLE
            binding.iv2.visibility = View.INVISIBLE
            binding.iv3.visibility = View.INVISIBLE
            binding.iv4.visibility = View.INVISIBLE
            binding.tvLeftTime.visibility = View.INVISIBLE
            // Status 2 shows the progress group with the remaining time, 3 shows the completed
            // group with up to four previews, and 4 shows the progress group as failed with the
            // try-again label.
            when (model.status) {
              2L -> {
                binding.groupComplete.visibility = View.INVISIBLE
                binding.groupProgress.visibility = View.VISIBLE
                binding.ivState.setImageResource(R.mipmap.icon_task_progress)
                binding.tvState.text = binding.root.context.getString(R.string.task_in_progress)
                binding.tvLeftTime.visibility = View.VISIBLE
              }

              3L -> {
                // Each preview slot is visible only if urls has an entry at that index, so a list
                // of two URLs shows iv1 and iv2 and leaves iv3 and iv4 hidden.
                binding.iv1.visibility = if (model.urls?.getOrNull(0) != null) View.VISIBLE else View.INVISIBLE
                binding.iv2.visibility = if (model.urls?.getOrNull(1) != null) View.VISIBLE else View.INVISIBLE
                binding.iv3.visibility = if (model.urls?.getOrNull(2) != null) View.VISIBLE else View.INVISIBLE
                binding.iv4.visibility = if (model.urls?.getOrNull(3) != null) View.VISIBLE else View.INVISIBLE
                binding.groupComplete.visibility = View.VISIBLE
                binding.groupProgress.visibility = View.INVISIBLE
                // Images are requested only for URLs that are present, each load wrapped in
                // runIfAlive with the row's context.
                model.urls?.getOrNull(0)?.let { url -> runIfAlive(binding.root.context) { Glide.with(binding.root).load(url).into(binding.iv1) } }
                model.urls?.getOrNull(1)?.let { url -> runIfAlive(binding.root.context) { Glide.with(binding.root).load(url).into(binding.iv2) } }
                model.urls?.getOrNull(2)?.let { url -> runIfAlive(binding.root.context) { Glide.with(binding.root).load(url).into(binding.iv3) } }
                model.urls?.getOrNull(3)?.let { url -> runIfAlive(binding.root.context) { Glide.with(binding.root).load(url).into(binding.iv4) } }
              }

              4L -> {
                binding.groupComplete.visibility = View.INVISIBLE
                binding.groupProgress.visibility = View.VISIBLE
                binding.tvTryAgain.visibility = View.VISIBLE
                binding.ivState.setImageResource(R.mipmap.icon_task_failed)
                binding.tvState.text = binding.root.context.getString(R.string.failed_task)
                binding.tvLeftTime.visibility = View.INVISIBLE
              }
            }

            // Clicks are ignored for 500 ms after each tap
            binding.tvTryAgain.apply {
                // postDelayed queues the re-enable on the view, so clickability returns only after
                // the callback has run and the 500 ms have passed.
                setOnClickListener {
                    isClickable = false
                    clickCallback?.invoke(model)
                    postDelayed({ isClickable = true }, 500)
                }
            }

            binding.root.apply {
                setOnClickListener {
                    isClickable = false
                    // A tap on a row whose status is not 3 still goes through the same 500 ms
                    // lockout but invokes nothing.
                    if (model.status == 3L) actionCallback?.invoke(model, title ?: "")
                    postDelayed({ isClickable = true }, 500)
                }
            }
        }
    }

}
