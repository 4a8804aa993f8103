// Stand-in for MediaPlayerInfo's dev.redstones.mediaplayerinfo.MediaPlayerInfo: only the members this project calls; reports no sessions.
package dev.redstones.mediaplayerinfo;

import java.util.List;

public interface MediaPlayerInfo {
    MediaPlayerInfo Instance = List::of;

    List<IMediaSession> getMediaSessions();
}
