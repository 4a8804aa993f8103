/*
 * Tracks the track playing on the desktop and sends transport commands to it, on Windows only.
 * get() is polled by callers and starts a background query at most every 1.5 s. The query asks the
 * media-session library first, scans window titles of known music players when that gives nothing,
 * and stores the result in the shared snapshot current. The control methods send the command to
 * the session chosen by the last query, or press a media key instead. They then update current at
 * once, and refreshSoon makes the next get() query again.
 */
package cytelin.utility.game;

import com.sun.jna.platform.DesktopWindow;
import com.sun.jna.platform.WindowUtils;

import dev.redstones.mediaplayerinfo.IMediaSession;
import dev.redstones.mediaplayerinfo.MediaInfo;
import dev.redstones.mediaplayerinfo.MediaPlayerInfo;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

public final class NowPlayingProvider {
	/**
	 * Its blank title makes isValid false, so get() hands this out whenever no fresh track is
	 * known; 240_000 is the default duration used throughout.
	 */
	public static final NowPlayingTrack EMPTY = new NowPlayingTrack("", "", "", false, 0, 0, 0, 240_000L, new byte[0], false);
	/**
	 * Written by the query thread and by the control methods, and read by get() on the caller's
	 * thread.
	 */
	private static volatile NowPlayingTrack current = EMPTY;
	/**
	 * Session picked by the last library query, or null when that query found none or failed;
	 * sendMediaCommand tries it before key presses.
	 */
	private static volatile IMediaSession activeSession;
	/**
	 * Lets only one query thread run at a time; the thread clears it in its finally block.
	 */
	private static volatile boolean querying;
	private static long nextQueryAt;
	private static long lastCommandAt;
	/**
	 * Counts consecutive blank queries while a track was known; past 4, a playing track is frozen
	 * as paused so it can expire.
	 */
	private static int emptyQueryStreak;

	private NowPlayingProvider() {
	}

	public static void previous() {
		sendMediaCommand(MediaCommand.PREVIOUS, 0xB1);
		refreshSoon();
	}

	/**
	 * Picks PAUSE or PLAY from the cached state and flips that state locally, so the display
	 * changes before the next query confirms it.
	 */
	public static void playPause() {
		NowPlayingTrack track = current;
		sendMediaCommand(track.playing() ? MediaCommand.PAUSE : MediaCommand.PLAY, 0xB3);
		if (!track.title().isBlank()) current = track.toggle(System.currentTimeMillis());
		refreshSoon();
	}

	public static void stop() {
		sendMediaCommand(MediaCommand.STOP, 0xB2);
		NowPlayingTrack track = current;
		if (!track.title().isBlank()) current = track.holdPaused(System.currentTimeMillis());
		refreshSoon();
	}

	public static void next() {
		sendMediaCommand(MediaCommand.NEXT, 0xB0);
		refreshSoon();
	}

	/**
	 * Throttles queries: with calls at 0, 1000 and 1600 ms, queries start at 0 and 1600. Stale
	 * snapshots, as judged by isValid, come back as EMPTY.
	 */
	public static NowPlayingTrack get() {
		long now = System.currentTimeMillis();
		if (now >= nextQueryAt) {
			nextQueryAt = now + 1500L;
			queryAsync();
		}
		NowPlayingTrack snapshot = current;
		return snapshot.isValid(now) ? snapshot : EMPTY;
	}

	private static void queryAsync() {
		// On a system other than Windows no query runs, though get() has already pushed
		// nextQueryAt forward.
		if (querying || !System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win")) return;
		querying = true;
		Thread thread = new Thread(() -> {
			try {
				NowPlayingTrack before = current;
				NowPlayingTrack result = queryMediaLibrary();
				if (result.title().isBlank()) result = queryWindows();
				long now = System.currentTimeMillis();
				// A blank result after a known track is treated as a gap, not an end: a playing
				// track gets a fresh updatedAt for up to 4 blank polls, about 6 s. It is then held
				// as paused, so isValid's 120 s paused window removes it.
				if (result.title().isBlank() && !before.title().isBlank()) {
					emptyQueryStreak++;
					NowPlayingTrack kept = before.playing() && emptyQueryStreak <= 4 ? before.keepAlive(now) : before.holdPaused(now);
					current = kept.isValid(now) ? kept : EMPTY;
				} else {
					// The streak resets only on a non-blank result; blank after blank leaves it
					// unchanged.
					emptyQueryStreak = result.title().isBlank() ? emptyQueryStreak : 0;
					current = result;
				}
			} catch (Throwable ignored) {
				long now = System.currentTimeMillis();
				NowPlayingTrack fallback = current.title().isBlank() ? EMPTY : current.keepAlive(now);
				current = fallback.isValid(now) ? fallback : EMPTY;
			} finally {
				querying = false;
			}
		}, "CyteLin Now Playing");
		// Daemon, so a hanging query does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	private static NowPlayingTrack queryMediaLibrary() {
		try {
			List<IMediaSession> sessions = MediaPlayerInfo.Instance.getMediaSessions();
			if (sessions == null || sessions.isEmpty()) {
				activeSession = null;
				return EMPTY;
			}
			IMediaSession session = null;
			MediaInfo info = null;
			// Takes the first session with a non-blank title but prefers the first playing one:
			// for [A paused, B playing, C playing], A is taken, then B replaces it and the loop
			// stops.
			for (IMediaSession candidate : sessions) {
				if (candidate == null) continue;
				MediaInfo media = candidate.getMedia();
				if (media == null || media.getTitle() == null || media.getTitle().isBlank()) continue;
				if (session == null || media.getPlaying()) {
					session = candidate;
					info = media;
					if (media.getPlaying()) break;
				}
			}
			if (session == null || info == null) {
				activeSession = null;
				return EMPTY;
			}
			activeSession = session;
			long now = System.currentTimeMillis();
			String title = safe(info.getTitle()).trim();
			String artist = safe(info.getArtist()).trim();
			boolean playing = info.getPlaying();
			long position = Math.max(0L, info.getPosition());
			long duration = Math.max(0L, info.getDuration());
			// A duration of 1000 ms or less counts as unknown, so 240 s is used and realTiming is
			// false.
			boolean realTiming = duration > 1_000L;
			long effectiveDuration = realTiming ? duration : 240_000L;
			// Start time is worked back from the position: position 30000 at now gives now -
			// 30000. Clamping to the duration keeps positionMs within range.
			long startedAt = now - Math.min(position, effectiveDuration);
			boolean sameTrack = current.title().equals(title) && current.artist().equals(artist);
			// When the same track was already paused, the first pause time is kept, so the 120 s
			// expiry is not restarted by every poll.
			long pausedAt = playing ? 0L : sameTrack && !current.playing() && current.pausedAt() > 0L ? current.pausedAt() : now;
			byte[] artwork = info.getArtworkPng() == null ? new byte[0] : info.getArtworkPng();
			return new NowPlayingTrack(sourceFromOwner(session.getOwner()), title, artist, playing, now, pausedAt, startedAt, effectiveDuration, artwork, realTiming);
		} catch (Throwable ignored) {
			// Clearing the session makes later commands fall back to key presses.
			activeSession = null;
			return EMPTY;
		}
	}

	private static NowPlayingTrack queryWindows() {
		// Keeps the window with the strictly highest priority; ties keep the earlier window, and
		// priority 0 never wins because bestPriority starts at 0.
		List<DesktopWindow> windows = WindowUtils.getAllWindows(true);
		NowPlayingTrack best = EMPTY;
		int bestPriority = 0;
		for (DesktopWindow window : windows) {
			String windowTitle = window.getTitle();
			if (windowTitle == null || windowTitle.isBlank()) continue;
			String filePath = window.getFilePath();
			String source = sourceName(filePath, windowTitle);
			int priority = priority(filePath, windowTitle);
			if (priority <= bestPriority) continue;
			String title = cleanTitle(windowTitle);
			if (title.isBlank() || isBadTitle(title, source)) continue;
			long now = System.currentTimeMillis();
			bestPriority = priority;
			// Window titles carry no timing, so a title matching current keeps its play state,
			// start, duration and artwork; a new title is assumed playing from now for 240 s.
			boolean sameTrack = current.title().equals(title);
			boolean playing = sameTrack ? current.playing() : true;
			long pausedAt = sameTrack ? current.pausedAt() : 0L;
			long startedAt = sameTrack && current.startedAt() > 0 ? current.startedAt() : now;
			long durationMs = sameTrack ? current.durationMs() : 240_000L;
			byte[] artwork = sameTrack ? current.artworkPng() : new byte[0];
			best = new NowPlayingTrack(source, title, "", playing, now, pausedAt, startedAt, durationMs, artwork, false);
		}
		return best;
	}

	/**
	 * Ranking: Spotify 100, Yandex Music 90, SoundCloud 80, and 70 for a browser whose title names
	 * one of them.
	 */
	private static int priority(String path, String title) {
		String lowerPath = lower(path);
		String lowerTitle = lower(title);
		if (lowerPath.contains("spotify") || lowerTitle.endsWith(" - spotify")) return 100;
		if (lowerPath.contains("yandexmusic") || lowerPath.contains("yandex music") || lowerTitle.contains("яндекс музыка") || lowerTitle.contains("yandex music")) return 90;
		if (lowerPath.contains("soundcloud") || lowerTitle.contains("soundcloud")) return 80;
		if (isBrowser(lowerPath) && (lowerTitle.contains("spotify") || lowerTitle.contains("soundcloud") || lowerTitle.contains("яндекс музыка") || lowerTitle.contains("yandex music"))) return 70;
		return 0;
	}

	/**
	 * Matches more loosely than priority, for example "yandex" anywhere in the path.
	 */
	private static String sourceName(String path, String title) {
		String lowerPath = lower(path);
		String lowerTitle = lower(title);
		if (lowerPath.contains("spotify") || lowerTitle.contains("spotify")) return "Spotify";
		if (lowerPath.contains("yandex") || lowerTitle.contains("яндекс") || lowerTitle.contains("yandex")) return "Yandex Music";
		if (lowerPath.contains("soundcloud") || lowerTitle.contains("soundcloud")) return "SoundCloud";
		return "Music";
	}

	private static String sourceFromOwner(String owner) {
		String lowerOwner = lower(owner);
		if (lowerOwner.contains("spotify")) return "Spotify";
		if (lowerOwner.contains("yandex")) return "Yandex Music";
		if (lowerOwner.contains("soundcloud")) return "SoundCloud";
		if (lowerOwner.contains("chrome") || lowerOwner.contains("msedge") || lowerOwner.contains("firefox") || lowerOwner.contains("opera") || lowerOwner.contains("brave")) return "Browser";
		// An unrecognized owner string is shown as is.
		return owner == null || owner.isBlank() ? "Music" : owner;
	}

	private static boolean isBrowser(String lowerPath) {
		return lowerPath.contains("browser.exe") || lowerPath.contains("chrome.exe") || lowerPath.contains("msedge.exe") || lowerPath.contains("firefox.exe") || lowerPath.contains("opera.exe") || lowerPath.contains("brave.exe");
	}

	/**
	 * Strips one known service or browser suffix per pattern, in this order; "Artist - Song -
	 * Spotify" becomes "Artist - Song".
	 */
	private static String cleanTitle(String title) {
		return title
			.replaceFirst("(?i)\\s+-\\s+spotify$", "")
			.replaceFirst("(?i)\\s+\\|\\s+spotify$", "")
			.replaceFirst("(?i)\\s+\\|\\s+soundcloud$", "")
			.replaceFirst("(?i)\\s+-\\s+yandex\\s+music$", "")
			.replaceFirst("\\s+-\\s+Яндекс\\s+Музыка$", "")
			.replaceFirst("\\s+—\\s+Яндекс\\s*Браузер$", "")
			.replaceFirst("(?i)\\s+-\\s+google\\s+chrome$", "")
			.replaceFirst("(?i)\\s+-\\s+microsoft\\s+edge$", "")
			.replaceFirst("(?i)\\s+-\\s+mozilla\\s+firefox$", "")
			.trim();
	}

	private static boolean isBadTitle(String title, String source) {
		String lowerTitle = lower(title);
		String lowerSource = lower(source);
		if (lowerTitle.equals(lowerSource) || lowerTitle.equals("spotify") || lowerTitle.equals("yandex music") || lowerTitle.equals("soundcloud")) return true;
		if (lowerTitle.contains("advertisement") || lowerTitle.contains("реклама")) return true;
		// A bare file name (no path, no "artist - track" separator) is not a track title
		try {
			// With no path separator the file name equals the title, so "Song" is rejected while
			// "Artist - Song" passes. A title that is not a valid path throws and is accepted.
			String fileName = Path.of(title).getFileName().toString();
			return fileName.equalsIgnoreCase(title) && !title.contains(" - ");
		} catch (Exception ignored) {
			return false;
		}
	}

	private static String safe(String value) {
		return value == null ? "" : value;
	}

	private static String lower(String value) {
		return value == null ? "" : value.toLowerCase(Locale.ROOT);
	}

	/**
	 * Drops a command arriving within 220 ms of the last accepted one. A session call that throws
	 * falls through to the key press.
	 */
	private static void sendMediaCommand(MediaCommand command, int fallbackKey) {
		long now = System.currentTimeMillis();
		if (now - lastCommandAt < 220L) return;
		lastCommandAt = now;
		IMediaSession session = activeSession;
		if (session != null) {
			try {
				switch (command) {
					case PLAY -> session.play();
					case PAUSE -> session.pause();
					case STOP -> session.stop();
					case PREVIOUS -> session.previous();
					case NEXT -> session.next();
				}
				return;
			} catch (Throwable ignored) {
			}
		}
		// Fall back to a virtual media key press; flag 2 releases the key
		try {
			NowPlayingKeyboard.INSTANCE.keybd_event(fallbackKey, 0, 0, 0);
			NowPlayingKeyboard.INSTANCE.keybd_event(fallbackKey, 0, 2, 0);
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Starts no query itself; it only makes the next get() query at once.
	 */
	private static void refreshSoon() {
		nextQueryAt = 0L;
	}
}
