/*
 * A price card that inflates view_purchase_avatar into itself and reads it through
 * VipPriceBinding. Callers fill it with one of two bind methods: one hides the VIP group, and the
 * other shows it with an original price. Callers mark the card as chosen through beSelected, which
 * sets the container's selected state and the divider colour.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.VipPriceBinding
import com.tallerex.quabevo.R

class AvatarPurchaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.view_purchase_avatar, this)
        clipChildren = false

    }

    /**
     * This is initialised after the init block has inflated the layout, because initialisers and
     * init blocks run in declaration order. Placing it above init would bind before the views
     * exist.
     */
    var binding: VipPriceBinding = VipPriceBinding.bind(this)

    var beSelected: Boolean = false
        set(value) {
            updateSelectedState(value)
            field = value
        }

    fun bindBasicPrice(title: String, symbol: String, totalPrice: String, des: String) {
        binding.tvTitle.text = title
        binding.tvSymbol.text = symbol
        binding.tvTotalPrice.text = totalPrice
        binding.groupVip.visibility = View.INVISIBLE
    }

    fun bindPriceWithOrigin(
        title: String,
        symbol: String,
        totalPrice: String,
        des: String,
        originPrice: String
    ) {
        binding.tvTitle.text = title
        binding.tvTotalPrice.text = totalPrice
        binding.tvSymbol.text = symbol
        binding.tvTotalPriceVipOrigin.text = originPrice
        binding.groupVip.visibility = View.VISIBLE
        // This checks the card's own View.isSelected, not beSelected or the container's state.
        if (isSelected) {
            binding.line.setBackgroundColor(resources.getColor(R.color.white))
        } else {
            binding.line.setBackgroundColor(resources.getColor(R.color.order_making))
        }
    }

    private fun updateSelectedState(selected: Boolean) {
        binding.cslContainer.isSelected = selected
        if (beSelected) {
            binding.line.setBackgroundColor(resources.getColor(R.color.order_making))
        } else {
            binding.line.setBackgroundColor(resources.getColor(R.color.white))
        }
    }
}
