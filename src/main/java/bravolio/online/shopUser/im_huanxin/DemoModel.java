package bravolio.online.shopUser.im_huanxin;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat data kept for HuanxinHelper: the contact profiles of this process and the current chat
 * user name, which is saved in preferences.
 */
public class DemoModel {

    private static final String KEY_CURRENT_USER = "currentUserName";

    private final SharedPreferences preferences;

    private final Map<String, EaseUser> contactList = new HashMap<>();

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("huanxin", Context.MODE_PRIVATE);
    }

    /**
     * The map itself, so that contacts the helper saves into it are kept here.
     */
    public Map<String, EaseUser> getContactList() {
        return contactList;
    }

    public void setCurrentUserName(String username) {
        preferences.edit().putString(KEY_CURRENT_USER, username).apply();
    }

    public String getCurrentUsernName() {
        return preferences.getString(KEY_CURRENT_USER, null);
    }
}
