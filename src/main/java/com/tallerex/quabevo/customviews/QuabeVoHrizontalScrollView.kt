package com.tallerex.quabevo.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import app.picker.ui.RectChangeListener

// 定义自定义视图KePaiHrizontalScrollView，继承自HorizontalScrollView
class QuabeVoHrizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    // 声明一个RectChangeListener类型的可空字段scrollChange，用于接收滚动变化
    var scrollChange: RectChangeListener? = null

    // 滚动位置变化时通知scrollChange
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // 调用父类的onScrollChanged方法，传递新的左、上滚动位置和旧的左、上滚动位置
        super.onScrollChanged(l, t, oldl, oldt)

        // 如果存在scrollChange，则调用其onRectChanged方法，传递新的左、上滚动位置和旧的左、上滚动位置
        scrollChange?.onRectChanged(l, t, oldl, oldt)
    }
}
