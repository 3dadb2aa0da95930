/*
 * Holds one integer constant, app_name, as an Android string resource id.
 */
package com.dalveren.sz.videoutils;

public final class R$string {
	public static final int app_name = 2131886164;
}
