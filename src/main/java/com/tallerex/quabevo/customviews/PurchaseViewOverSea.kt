/*
 * Shows one price option like PurchaseView but with a different layout, and it has a suggestion
 * container in place of a tag. Selection sets the selected state on the root, the title and the
 * price.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PaySuggestBinding
import com.tallerex.quabevo.R

class PurchaseViewOverSea@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
	lateinit var binding: PaySuggestBinding
	var beSelected: Boolean = false
		set(value) {
			applySelection(value)
			field = value
		}

	var suggested: Boolean = false
		set(value) {
			field = value
			// INVISIBLE keeps the container's space, so options stay the same height whether
			// suggested or not.
			binding.llSuggest.visibility = if (value) View.VISIBLE else View.INVISIBLE
		}

	init {
		inflate(context, R.layout.view_purchase_oversea, this)
		clipChildren = false
		binding = PaySuggestBinding.bind(this)
		// The container starts hidden to match the default of suggested.
		binding.llSuggest.visibility = View.INVISIBLE

	}

	/**
	 * Unlike PurchaseView, this has no small price unit to mark.
	 */
	fun applySelection(select: Boolean) {
		binding.run {
			if (select) {
				root.isSelected = true
				tvPayTitle.isSelected = true
				tvTotalPrice.isSelected = true
			} else {
				root.isSelected = false
				tvPayTitle.isSelected = false
				tvTotalPrice.isSelected = false
			}
		}
	}

}
