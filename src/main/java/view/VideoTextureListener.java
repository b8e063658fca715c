/*
 * Binds a TextureView's SurfaceTexture to the ad view's player and keeps it when the texture view
 * is recreated. The first texture is saved on the view and wrapped in a Surface for the player.
 * Later textures are replaced by the saved one. Returning false from the destroy callback keeps a
 * saved texture from being released.
 */
package view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.brasaren.api.video.view.HRVideoAdView;

import app.video.player.PlayerAdapter;

public class VideoTextureListener implements TextureView.SurfaceTextureListener {

    public final HRVideoAdView adView;

    public VideoTextureListener(HRVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // 复用已保存的SurfaceTexture，否则保存新的并交给播放器
        if (adView.surfaceTexture != null) {
            // The saved texture already backs the player's Surface, so it is reattached instead of
            // a new Surface being made.
            adView.textureView.setSurfaceTexture(adView.surfaceTexture);
        } else {
            // Saving the texture here makes every later availability callback take the reattach
            // branch.
            adView.surfaceTexture = surfaceTexture;
            ((PlayerAdapter) adView.player).mediaPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // 仅在未保存SurfaceTexture时允许释放
        return adView.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

}
