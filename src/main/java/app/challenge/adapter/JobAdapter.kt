/*
 * Shows a challenge's jobs in a RecyclerView. Each cell's cover and selection overlay is sized to
 * the aspect ratio of the material in activityModel whose product_id equals the job's template_id.
 * setDatas replaces the whole list and redraws it. selectedJob decides which cell shows the
 * overlay, but setting it does not redraw anything, so a caller must also call setDatas or a
 * notify method to move the overlay. Taps on the cover or the overlay are passed to onItemClick.
 */
package app.challenge.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.PhotoChangeFaceUserJobItemBinding
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.ActivityModel
import com.tallerex.quabevo.models.UserJobModel

class JobAdapter(
    val activityModel: ActivityModel,
) : RecyclerView.Adapter<JobAdapter.JobViewHolder>() {

    /**
     * Called with the tapped job from both the cover listener and the overlay listener.
     */
    var onItemClick: ((UserJobModel) -> Unit)? = null
    private var jobs: List<UserJobModel>? = null
    var selectedJob: UserJobModel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobViewHolder {
        val binding = PhotoChangeFaceUserJobItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return JobViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JobViewHolder, position: Int) {
        // getOrNull leaves the holder unbound when the position is outside the list.
        jobs?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int {
        return jobs?.size ?: 0
    }

    fun setDatas(jobs: List<UserJobModel>?) {
        this.jobs = jobs
        notifyDataSetChanged()
    }

    inner class JobViewHolder(val binding: PhotoChangeFaceUserJobItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: UserJobModel) {
            // Null when material_list is null or no entry matches.
            val effect = activityModel.material_list?.firstOrNull { model.template_id == it.product_id }
            // Without a matching material the ratio falls back to "1:1"; a material of 720 by 1280
            // gives "720:1280".
            val imageW = effect?.width ?: 1
            val imageH = effect?.height ?: 1
            val constraintSet = ConstraintSet()
            // The container's current constraints are cloned so that only the three ratios change
            // before the set is applied back.
            constraintSet.clone(binding.rootContainer)
            constraintSet.setDimensionRatio(R.id.csl_selected, "$imageW:$imageH")
            constraintSet.setDimensionRatio(R.id.iv_effect_cover, "$imageW:$imageH")
            constraintSet.setDimensionRatio(R.id.csl_selected_inner, "$imageW:$imageH")
            constraintSet.applyTo(binding.rootContainer)
            // A job without an id shows the material cover; otherwise it shows its own job_url.
            val url = if (model.job_id.isNullOrEmpty()) effect?.cover else model.job_url
            runIfAlive(binding.root.context) {
                Glide.with(binding.root.context).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.ivEffectCover)
            }

            // Compared with UserJobModel equality; INVISIBLE rather than GONE keeps the overlay's
            // space in the layout.
            if (selectedJob == model) {
                binding.cslSelected.visibility = View.VISIBLE
                binding.cslSelectedInner.visibility = View.VISIBLE
            } else {
                binding.cslSelected.visibility = View.INVISIBLE
                binding.cslSelectedInner.visibility = View.INVISIBLE
            }

            binding.ivEffectCover.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The view ignores clicks for 500 ms after a tap, so a quick double tap calls
                    // onItemClick only once.
                    binding.ivEffectCover.setClickable(false)
                    onItemClick?.invoke(model)
                    binding.ivEffectCover.postDelayed(Runnable { binding.ivEffectCover.setClickable(true) }, 500)
                }

            })
            // The overlay uses the same 500 ms click guard.
            binding.cslSelected.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    binding.cslSelected.setClickable(false)
                    onItemClick?.invoke(model)
                    binding.cslSelected.postDelayed(Runnable { binding.cslSelected.setClickable(true) }, 500)
                }

            })

            binding.tvOwn.visibility = if (model.isOwn) View.VISIBLE else View.INVISIBLE
        }
    }
}
