/*
 * Holder of the user's data; only nickname and picture can be changed through this class. The
 * token and chat credentials have getters only, and each stays null until filled from outside.
 */
package bravolio.online.shopUser.beans;

/**
 * The user; username and hxpassword are the chat account.
 */
public class UserInfoModel {
    private String access_token;
    private String username;
    private String hxpassword;
    private String nickname;
    private String picture;

    public String getAccess_token() {
        return access_token;
    }

    public String getUsername() {
        return username;
    }

    public String getHxpassword() {
        return hxpassword;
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
}
