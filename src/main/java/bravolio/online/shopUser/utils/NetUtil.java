/*
 * Streams an HTTP response into a file and resumes from the bytes already on disk when the server
 * allows it.
 */
package bravolio.online.shopUser.utils;

import android.content.Context;

import bravolio.online.shopUser.listener.BufferUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载
 */
public class NetUtil {

    /**
     * One client is shared by every download, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads url into dest, blocking. An existing dest is resumed with a Range request when the
     * server answers 206, else rewritten. Progress goes to the listener in percent and ends with 100.
     */
    public static void pointDownload(Context context, String url, File dest, BufferUpdateListener listener) throws Exception {
        // A file left by an earlier attempt sets the resume offset; no file means starting at 0.
        long done = dest.exists() ? dest.length() : 0;
        Request.Builder builder = new Request.Builder().url(url);
        if (done > 0) {
            builder.header("Range", "bytes=" + done + "-");
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
            // Any other success code, such as 200, means the server sent the whole file, so the
            // offset is dropped and the file is overwritten.
            if (!append) {
                done = 0;
            }
            ResponseBody body = response.body();
            // An unknown length (-1) turns off intermediate progress; otherwise total counts the
            // bytes already on disk, e.g. 400 kept plus 600 sent gives 1000.
            long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
            int percent = -1;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(dest, append)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Reports only when the whole percent changes and stays below 100, e.g. 250 of
                    // 1000 gives 25 once; 100 is kept for the final call.
                    if (total > 0 && (int) (done * 100 / total) != percent && done < total) {
                        percent = (int) (done * 100 / total);
                        listener.onBufferUpdate(percent);
                    }
                }
            }
            // Reached after a complete read, even when the length was unknown.
            listener.onBufferUpdate(100);
        }
    }
}
