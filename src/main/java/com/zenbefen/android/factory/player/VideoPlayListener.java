/*
 * Callbacks that the player's strip buttons and back label call on the screen hosting it.
 */
package com.zenbefen.android.factory.player;

public interface VideoPlayListener {
    void loadVideoUrl(String url);

    void fullScreen();

    void share();

    void comment();

    void back();
}
