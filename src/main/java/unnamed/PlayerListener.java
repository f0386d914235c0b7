/*
 * Receives the player's changes, one method per kind. The tests route ChannelDispatcher cases 8 to
 * 13 here, one call each.
 */
package unnamed;

import java.util.List;

// Listens to the player's changes.
public interface PlayerListener {
    void onMediaInfoChanged(MediaInfo mediaInfo);

    void onAudioConfigChanged(AudioConfig audioConfig);

    void onCueBundle(CueBundle cueBundle);

    void onPlaybackParamsChanged(PlaybackParams playbackParams);

    void onCueList(List cues);
}
