// Stand-in for MediaPlayerInfo's dev.redstones.mediaplayerinfo.MediaInfo: only the members this project calls.
package dev.redstones.mediaplayerinfo;

public class MediaInfo {
    private final String title;
    private final String artist;
    private final boolean playing;
    private final long position;
    private final long duration;
    private final byte[] artworkPng;

    public MediaInfo(String title, String artist, boolean playing, long position, long duration, byte[] artworkPng) {
        this.title = title;
        this.artist = artist;
        this.playing = playing;
        this.position = position;
        this.duration = duration;
        this.artworkPng = artworkPng;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public boolean getPlaying() {
        return playing;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public byte[] getArtworkPng() {
        return artworkPng;
    }
}
