/*
 * Holds one merchant row: the id, name, nickname, username, remark and picture. id is text here,
 * while GoodsDetail holds merchantId as an int, so matching the two needs a conversion, for
 * example Integer.parseInt("7") gives 7.
 */
package bravolio.online.shopUser.beans;

/**
 * A merchant; username is its chat id.
 */
public class HotAgentInfo {
    private String id;
    private String name;
    private String nickname;
    private String username;
    private String remark;
    private String picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
