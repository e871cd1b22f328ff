/*
 * Stand-in for the phone's camera (a device): it hands the scanner one preview frame, the grey plane
 * (Y, one byte a pixel) that a camera preview gives, read from the image file that the setting
 * "wahu.camera" (a system property) names: a binary greymap (PGM, "P5", 8 bits). No setting, no file or
 * another format: no frame.
 */
package com.velrodex.easy.wahu.camera;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class CameraFrame {
    public static final String SETTING = "wahu.camera";

    public final int width;
    public final int height;
    public final byte[] luminance;

    private CameraFrame(int width, int height, byte[] luminance) {
        this.width = width;
        this.height = height;
        this.luminance = luminance;
    }

    /** 取一帧, 没有时为 null */
    public static CameraFrame take() {
        String path = System.getProperty(SETTING);
        if (path == null) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            if (!"P5".equals(token(in))) return null;
            int width = Integer.parseInt(token(in));
            int height = Integer.parseInt(token(in));
            if (Integer.parseInt(token(in)) > 255) return null;
            byte[] y = new byte[width * height];
            in.readFully(y);
            return new CameraFrame(width, height, y);
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    /** 头部的下一项 (以一个空白结束) */
    private static String token(DataInputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int c = in.read(); c >= 0; c = in.read()) {
            if (!Character.isWhitespace(c)) s.append((char) c);
            else if (s.length() > 0) break;
        }
        return s.toString();
    }
}
