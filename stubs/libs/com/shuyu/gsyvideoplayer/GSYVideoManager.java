package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GSYVideoPlayer 6.x's GSYVideoManager: keeps the players that were started, so
 * they can be paused or released together.
 */
public class GSYVideoManager {

    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    /** Called by a player when it starts. */
    public static void add(StandardGSYVideoPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** The stand-in players play nothing, so there is no playback to pause. */
    public static void onPause() {
    }

    /** Releases every started player: pending prepare reports are dropped. */
    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : players) {
            player.release();
        }
        players.clear();
    }
}
