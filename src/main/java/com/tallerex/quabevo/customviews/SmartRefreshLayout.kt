package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * The app's refresh layout. A layout that names no header or footer of its own gets the app's
 * [CustomRefreshHeader] and a [ClassicsFooter] when it is attached, so every list pulls to refresh
 * and loads more the same way. Headers and footers set before that (in the layout or by code)
 * are kept.
 */
class SmartRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs) {

    override fun onAttachedToWindow() {
        if (mRefreshHeader == null) {
            setRefreshHeader(CustomRefreshHeader(context))
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(ClassicsFooter(context))
        }
        super.onAttachedToWindow()
    }
}
