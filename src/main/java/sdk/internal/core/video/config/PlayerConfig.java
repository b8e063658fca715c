package sdk.internal.core.video.config;

/**
 * 播放器配置：enabled 时画面画在 SurfaceView 上，否则画在 TextureView 上；ignoreBuffering 时不记缓冲百分比
 */
public class PlayerConfig {
    public boolean enabled;
    public boolean ignoreBuffering;

    public PlayerConfig() {
    }

    public PlayerConfig(PlayerConfig config) {
        this.enabled = config.enabled;
        this.ignoreBuffering = config.ignoreBuffering;
    }
}
