/*
 * Collects app-wide static values: a LIMIT of 10, screen metrics that stay zero until some code
 * assigns them, a user-agreement URL derived from the server base URL, an insertion-ordered set of
 * strings and SMS template ids.
 */
package bravolio.online.shopUser.common;

import java.util.LinkedHashSet;
import java.util.Set;

import me.zhengjun.netrequestlibrary.net.common.Constants;

public class AppConfig {

    public static final int LIMIT = 10;

    public static int defaultHeight;
    public static int defaultWidth;
    public static float dp;
    public static float sp;

    /**
     * Built by appending the agreement path to Constants.API_SERVER_URL when the class
     * initializes.
     */
    public static final String REGISTER_USERCONTRACT = Constants.API_SERVER_URL + "/api/platConfig/userAgreement";


    public static Set<String> activityList = new LinkedHashSet<>();


    public final static String TEMPLTATE_REGISTER_CODE_G = "SMS_163432880";
    public final static String TEMPLTATE_MODIFYPASS_CODE_G = "SMS_163432881";

    public final static String TEMPLTATE_REGISTER_CODE = "SMS_152730775";
    public final static String TEMPLTATE_MODIFYPASS_CODE = "SMS_152730774";
    public final static String TEMPLTATE_LOGIN_CODE = "SMS_152730777";
    public final static String TEMPLTATE_IDENTITY_CODE = "SMS_152730778";


}
