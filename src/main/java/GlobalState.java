/*
 * Loads and plays the game's sound tracks. The constructor creates one MMAPI Player per entry in
 * trackIds, with resources named after each id. play maps a track id to its array index through
 * indexOfTrack, stops whatever was playing, then realizes, sets the volume on and starts the new
 * player. enabled, musicEnabled, looping, currentTrack and volume are static, so they are shared
 * across instances. setVolume stops through GameCanvas.globals rather than this instance.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

class GlobalState {

    public static final int TRACK_NONE = 0;
    public static final int TRACK_1 = 1;
    public static final int TRACK_2 = 2;
    public static final int TRACK_3 = 3;
    public static final int TRACK_4 = 4;
    public static final int TRACK_5 = 5;
    public static final int TRACK_6 = 6;
    public static final int TRACK_7 = 7;
    public static final int TRACK_8 = 8;
    public static final int TRACK_9 = 9;
    public static final int TRACK_10 = 10;
    public static final int TRACK_40 = 40;
    public static final int TRACK_100 = 100;
    public static final int TRACK_101 = 101;
    public static final int TRACK_102 = 102;
    public static final int TRACK_103 = 103;
    public static final int TRACK_104 = 104;
    public static final int TRACK_204 = 204;
    public static final int TRACK_23 = 23;
    public static final int TRACK_24 = 24;
    public static final int TRACK_25 = 25;
    public static final int TRACK_50 = 50;
    public static final int TRACK_51 = 51;
    public static final int TRACK_30 = 30;
    public static final int TRACK_35 = 35;
    public static final int TRACK_300 = 300;
    public static final int TRACK_301 = 301;
    public static final int TRACK_302 = 302;
    public static final int TRACK_303 = 303;
    public static final int TRACK_304 = 304;

    public int index;
    public static boolean enabled;
    public static boolean musicEnabled;
    public static boolean looping;
    public static int currentTrack;

    public long startTime;
    public long endTime;
    private static int volume = 60;
    private static int maxVolume;
    /**
     * The position here is the index into players. TRACK_24 and TRACK_25 are not listed, so
     * indexOfTrack returns -1 for them and play does nothing.
     */
    public int[] trackIds = new int[]{
            TRACK_NONE,
            TRACK_1, TRACK_2, TRACK_3, TRACK_4, TRACK_5, TRACK_6, TRACK_7, TRACK_8, TRACK_9, TRACK_10,
            TRACK_23, TRACK_30, TRACK_35, TRACK_40, TRACK_50, TRACK_51,
            TRACK_100, TRACK_101, TRACK_102, TRACK_103, TRACK_104,
            TRACK_204,
            TRACK_300, TRACK_301, TRACK_302, TRACK_303, TRACK_304
    };

    /**
     * Parallel to trackIds. An entry stays null when its resource fails to load, because the
     * exception is swallowed.
     */
    Player[] players;
    /**
     * Starts at 0 by default; stopPlayer treats -1 as nothing playing.
     */
    int playingIndex;

    public GlobalState() {
        maxVolume = 100;
        looping = false;
        musicEnabled = true;
        loadPlayers();
    }

    void loadPlayers() {
        InputStream inputStream = null;
        players = new Player[trackIds.length];

        for (int i = 0; i < trackIds.length; i++) {
            try {
                // tracks 0-6 and 300-302 are MIDI, the rest AMR
                if (trackIds[i] >= 0 && trackIds[i] <= 6 || trackIds[i] >= 300 && trackIds[i] <= 302) {
                    // The resource path is the numeric id plus extension at the jar root, for
                    // example 3 gives /3.mid and 40 gives /40.amr.
                    inputStream = Runtime.getRuntime().getClass().getResourceAsStream("/" + trackIds[i] + ".mid");
                    players[i] = Manager.createPlayer(inputStream, "audio/midi");
                } else {
                    inputStream = Runtime.getRuntime().getClass().getResourceAsStream("/" + trackIds[i] + ".amr");
                    players[i] = Manager.createPlayer(inputStream, "audio/amr");
                }
            } catch (Exception e) {
            }
        }
    }

    void playTrack(int trackIndex, boolean loop) {
        try {
            // -1 means the id was not listed; returning here leaves the current track playing.
            if (trackIndex == -1) {
                return;
            }
            // Only the player at playingIndex is stopped, so starting a new track this way keeps
            // at most one playing.
            stopPlayer();

            // realize must come first, because MMAPI throws IllegalStateException from getControl
            // on an unrealized Player.
            players[trackIndex].realize();
            ((VolumeControl) players[trackIndex].getControl("VolumeControl")).setLevel(volume);

            if (loop) {
                // In MMAPI a loop count of -1 repeats without end and 1 plays once.
                players[trackIndex].setLoopCount(-1);
            } else {
                players[trackIndex].setLoopCount(1);
            }

            playingIndex = trackIndex;
            players[trackIndex].start();
        } catch (Exception e) {
        }
    }

    public static void ignoreEvent(int i) { }

    public int indexOfTrack(int trackId) {
        int index = -1;
        for (int i = 0; i < trackIds.length; i++) {
            if (trackIds[i] == trackId) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void play(int trackId, boolean loop) {
        // While the lock flag is set and track 301 is current, every play request is ignored,
        // including requests for other tracks.
        if (currentTrack == TRACK_301 && GameStatus.trackLocked) {
            return;
        }
        // At zero volume it returns before recording currentTrack, so a later setVolume restarts
        // the previous looping track.
        if (volume <= 0) {
            return;
        }

        GlobalState.looping = loop;
        currentTrack = trackId;

        playTrack(indexOfTrack(trackId), loop);
    }

    public void stopPlayer() {
        if (playingIndex == -1) {
            return;
        }
        try {
            if (players[playingIndex] != null && players[playingIndex].getState() == Player.STARTED) {
                players[playingIndex].stop();
            }
        } catch (Exception e) {
        }
    }

    public void setVolume(int volume) {
        // The setting is scaled by 20 into the VolumeControl level: 3 gives the initial 60, and 5
        // gives 100, which equals maxVolume.
        GlobalState.volume = 20 * volume;
        // Only a looping track is stopped or restarted here; a one-shot sound just takes the new
        // level on its next play.
        if (looping && musicEnabled) {
            if (volume == 0) {
                GameCanvas.globals.stopPlayer();
            } else {
                play(currentTrack, true);
            }
        }
    }

    public int getMaxVolume() {
        return maxVolume;
    }
}
