package bravolio.online.shopUser.beans;

/**
 * An uploaded image; path is its URL.
 */
public class UploadImgBean {
    private String path;

    public String getPath() {
        return path;
    }
}
