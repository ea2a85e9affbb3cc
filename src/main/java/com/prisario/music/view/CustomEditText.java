package com.prisario.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An edit box that hands the back key to its listener instead of only hiding the keyboard.
 */
public final class CustomEditText extends EditText {
	private OnBackPressedListener listener;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBackPressedListener(OnBackPressedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-up is taken. The key-down still goes to the superclass, and with no
		// listener the back key behaves as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
			listener.onBackPressed();
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
