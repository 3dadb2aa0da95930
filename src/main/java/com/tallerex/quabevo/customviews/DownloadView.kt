/*
 * Wraps an inflated layout that holds an action button label and a progress group, switching
 * between them by ProgressState and choosing the button's icon and text from the template's vip
 * flag and the user's VIP status. It implements PlayerUi: setUIMode records the mode and toggles
 * visibility, and setProgress forwards a scaled value to the inner progress view. The update
 * methods only change tvAction's leading drawable and text, and each call overwrites what an
 * earlier one set, so the last call wins.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.picker.ui.PlayerUi
import app.picker.ui.ProgressState
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import app.ui.binding.DownloadProgressBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.QuabeVoTemplateModel

class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerUi {

    lateinit var binding: DownloadProgressBinding
    init {
        View.inflate(context, R.layout.download_layout, this)

        // bind must follow inflate, since it finds its views among the children just added; the
        // lateinit binding is therefore ready once construction ends.
        binding = DownloadProgressBinding.bind(this)

    }




    /**
     * Written only by setUIMode; assigning it directly does not change what is shown.
     */
    var state: ProgressState = ProgressState.IDLE

    override fun getUIMode(): ProgressState = state

    /**
     * The text is the same on both paths; only the VIP icon depends on a free item being shown to
     * a non-VIP user.
     */
    fun updateParticipateButton(isCurrentFree: Boolean) {
        if (isCurrentFree && !AppPrefs.isVip) {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_vip_32), null, null, null)
            binding.tvAction.text = context.getString(R.string.participate_activity)
        } else {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.tvAction.text = context.getString(R.string.participate_activity)
        }
    }

    fun updateAnimeAiButton(isCurrentFree: Boolean) {
        if (isCurrentFree && !AppPrefs.isVip) {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_vip_32), null, null, null)
            binding.tvAction.text = context.getString(R.string.action_anime_ai)
        } else {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.tvAction.text = context.getString(R.string.action_anime_ai)
        }

    }


    fun updateFreeChangeFaceButton( model: QuabeVoTemplateModel) {
        // Any nonzero vip value marks the template as VIP; for a non-VIP user the button then
        // shows the VIP icon with the free_to_vip text, otherwise the change icon with the one-key
        // text.
        if (model.vip != 0 && !AppPrefs.isVip) {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_vip_32), null, null, null)
            binding.tvAction.text = context.resources.getString(R.string.free_to_vip)
        } else {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_change), null, null, null)
            binding.tvAction.text = context.resources.getString(R.string.change_face_one_key)
        }
    }

    fun updateChangeFaceButton(isCurrentFree: Boolean) {
        binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_change), null, null, null)
        binding.tvAction.text = context.resources.getString(R.string.change_face_one_key)

    }

    fun updateMakeEffectButton(model: QuabeVoTemplateModel) {
        // Same vip test as updateFreeChangeFaceButton, but with the crown icon for the upgrade
        // case and the add-picture icon otherwise.
        if (model.vip != 0 && !AppPrefs.isVip) {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.crown), null, null, null)
            binding.tvAction.text = context.resources.getString(R.string.free_to_vip)
        } else {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_addpic), null, null, null)
            binding.tvAction.text = context.getString(R.string.make_the_effect)
        }

    }

    fun updateMakeSlideButton(model: QuabeVoTemplateModel) {
        if (model.vip != 0 && !AppPrefs.isVip) {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.crown), null, null, null)
            binding.tvAction.text = context.resources.getString(R.string.free_to_vip)
        } else {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_shoot), null, null, null)
            binding.tvAction.text = context.getString(R.string.make_the_slide)
        }
    }


    fun updateUnlockButton(isCurrentFree: Boolean) {
        // Unlike the isCurrentFree checks above, the VIP icon appears here when the item is not
        // free and the user is not VIP.
        if (!isCurrentFree && !AppPrefs.isVip) {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_vip_32), null, null, null)
            binding.tvAction.text = context.getString(R.string.unlock_and_save)
        } else {
            binding.tvAction.setCompoundDrawablesWithIntrinsicBounds(context.resources.getDrawable(R.mipmap.icon_change), null, null, null)
            binding.tvAction.text = context.resources.getString(R.string.change_face_one_key)
        }

    }

    override fun setProgress(value: Float) {
        // The fraction is multiplied by 10000 before it reaches the progress view; 0.5 becomes
        // 5000.
        binding.downloadProgress.setProgress(value * 10000)
    }

    override fun setUIMode(mode: ProgressState) {
        state = mode
        // IDLE and COMPLETE show the action area and hide the progress group; PROGRESS does the
        // reverse and resets the progress to 0. INVISIBLE rather than GONE keeps each hidden
        // part's space in the layout.
        when (mode) {
            ProgressState.IDLE -> {
                binding.flAction.visibility = View.VISIBLE
                binding.groupProgress.visibility =  View.INVISIBLE
            }
            ProgressState.PROGRESS -> {
                binding.flAction.visibility = View.INVISIBLE
                binding.groupProgress.visibility =  View.VISIBLE
                setProgress(0f)
            }
            ProgressState.COMPLETE -> {
                binding.flAction.visibility = View.VISIBLE
                binding.groupProgress.visibility =  View.INVISIBLE
            }
                else -> {}
        }
    }

}
