/*
 * Two-flag settings value. The copy constructor copies both flags, so later edits to one object
 * leave the other alone.
 */
package sdk.internal.core.video.config;

/**
 * 播放器配置：useSurfaceView 时画面画在 SurfaceView 上，否则画在 TextureView 上；ignoreBuffering 时不记缓冲百分比
 */
public class PlayerConfig {
    public boolean useSurfaceView;
    public boolean ignoreBuffering;

    public PlayerConfig() {
    }

    /**
     * Throws NullPointerException if config is null.
     */
    public PlayerConfig(PlayerConfig config) {
        this.useSurfaceView = config.useSurfaceView;
        this.ignoreBuffering = config.ignoreBuffering;
    }
}
