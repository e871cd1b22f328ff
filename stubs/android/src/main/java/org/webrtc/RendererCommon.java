// Stands in for WebRTC's org.webrtc.RendererCommon (video renderer): the scaling types only.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED}
}
