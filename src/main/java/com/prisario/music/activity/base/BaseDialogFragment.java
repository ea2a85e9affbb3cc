package com.prisario.music.activity.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public class BaseDialogFragment extends DialogFragment {
	/** Shows the dialog for target, which then receives its result. */
	public final void showFor(Fragment target) {
		// Request code 0. The target is how the dialog finds the fragment that takes its result.
		setTargetFragment(target, 0);
		// Shown in the target's own fragment manager, with no tag.
		show(target.getFragmentManager(), null);
	}
}
