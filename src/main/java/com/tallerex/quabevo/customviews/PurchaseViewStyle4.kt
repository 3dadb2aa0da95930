/*
 * Shows one price option as a title and one formatted price string, and keeps the raw price,
 * symbol and unit for later reads. Selection only sets the root's selected state.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PayTotalBinding
import com.tallerex.quabevo.R
import java.text.DecimalFormat

class PurchaseViewStyle4@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
	lateinit var binding: PayTotalBinding
	var beSelected : Boolean = false
	set(value) {
		applySelection(value)
		field = value
	}
	/**
	 * This holds 4.99 until bindPrice stores the real price.
	 */
	var priceText : Float = 4.99f
	var sysmbol: String = ""
	var unit: String = ""
	init {
		inflate(context, R.layout.view_purchased_style4,this)
		clipChildren = false
		binding = PayTotalBinding.bind(this)
	}

	fun bindPrice(title: String, price: Float, symbol: String, unit: String, extraCount: String, extraPrice: Float, isVideo: Boolean){
		binding.tvPayTitle.text = title
		// The pattern always shows two decimals, so for example symbol "$", price 4.5f and an
		// empty unit give "$4.50".
		val format = DecimalFormat("0.00")
		val dollar = format.format(price)
		binding.tvTotalPrice.text = symbol + dollar + unit
		priceText = price
		this.sysmbol = symbol
		this.unit = unit
	}

	/**
	 * Only the root is marked, so any change in child appearance has to come from the root's own
	 * state.
	 */
	fun applySelection(select: Boolean) {
		if (select) {
			binding.root.isSelected = true
		} else {
			binding.root.isSelected = false
		}
	}
}
