/*
 * Holds product lists for four VIP pages plus optional single products, and picks which page list
 * applies from a value read from PreferenceStore.
 */
package com.tallerex.quabevo.models

import app.prefs.delegate.PreferenceStore
import app.prefs.delegate.newUserPurchaseType
import java.io.Serializable

data class ProductConfig(
	var currentConfig:String,
	var currentConfig2:String,
	var currentConfig3:String,
	var VIPpage1: List<Product>,
	var VIPpage2: List<Product>,
	var VIPpage3: List<Product>,
	var VIPpage4: List<Product>,
	var CloseVIPageProduct: Product? = null,
	var VIPBackProductPro: Product? = null,
	var AvatarProducts:List<Product>? = null,
) : Serializable {
	/**
	 * The stored purchase type is compared with each page name in turn, and any other value falls
	 * back to VIPpage1, so a list is always returned.
	 */
	fun getCurrentProductList(): List<Product> {
		return when {
			PreferenceStore.newUserPurchaseType == "VIPpage1" -> VIPpage1
			PreferenceStore.newUserPurchaseType == "VIPpage2" -> VIPpage2
			PreferenceStore.newUserPurchaseType == "VIPpage3" -> VIPpage3
			PreferenceStore.newUserPurchaseType == "VIPpage4" -> VIPpage4
			else -> VIPpage1
		}
	}
}
