/*
 * Lets the user adjust a music track's volume and trim range, sharing state with the host activity
 * through RenderViewModel. User input flows into the view model's LiveData fields (progress,
 * durationRange) and its reset call. Observers on durationSeconds and storyText push state back
 * into the trim view and into which controls are visible. Buttons toggle which of two panels,
 * volume or trim, is shown.
 */
package app.music.edit

import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dialog.showCancelConfirmDialog
import app.dialog.showShortToast
import app.music.edit.EditTab.TRIM
import app.music.edit.EditTab.VOLUME
import app.preview.media.RenderViewModel
import app.ui.binding.FragmentMusicBinding
import com.tallerex.quabevo.R
import com.tallerex.quabevo.activity.render.RenderActivity
import com.tallerex.quabevo.customviews.MusicEditView

class MusicEditFragment : Fragment() {

    /**
     * Read only through safe calls, so any view access silently does nothing while it is unset.
     */
    var binding: FragmentMusicBinding? = null
    private var currentTab: EditTab = VOLUME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMusicBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.ivMusicLib?.setOnClickListener {
            // Each button disables itself and re-enables after 500 ms, so repeated taps within
            // that window are ignored.
            it.isClickable = false
            // Assumes the host activity is a RenderActivity; any other host throws
            // ClassCastException here.
            getViewModel().bindActivity(getActivity() as RenderActivity)
            it.postDelayed(object : Runnable {
                override fun run() {
                    it.isClickable = true
                }
            }, 500)

        }
        binding?.ivMusicReset?.setOnClickListener {
            it.isClickable = false
            // The reset runs only from the confirm action; cancel does nothing.
            showCancelConfirmDialog(
                context = requireContext(),
                title = getString(R.string.reset_music),
                centerText = "",
                leftActionText = requireContext().getString(R.string.cancel),
                rightActionText = requireContext().getString(R.string.confirm),
                cancel = { },
                confirm = {
                    getViewModel().reset()
                })
            it.postDelayed(object : Runnable {
                override fun run() {
                    it.isClickable = true
                }
            }, 500)
        }
        binding?.ivMusicTrim?.setOnClickListener {
            it.isClickable = false
            selectTab(TRIM)
            it.postDelayed(object : Runnable {
                override fun run() {
                    it.isClickable = true
                }
            }, 500)
        }

        binding?.ivMusicVolume?.setOnClickListener {
            it.isClickable = false
            selectTab(VOLUME)
            it.postDelayed(object : Runnable {
                override fun run() {
                    it.isClickable = true
                }
            }, 500)
        }
        binding?.seekBarVolumeProgress?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is written only when the drag ends, so the view model gets one value
                // per gesture rather than every intermediate step.
                getViewModel().progress.value = seekBar?.progress
            }
        })
        binding?.musicEdit?.setOnMusicEditListener(object : MusicEditView.MusicEditListener {
            override fun onDragStarted() {
            }

            override fun onDragEnded() {
                // Check for short duration
                val start = getViewModel().durationSeconds.value?.first ?: 0
                val end = getViewModel().durationSeconds.value?.second ?: 0
                if (start > end) {
                    showShortToast(getString(R.string.music_short_tip))
                }
            }

            override fun onRangeChanged(start: Int, end: Int) {
                // only non-empty ranges are accepted
                if (end > start) {
                    getViewModel().durationRange.value = Range(start, end)
                }
            }
        })
        getViewModel().durationSeconds.observe(viewLifecycleOwner) {
            binding?.musicEdit?.let { edit ->
                if (it.second < it.first) {
                    edit.setRange(it.first, it.first)
                } else {
                    edit.setRange(it.first, it.second)
                }
            }
        }
        getViewModel().storyText.observe(viewLifecycleOwner) {
            // Null or empty text hides the music controls; any text shows them and switches to the
            // trim panel.
            if (it.isNullOrEmpty()) {
                binding?.hasMusicGroup?.visibility = View.INVISIBLE
            } else {
                binding?.hasMusicGroup?.visibility = View.VISIBLE
                selectTab(TRIM)
            }
        }
        // LiveData delivers to an observer only once the view lifecycle is started, so this hidden
        // state applies first and the storyText observer then overrides it.
        binding?.hasMusicGroup?.visibility = View.INVISIBLE
    }

    fun selectTab(tab: EditTab) {
        // Shows one panel and hides the other with INVISIBLE, which keeps both in the layout so
        // surrounding views do not shift.
        when (tab) {
            VOLUME -> {
                binding?.volumeGroup?.visibility = View.VISIBLE
                binding?.trimGroup?.visibility = View.INVISIBLE
            }
            TRIM -> {
                binding?.volumeGroup?.visibility = View.INVISIBLE
                binding?.trimGroup?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Scoped to the activity, so the same instance and its LiveData are shared with the activity
     * and any other fragment using activityViewModels.
     */
    private val viewModel: RenderViewModel by activityViewModels()

    @JvmName("getSharedViewModel") // the delegated property above has the JVM getter getViewModel
    private fun getViewModel(): RenderViewModel {
        return viewModel
    }

    companion object {
        /**
         * Takes no arguments; the fragment gets its state from the shared view model.
         */
        fun create() = MusicEditFragment()
    }

}
