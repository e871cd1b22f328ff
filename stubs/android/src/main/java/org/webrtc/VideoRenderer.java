// Stands in for WebRTC's org.webrtc.VideoRenderer (video renderer): the callbacks a video track draws through.
package org.webrtc;

public class VideoRenderer {

    public interface Callbacks {
    }
}
