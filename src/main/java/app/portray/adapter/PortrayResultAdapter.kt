/*
 * Shows the result URLs of one portray task as previews and records which URLs the user has
 * picked. Setting task rebinds all rows. Each click flips that row's check mark, updates
 * selectedUrls and then passes the URL to itemClickListener.
 */
package app.portray.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import app.ui.binding.PortrayResultPreviewItemBinding
import com.bumptech.glide.Glide
import com.tallerex.quabevo.models.PortrayResultTaskModel

class PortrayResultAdapter : RecyclerView.Adapter<PortrayResultAdapter.PortrayViewHolder>() {

    /**
     * Both the item count and each row's URL come from task.urls. A null task or null urls gives
     * an empty list.
     */
    var task: PortrayResultTaskModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * This flag is read only at bind time, so a change shows up once rows are rebound.
     */
    var selectable = false
    val selectedUrls: MutableList<String> = arrayListOf()
    var itemClickListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortrayViewHolder {
        val binding = PortrayResultPreviewItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PortrayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PortrayViewHolder, position: Int) {
        holder.bind(task?.urls?.get(position) ?: "")
    }

    override fun getItemCount() = task?.urls?.size ?: 0

    inner class PortrayViewHolder(val binding: PortrayResultPreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: String) {
            runIfAlive(binding.root.context) {
                Glide.with(binding.root).load(model).into(binding.ivAvatar)
            }

            if (selectable) {
                binding.ivCheck.visibility = View.VISIBLE
            } else {
                binding.ivCheck.visibility = View.INVISIBLE
            }

            // Selection is keyed by the URL string, so a recycled holder takes its check state
            // from selectedUrls and not from the row it showed before.
            binding.ivCheck.isSelected = selectedUrls.contains(model)

            binding.root.setOnClickListener {
                // The state before the flip decides the list update: a checked row's URL is
                // removed and an unchecked row's URL is added.
                val isSelected = binding.ivCheck.isSelected
                binding.ivCheck.isSelected = isSelected.not()

                if (isSelected) {
                    selectedUrls.remove(model)
                } else {
                    selectedUrls.add(model)
                }

                itemClickListener?.invoke(model)
            }
        }
    }
}
