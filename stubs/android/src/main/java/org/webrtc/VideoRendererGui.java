// Stands in for WebRTC's org.webrtc.VideoRendererGui (video renderer, native GL code): it hands out renderers
// that draw nothing.
package org.webrtc;

import android.opengl.GLSurfaceView;

public class VideoRendererGui {

    public static void setView(GLSurfaceView view, Runnable eglContextReadyCallback) {
    }

    public static VideoRenderer.Callbacks createGuiRenderer(int x, int y, int width, int height,
                                                            RendererCommon.ScalingType scalingType, boolean mirror) {
        return new VideoRenderer.Callbacks() {
        };
    }
}
