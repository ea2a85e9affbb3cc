/*
 * Callback that CustomEditText runs when the back key is released in it.
 */
package com.prisario.music.view;

public interface OnBackPressedListener {
	void onBackPressed();
}
