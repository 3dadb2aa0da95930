/*
 * Shows a template's faces in a RecyclerView and tracks which face the user is filling in. Setting
 * or updating the faces selects the first face with no user image, and onSelected reports whether
 * such a face was found. A cell with a user image shows that image and a delete button; the other
 * cells show the template's original face under a mask. Tapping an empty face first selects it,
 * and tapping the already selected face again passes it to onItemClick.
 */
package app.template.edit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.runIfAlive
import com.bumptech.glide.Glide
import app.ui.binding.ItemAvatarTargetBinding
import com.tallerex.quabevo.models.FaceInfo
import com.tallerex.quabevo.models.QuabeVoTemplateModel

class FaceListAdapter : RecyclerView.Adapter<FaceListAdapter.FaceViewHolder>() {

    val faces = mutableListOf<FaceInfo>()
    /**
     * Receives false when every face already has a user image, and true otherwise.
     */
    var onSelected: ((Boolean) -> Unit)? = null
    var selectedFace: FaceInfo? = null
    var selectedTemplate: QuabeVoTemplateModel? = null
    var onItemClick: ((View, FaceInfo) -> Unit)? = null

    /** 选中第一个尚未设置用户图片的人脸 */
    fun selectFirstWithImage() {
        selectFace(faces.find { it.userImage.isNullOrEmpty() })
    }

    fun setFaces(data: List<FaceInfo>) {
        faces.clear()
        faces.addAll(data)
        selectFirstWithImage()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FaceViewHolder, position: Int) {
        holder.bind(faces[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceViewHolder {
        val binding =
            ItemAvatarTargetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return faces.size
    }

    fun selectFace(face: FaceInfo?) {
        // The callback runs before selectedFace is updated, so reading selectedFace inside it
        // still gives the previous face.
        onSelected?.invoke(face != null)
        selectedFace = face
    }

    fun updateFace(data: FaceInfo) {
        // Only the first face with a matching faceId gets the image; an unknown faceId changes
        // nothing but still reruns the selection.
        faces.firstOrNull {
            it.faceId == data.faceId
        }?.userImage = data.userImage

        selectFirstWithImage()
        notifyDataSetChanged()
    }

    inner class FaceViewHolder(val binding: ItemAvatarTargetBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: FaceInfo, i: Int) {

            with(itemView) {

                // All overlays are hidden first because holders are recycled and would otherwise
                // keep the previous cell's visibility.
                binding.ivAddMask.visibility = View.INVISIBLE
                binding.ivDelete.visibility = View.INVISIBLE
                binding.ivAvatar.visibility = View.INVISIBLE
                binding.mask.visibility = View.INVISIBLE
                if(model.userImage.isNullOrEmpty().not()){
                    runIfAlive(context){ Glide.with(context).load(model.userImage).into(binding.ivAvatar)}
                    binding.ivAvatar.visibility = View.VISIBLE
                    binding.ivDelete.visibility = View.VISIBLE

                }else{

                    if(selectedFace == model){
                        binding.ivAvatar.visibility = View.VISIBLE
                        binding.mask.visibility = View.VISIBLE
                        // Only the selected empty face shows the add marker; other empty faces
                        // show just the mask.
                        binding.ivAddMask.visibility = View.VISIBLE
                    }else{
                        binding.ivAvatar.visibility = View.VISIBLE
                        binding.mask.visibility = View.VISIBLE
                    }

                    runIfAlive(context) {  Glide.with(context).load(model.getOriginPath(selectedTemplate)).into(binding.ivAvatar) }
                }

                setOnClickListener {
                    // Clicks are disabled for 500 ms to drop repeated taps.
                    this.isClickable = false
                    // A face that already has a user image ignores taps; only its delete button
                    // acts on it.
                    if(selectedFace != model && model.userImage.isNullOrEmpty()){
                        selectFace(model)
                        this@FaceListAdapter.notifyDataSetChanged()
                    }else if(model.userImage.isNullOrEmpty()){
                        onItemClick?.invoke(this,model)
                    }
                    itemView.postDelayed({
                        this.isClickable = true
                    },500)
                }




                binding.ivDelete.setOnClickListener {
                    binding.ivDelete.isClickable = false
                    // Clearing the image makes the face empty again and selects it, so a new image
                    // can be chosen for it.
                    model.userImage = ""
                    selectFace(model)

                    this@FaceListAdapter.notifyDataSetChanged()
                    binding.ivDelete.postDelayed({
                        binding.ivDelete.isClickable = true
                    },500)
                }


            }
        }
    }
}
