package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SettingRowBinding
import com.tallerex.quabevo.R

/**
 * One row of the settings and account screens (setting_row): icon, title, and on the right an
 * arrow, a text or a switch. The title and icon are the row's android:text and android:src in the
 * layout. The row shows the arrow until a switch listener ([checkChange]) is given, which turns the
 * arrow into the switch; [setRightText] shows the right-hand text.
 */
class SettingItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: SettingRowBinding

    private val switchListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        checkChange?.invoke(button, isChecked)
    }

    /**
     * Called when the user flips the switch. Setting it shows the switch instead of the arrow.
     */
    var checkChange: ((CompoundButton, Boolean) -> Unit)? = null
        set(value) {
            field = value
            binding.rightSwitch.visibility = if (value != null) View.VISIBLE else View.GONE
            binding.rightArrow.visibility = if (value != null) View.GONE else View.VISIBLE
        }

    /**
     * The switch state. Setting it from code does not call [checkChange]; only the user's flips do.
     */
    var rightChecked: Boolean
        get() = binding.rightSwitch.isChecked
        set(value) {
            binding.rightSwitch.setOnCheckedChangeListener(null)
            binding.rightSwitch.isChecked = value
            binding.rightSwitch.setOnCheckedChangeListener(switchListener)
        }

    init {
        View.inflate(context, R.layout.setting_row, this)
        binding = SettingRowBinding.bind(this)
        // The two framework attributes must be listed in ascending id order (src before text).
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        val icon = a.getDrawable(0)
        binding.title.text = a.getText(1) ?: ""
        a.recycle()
        if (icon != null) {
            binding.icon.setImageDrawable(icon)
        } else {
            binding.icon.visibility = View.GONE
        }
        binding.rightText.visibility = View.GONE
        binding.rightSwitch.visibility = View.GONE
        binding.rightSwitch.setOnCheckedChangeListener(switchListener)
    }

    fun setRightText(text: String) {
        binding.rightText.text = text
        binding.rightText.visibility = View.VISIBLE
    }
}
