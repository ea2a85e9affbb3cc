/*
 * Shows the sleep timer as one tappable TextView built in code. The current minutes come from the
 * application's PlayManager. A value picked in SleepTimeDialog comes back through
 * onSleepTimeSelected, which sends it to MusicPlayService and updates the text.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.SleepTimeDialog;
import com.prisario.music.service.MusicPlayService;

/** Shows the sleep timer; a tap opens SleepTimeDialog to change it. */
public final class SleepTimerFragment extends BaseFragment implements View.OnClickListener {
	private TextView timeText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		timeText = new TextView(activity);
		timeText.setTextSize(20);
		timeText.setOnClickListener(this);
		showSleepTime(((MyApplication) activity.getApplication()).playManager.getSleepTime());
		return timeText;
	}

	private void showSleepTime(int minutes) {
		// Zero shows the sleep_off string. Any other value fills the sleep_time format, so 30
		// gives that string with 30 in it.
		timeText.setText(minutes == 0 ? getString(R.string.sleep_off) : getString(R.string.sleep_time, minutes));
	}

	@Override
	public void onClick(View v) {
		// The dialog opens on the current minutes so the picker starts at the running value.
		SleepTimeDialog.newInstance(((MyApplication) activity.getApplication()).playManager.getSleepTime()).showFor(this);
	}

	/** Sets the timer to minutes; 0 turns it off. */
	public void onSleepTimeSelected(int minutes) {
		// The text is set from the chosen value rather than read back, because startService
		// delivers the change to PlayManager later.
		MusicPlayService.sendOperation(activity, "opraton_action_sleep_time", minutes);
		showSleepTime(minutes);
	}
}
