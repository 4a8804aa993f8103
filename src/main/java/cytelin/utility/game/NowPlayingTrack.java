/*
 * Holds an immutable snapshot of one track with its timing. The position is not stored but worked
 * out from startedAt, and resuming moves startedAt forward past the pause. The provider builds new
 * copies through toggle, holdPaused and keepAlive.
 */
package cytelin.utility.game;

public record NowPlayingTrack(String source, String title, String artist, boolean playing, long updatedAt, long pausedAt, long startedAt, long durationMs, byte[] artworkPng, boolean realTiming) {
	/**
	 * A playing track expires 15 s after its last update; a paused one expires 120 s after the
	 * pause, or after updatedAt if pausedAt is 0.
	 */
	boolean isValid(long now) {
		if (title.isBlank()) return false;
		if (playing) return now - updatedAt <= 15_000L;
		long lastActivity = pausedAt > 0L ? pausedAt : updatedAt;
		return now - lastActivity <= 120_000L;
	}

	public String displayText() {
		return artist == null || artist.isBlank() ? title : artist + " - " + title;
	}

	public long positionMs(long now) {
		if (startedAt <= 0L) return 0L;
		// Example: startedAt 10000, paused at 70000, now 90000 gives 60000.
		long elapsed = (playing ? now : Math.max(pausedAt, startedAt)) - startedAt;
		long duration = effectiveDurationMs(now);
		return Math.max(0L, Math.min(duration, elapsed));
	}

	public long effectiveDurationMs(long now) {
		long elapsed = startedAt <= 0L ? 0L : Math.max(0L, (playing ? now : Math.max(pausedAt, startedAt)) - startedAt);
		// Without real timing the duration stays at least 30 s ahead of the elapsed time and never
		// below 240 s: 250000 elapsed gives 280000.
		return realTiming && durationMs > 0L ? Math.max(1L, durationMs) : Math.max(240_000L, Math.max(durationMs, elapsed + 30_000L));
	}

	NowPlayingTrack toggle(long now) {
		if (playing) return new NowPlayingTrack(source, title, artist, false, now, now, startedAt, durationMs, artworkPng, realTiming);
		long pausedDuration = pausedAt > 0L ? now - pausedAt : 0L;
		// Resuming shifts the start by the paused time: start 10000, paused 70000, resumed at
		// 90000 gives start 30000, still at 60000.
		return new NowPlayingTrack(source, title, artist, true, now, 0L, startedAt + Math.max(0L, pausedDuration), durationMs, artworkPng, realTiming);
	}

	NowPlayingTrack holdPaused(long now) {
		// An earlier pause time is kept so that the expiry counts from it.
		long pausedFrom = !playing && pausedAt > 0L ? pausedAt : now;
		return new NowPlayingTrack(source, title, artist, false, now, pausedFrom, startedAt, durationMs, artworkPng, realTiming);
	}

	NowPlayingTrack keepAlive(long now) {
		return new NowPlayingTrack(source, title, artist, playing, now, pausedAt, startedAt, durationMs, artworkPng, realTiming);
	}
}
