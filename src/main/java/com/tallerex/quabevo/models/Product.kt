package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * discountPrice has no default, so callers must pass it explicitly, even as null.
 */
data class Product(
    var productId : Int?, // ID
    var name : String?, // 名称
    var days: Int?, // 天数
    var price :Float?, // 价格
    var unit :String?, // 币划单位
    var isDefault :Int? = 0, // 是否是默认选中项目
    var isForever :Int? = 0, // 是否是终身会员
    var googleProductId:String? = "", // 谷歌product的id
    var discountProductId:Int? = null, //促销商品的产品id
    var discountPrice:Float? //打折后的价格
): Serializable
