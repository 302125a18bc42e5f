/*
 * Holds a single response code, kept as a String constant.
 */
package bravolio.online.shopUser.common;

public class ResCodeConfig {
    public final static String SIGN_VERRIFYFAIL = "9811";
}
