/*
 * Base for the Robolectric screen tests. Before each test it registers MediaStoreStub and writes
 * three silent WAV tracks into a temporary folder. It then offers helpers that build MainActivity,
 * drain the main looper, run MusicPlayService for each start intent Robolectric recorded, and read
 * views from fragments and dialogs. Robolectric records service starts rather than running them,
 * so a test must call runServices before checking playback. Most actions are followed by idle so
 * that posted work has run before assertions.
 */
package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.VidPlayerDownloadVideo.SnapPlayerVideoVD.R;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.db.PlaylistManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.service.PlayManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import javax.sound.sampled.*;

import media.MediaStoreStub;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The media store holds, added in this order: Bohemian Rhapsody, Bicycle Race (Queen), Waterloo (Abba). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Counts tracks written so far, so each file gets a later modification time than the one
	 * before.
	 */
	private int added;

	@Before
	public void fillMediaStore() throws Exception {
		// Must run before track, because add inserts through the content resolver under the
		// authority this registers.
		MediaStoreStub.install();
		track("Queen/Opera/Bohemian Rhapsody", 354);
		track("Queen/Jazz/Bicycle Race", 181);
		track("Abba/Gold/Waterloo", 168);
	}

	/** A WAV file of 100 frames a second. */
	private void track(String path, int seconds) throws Exception {
		File file = new File(folder.getRoot(), path + ".wav");
		file.getParentFile().mkdirs();
		// 8-bit mono at 100 frames a second is one byte per frame, so seconds * 100 bytes give
		// exactly the wanted length: 354 seconds is 35,400 sample bytes.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[seconds * 100]),
				new AudioFormat(100f, 8, 1, true, false), seconds * 100), AudioFileFormat.Type.WAVE, file);
		// Tracks 1, 2 and 3 get 1,000,000, 2,000,000 and 3,000,000 ms, which the store turns into
		// date_added 1000, 2000 and 3000 s, so the newest-first order is Waterloo, Bicycle Race,
		// Bohemian Rhapsody.
		file.setLastModified(++added * 1000000L);
		MediaStoreStub.add(file);
	}

	static PlaylistManager db() {
		return PlaylistManager.getInstance();
	}

	static PlayManager player() {
		// The player hangs off the application object, so its queue outlives the activities and
		// service instances that a test builds.
		return ((MyApplication) RuntimeEnvironment.getApplication()).playManager;
	}

	static String playing() {
		// Throws a NullPointerException when the queue is empty, since getCurrentMusic then gives
		// null.
		return player().getPlayQueue().getCurrentMusic().getTitle();
	}

	static MainActivity main() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the service for every intent the app started it with, as Android would. */
	static void runServices() {
		Intent intent;
		// Drains the recorded starts one by one; each builds a new service instance and delivers
		// its intent.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 0);
		idle();
	}

	/** The own view of a fragment, inside the frame that the support library adds. */
	static View inner(View frame) {
		return ((ViewGroup) frame).getChildAt(0);
	}

	static View shownView(MainActivity activity) {
		// The fragment shown in main_container, unwrapped from its frame.
		return inner(activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView());
	}

	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Types into the latest dialog's edit box and taps OK. */
	static void typeAndOk(int editId, String text) {
		((TextView) dialogView(editId)).setText(text);
		dialogView(R.id.dialog_button_ok).performClick();
		idle();
	}
}
