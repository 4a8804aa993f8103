package cytelin.ui.hud.impl;

enum WatermarkElementOptions328 {
    PLAY,
    PAUSE,
    STOP
}
