/*
 * Holds one goods review: the reviewer's nickname and picture, the text, the date, an optional
 * appended text and the review's images. details carries each image URL wrapped in a DetailsBean.
 */
package bravolio.online.shopUser.beans;

import java.util.List;

/**
 * A goods review: the reviewer (nickname, picture), text, date, images and the appended text.
 */
public class DiscussInfo {
    private int id;
    private String nickname;
    private String picture;
    private String text;
    private String createDate;
    /**
     * May be null; the review list adapter treats null as a review without images.
     */
    private List<DetailsBean> details;
    /**
     * Null or empty means no appended review, and the review list then hides that line.
     */
    private String appendText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public String getAppendText() {
        return appendText;
    }

    /**
     * Not the same type as GoodsDetail.DetailsBean despite the shared simple name; this one holds
     * an image url.
     */
    public static class DetailsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
