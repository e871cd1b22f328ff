/*
 * Wraps one shared OkHttpClient for two blocking calls. uploadFile posts a file's raw bytes and
 * returns the body text. fileDown streams a response into a file and returns its path. Both report
 * failure through their return strings instead of throwing.
 */
package com.velrodex.easy.wahu.utils;

import android.os.Environment;

import com.velrodex.easy.wahu.nets.PGApi;
import com.velrodex.easy.wahu.nets.PGNets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的上传与下载 (在调用者的线程里执行, 不要在主线程调用). 地址都经过 PGNets 的服务器设置.
 */
public class HttpAssist {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 上传文件到 PGApi.UPLOADPIC, 返回服务器的回答 {"code":"1","data":{"info":[url]}}; 失败时为 "".
     *
     * @param fileExt 文件扩展名, 为空时用地址里的 png
     * @param isVideo 视频文件 (扩展名为空时用 mp4)
     */
    public static String uploadFile(File file, String fileExt, boolean isVideo) {
        // E.g. a null extension with isVideo true gives fileExt=mp4 in the address below.
        String ext = fileExt == null || fileExt.isEmpty() ? (isVideo ? "mp4" : "png") : fileExt;
        String url = PGNets.localUrl(PGApi.UPLOADPIC).replace("fileExt=png", "fileExt=" + ext);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        // try-with-resources closes the Response and frees its connection on every path.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 下载文件, 返回保存的路径; 失败为 "0", 文件已经在时为 "文件已经存在".
     *
     * @param type 保留 (0 视频)
     * @param dir  保存的目录, 为 null 时为公共的下载目录
     */
    public static String fileDown(String url, int type, File dir) {
        File folder = dir != null ? dir : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The file name is the last path segment with ?, & and = turned into _, e.g.
        // ".../a.apk?v=2" gives "a.apk_v_2".
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[?&=]", "_");
        File target = new File(folder, name);
        // An existing file is not downloaded again or overwritten.
        if (target.exists()) {
            return "文件已经存在";
        }
        Request request = new Request.Builder().url(PGNets.localUrl(url)).build();
        try (Response response = client.newCall(request).execute()) {
            // The folder is created only after a successful response.
            if (!response.isSuccessful() || response.body() == null || (!folder.exists() && !folder.mkdirs())) {
                return "0";
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return target.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file is removed so a later call does not stop at the already-exists check.
            target.delete();
            return "0";
        }
    }
}
