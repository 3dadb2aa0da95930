/*
 * Shows one price option with a check mark, in either a normal layout or a discount layout. The
 * bind methods switch which of two view groups is visible, and beSelected drives the check icon.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PayOptionBinding
import com.tallerex.quabevo.R

class PortrayPurchaseView@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {
	/**
	 * The setter updates the check icon before it stores the value.
	 */
	var beSelected: Boolean = false
		set(value) {
			applySelected(value)
			field = value
		}
	lateinit var binding: PayOptionBinding

	init {
		View.inflate(context, R.layout.view_purchase_portray, this)
		// With clipping off, children may draw outside this view's bounds.
		clipChildren = false
		binding = PayOptionBinding.bind(this)
	}

	/**
	 * 正常显示
	 */
	fun bindNormalPrice(title: String, symbol: String, totalPrice: String, des: String) {
		// Title and description go to shared views, and the price goes to the normal group, which
		// is shown while the discount group is hidden.
		binding.tvPayTitle.text = title
		binding.tvSymbol.text = symbol
		binding.tvTotalPrice.text = totalPrice
		binding.tvPayDes.text = des
		binding.groupNormal.visibility = View.VISIBLE
		binding.groupVip.visibility = View.GONE
	}

	/**
	 * 展示折扣
	 */
	fun bindDiscountPrice(title: String, symbol: String, totalPrice: String, des: String, originPrice: String) {
		// The symbol and price go to the discount group's own views along with the original price,
		// and the normal group is hidden.
		binding.tvPayTitle.text = title
		binding.tvSymbolVip.text = symbol
		binding.tvTotalPriceVip.text = totalPrice
		binding.tvPayDes.text = des
		binding.tvTotalPriceVipOrigin.text = originPrice
		binding.groupNormal.visibility = View.GONE
		binding.groupVip.visibility = View.VISIBLE
	}

	fun applySelected(select: Boolean) {
		// The check mark's look comes from its selected state.
		binding.ivCheck.isSelected = select
	}
}
