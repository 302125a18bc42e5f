/*
 * Defines nine distinct int type codes, 0x01 through 0x09; a new code must take an unused value,
 * such as 0x0A, to stay distinguishable.
 */
package bravolio.online.shopUser.common;

public class EventMsgManger {
    public final static int TYPE_GODDS_MORE = 0x01;
    public final static int TYPE_AGENT_MORE = 0x02;
    public final static int TYPE_DELETE_ADDRESS_SUCCESS = 0x03;
    public final static int TYPE_ADD_ADDRESS_SUCCESS = 0x04;
    public final static int TYPE_SELECT_ADDRESS = 0x05;
    public final static int TYPE_UPLATE_USERINFO = 0x06;

    public final static int WEI_PAY_SUCCESS = 0x07;
    public final static int WEI_PAY_ERROR = 0x08;
    public final static int REFRESH_CAR = 0x09;

}
