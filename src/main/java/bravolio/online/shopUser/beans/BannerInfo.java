package bravolio.online.shopUser.beans;

/**
 * Home page banner; an empty link makes a tap do nothing.
 */
public class BannerInfo {
    private String pictureUrl;
    private String link;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getLink() {
        return link;
    }
}
