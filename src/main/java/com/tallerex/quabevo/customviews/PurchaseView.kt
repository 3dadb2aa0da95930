/*
 * Shows one price option whose selection is shown by setting the selected state on the root and
 * its text views. A separate flag shows or hides a suggestion tag.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PayPriceInfoBinding
import com.tallerex.quabevo.R

class PurchaseView@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
	lateinit var binding: PayPriceInfoBinding
	var beSelected: Boolean = false
		set(value) {
			applySelection(value)
			field = value
		}
	/**
	 * The tag uses INVISIBLE rather than GONE, so it keeps its space and the layout does not
	 * shift.
	 */
	var suggested: Boolean = false
		set(value) {
			field = value
			binding.tvSuggestionTag.visibility = if (value) View.VISIBLE else View.INVISIBLE
		}

	init {
		inflate(context, R.layout.view_purchase, this)
		clipChildren = false
		binding = PayPriceInfoBinding.bind(this)
		// The tag starts hidden to match the default of suggested.
		binding.tvSuggestionTag.visibility = View.INVISIBLE
	}

	fun applySelection(select: Boolean) {
		binding.run {
			if (select) {
				// Both branches set the same four views, and their look comes from their selected
				// state.
				root.isSelected = true
				tvPayTitle.isSelected = true
				tvTotalPrice.isSelected = true
				tvPriceSmallUnit.isSelected = true
			} else {
				root.isSelected = false
				tvPayTitle.isSelected = false
				tvTotalPrice.isSelected = false
				tvPriceSmallUnit.isSelected = false
			}
		}
	}
}
