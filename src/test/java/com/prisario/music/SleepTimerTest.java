/*
 * Tests the sleep timer screen. Ticking a preset, entering a custom value or choosing off updates
 * the label, and a running timer stops playback once its minutes of looper time have passed.
 * choose() ticks a row, fills the custom box, confirms, and runs the service starts this sends.
 * playsFor() starts local music and advances the clock.
 */
package com.prisario.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SleepTimerTest extends AppTest {
	private MainActivity activity;
	private TextView time;
	private MediaPlayer mediaPlayer;

	/** Ticks the dialog's row at child index, with the custom box set, and taps OK. */
	private void choose(int index, String custom) {
		time.performClick();
		idle();
		((ViewGroup) dialogView(R.id.sleep_item_container)).getChildAt(index).findViewById(R.id.sleep_item_checkbox)
				.performClick();
		typeAndOk(R.id.sleep_item_edittext, custom);
		runServices();
	}

	/** Plays, then says whether playback goes on after the minutes. */
	private boolean playsFor(int minutes) {
		MusicPlayService.playMusic(activity, new MusicSet(-1), null);
		runServices();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
		return mediaPlayer.isPlaying();
	}

	@Test
	public void presetsCustomAndOffSetTheTimerWhichStopsPlayback() {
		// Captures each MediaPlayer as Robolectric creates it, so playback state can be read. It
		// is set before main() so no player is missed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
		activity = main();
		activity.findViewById(R.id.main_sleep).performClick();
		idle();
		time = (TextView) shownView(activity);
		assertEquals("Sleep timer: off", text(time));
		// Row 2 gives 20 minutes; the custom text of 15 does not apply when a preset row is
		// ticked.
		choose(2, "15");
		assertEquals("Sleep timer: 20 minutes", text(time));
		// Still playing at 19 minutes; one more minute reaches 20 and stops it.
		assertTrue(playsFor(19));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(mediaPlayer.isPlaying());
		// Row 10 yields 10 minutes even with non-numeric custom text.
		choose(10, "ten");
		assertEquals("Sleep timer: 10 minutes", text(time));
		// Row 12 turns the timer off, after which playback runs past 30 minutes.
		choose(12, "");
		assertEquals("Sleep timer: off", text(time));
		assertTrue(playsFor(30));
	}
}
