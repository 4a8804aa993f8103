/*
 * The three states a media control button can show: play, pause and stop.
 */
package cytelin.ui.hud.impl;

enum MediaButtonState {
    PLAY,
    PAUSE,
    STOP
}
