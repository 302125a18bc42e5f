/*
 * Wraps a local image file as the single multipart part an upload request needs.
 */
package bravolio.online.shopUser.utils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传的 multipart 参数
 */
public class UpLoadUtils {

    /**
     * One part "file" carrying the file at filePath, for POST /upload/image.
     */
    public static List<MultipartBody.Part> getUpImgParts(String filePath) {
        File file = new File(filePath);
        // Guessed from the file-name extension; an unknown or missing extension yields null, and
        // the part then falls back to image/jpeg.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), file);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The form field is "file" and the file's own name is sent as the filename.
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        return parts;
    }
}
