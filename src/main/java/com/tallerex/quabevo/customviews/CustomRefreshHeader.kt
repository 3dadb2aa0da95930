/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that inflates a layout with a loading
 * view and spins it with a view animation only while a refresh runs. The refresh layout drives it
 * through the RefreshHeader callbacks. Only onStateChanged and onFinish do any work, so the header
 * does not react to pull distance, horizontal drag or colour changes.
 */
package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LottieLoadingBinding
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.tallerex.quabevo.R

class CustomRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), RefreshHeader{

    var binding: LottieLoadingBinding
    var loading: Animation
    init {
        // Inflation must come before bind, because the binding looks up its views among the
        // children just attached to this layout.
        View.inflate(context, R.layout.refresh_header, this)
        binding = LottieLoadingBinding.bind(this)
        loading = AnimationUtils.loadAnimation(context, R.anim.loading)


    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }


    /**
     * The returned 500 is how many milliseconds the refresh layout waits after finishing before it
     * closes the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
       return 500
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }


    override fun onHorizontalDrag(percent: Float, offset: Int, headerHeight: Int) {

    }

    override fun getSpinnerStyle() = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun getView(): View = this

    override fun isSupportHorizontalDrag() = false

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // RefreshReleased starts the animation and None, the idle state, clears it; any other
        // state leaves it as it is.
        when(newState){
            RefreshState.RefreshReleased -> {
                binding.lottieLoading.startAnimation(loading)
            }
            RefreshState.None -> {
                binding.lottieLoading.clearAnimation()
            }

            else -> {

            }
        }
    }
}
