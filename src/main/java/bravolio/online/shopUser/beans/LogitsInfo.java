/*
 * Serializable data holder with no logic: every field is set or read only through its accessor,
 * and each stays null until something sets it.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;

/**
 * A logistics company in the list (name, logisticsComCode); also the body that submits a return's
 * logistics, where id is the return order id.
 */
public class LogitsInfo implements Serializable {
    private String id;
    /**
     * Has a getter but no setter here, so this class can only read it; the value must already be
     * on the instance when it arrives.
     */
    private String name;
    private String logisticsComCode;
    private String logisticsName;
    private String logisticsNo;
    /**
     * A plain string, not checked for format or length.
     */
    private String receivingPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLogisticsComCode() {
        return logisticsComCode;
    }

    public void setLogisticsComCode(String logisticsComCode) {
        this.logisticsComCode = logisticsComCode;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }
}
