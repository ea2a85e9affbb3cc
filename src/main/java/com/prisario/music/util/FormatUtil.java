package com.prisario.music.util;

import android.util.Log;

import java.util.Locale;

public final class FormatUtil {
	/**
	 * There is one shared start, so overlapping traces overwrite each other's start time.
	 */
	private static long traceStart;

	/** Milliseconds as "m:ss". */
	public static String formatDuration(long duration) {
		// This truncates to whole seconds: 354000 ms gives "5:54" and 59999 ms gives "0:59".
		// Minutes are never folded into hours.
		long seconds = duration / 1000;
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	/** Bytes as "1.5 MB", "20.0 KB" or "12 B". */
	public static String formatSize(long size) {
		if (size >= 1024 * 1024)
			return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
		if (size >= 1024)
			return String.format(Locale.US, "%.1f KB", size / 1024f);
		return size + " B";
	}

	public static void startTrace() {
		traceStart = System.currentTimeMillis();
	}

	/** Logs the milliseconds since startTrace under the given name. */
	public static void endTrace(String name) {
		Log.i("FormatUtil", name + ": " + (System.currentTimeMillis() - traceStart) + " ms");
	}
}
