/*
 * Small static checks: detecting and stripping CJK ideographs in text, whether a fragment is
 * visible, whether the device API level reaches 21 or 23, and whether an su binary exists at
 * either of two system paths. The methods share no state apart from the pattern constant.
 */
package bravolio.online.shopUser.utils;

import android.os.Build;
import android.support.v4.app.Fragment;

import hos.ckjr.com.customview.utils.CommonUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查工具
 */
public class CheckTools {


    /**
     * Character class for the CJK Unified Ideographs range U+4E00 to U+9FA5, one character per
     * match.
     */
    public static final String chinesePatternStr = "[\\u4e00-\\u9fa5]";

    public static boolean containsChinese(String txt) {
        boolean containsFlag = false;
        // The do/while(false) block lets an empty input break out early, leaving the result false.
        do {
            if (CommonUtil.isEmpty(txt)) {
                break;
            }
            Pattern pat = Pattern.compile(chinesePatternStr);
            Matcher mat = pat.matcher(txt);
            containsFlag = mat.find();

        } while (false);
        return containsFlag;
    }


    public static String replaceAllChinese(String txt){
        String name = "";
        if(!CommonUtil.isEmpty(txt)){
            // Removes every matching character, so text made only of ideographs becomes "". When
            // CommonUtil.isEmpty reports the input empty, "" is returned as well.
            name = txt.replaceAll(chinesePatternStr,"");
        }
        return name;
    }

    /**
     * 检查Fragment是否显示
     *
     * @param fragment
     * @return
     */
    public static boolean isFragmentShowed(Fragment fragment) {
        return fragment != null && fragment.isVisible();
    }

    /**
     * sdk是否大于等于5.0
     *
     * @return
     */
    public static boolean isSDKUper5_0() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * sdk是否大于等于6.0
     *
     * @return
     */
    public static boolean isSDKUper6_0() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断手机是否root，不弹出root请求框<br/>
     */
    public static boolean isRoot() {
        boolean res = false;
        try {
            // Only checks that a file exists at either path; nothing is executed, so no root
            // prompt appears.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                res = false;
            } else {
                res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


}
