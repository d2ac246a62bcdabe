/*
 * Factory returning a new VideoPlayerBase for the given context.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;

public class VideoPlayer {
    public static VideoPlayerBase createVideoPlayer(Context context) {
        return new VideoPlayerBase(context);
    }
}
