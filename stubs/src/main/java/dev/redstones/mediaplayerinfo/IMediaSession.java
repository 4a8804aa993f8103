// Stand-in for MediaPlayerInfo's dev.redstones.mediaplayerinfo.IMediaSession: only the members this project calls.
package dev.redstones.mediaplayerinfo;

public interface IMediaSession {
    MediaInfo getMedia();

    String getOwner();

    void play();

    void pause();

    void stop();

    void previous();

    void next();
}
