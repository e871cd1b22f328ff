/*
 * Hosts a GLSurfaceView that draws one video stream through WebRTC's VideoRendererGui.
 * onCreateView inflates the layout, binds the view, hands it to VideoRendererGui and creates
 * remoteRender over the surface, so remoteRender is null until onCreateView has run. onDestroyView
 * releases the view bindings.
 */
package com.velrodex.easy.wahu.uis.fragments;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrodex.easy.wahu.R;

import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;

/**
 * 显示对方视频的界面
 */
public class PlayFragment extends Fragment {

    @BindView(R.id.friendVideo)
    GLSurfaceView friendVideo;

    public VideoRenderer.Callbacks remoteRender;

    Unbinder unbinder;
    /**
     * Used for both width and height; VideoRendererGui takes a renderer's position and size as
     * percentages of the view, so 0, 0, 100, 100 fills the whole surface.
     */
    private int vWidth=100;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videocall_pup, container, false);
        unbinder= ButterKnife.bind(this,view);
        VideoRendererGui.setView(friendVideo, new Runnable() {
            @Override
            public void run() {

            }

        });
        // 申明远端传输
        remoteRender = VideoRendererGui.createGuiRenderer(
                0, 0, vWidth, vWidth,
                RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
