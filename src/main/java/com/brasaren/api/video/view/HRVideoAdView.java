/*
 * Adds the video surface chosen by the player config: either a SurfaceView with a holder callback
 * or a TextureView with a texture listener, each bound to this view.
 */
package com.brasaren.api.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;

import view.VideoSurfaceCallback;
import view.VideoTextureListener;

/**
 * 视频广告布局里的播放控件
 */
public class HRVideoAdView extends BaseVideoView {

    public HRVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addDisplay() {
        if (playerConfig.useSurfaceView) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
            // Index 0 places the surface underneath any controller overlay that was already added.
            addView(surfaceView, 0);
        } else {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new VideoTextureListener(this));
            addView(textureView, 0);
        }
    }
}
