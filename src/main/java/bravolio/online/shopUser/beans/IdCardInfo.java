/*
 * Mutable holder for an id, a card number and two image source strings. Every field starts null
 * and each setter only stores its argument, so nothing here checks format or presence.
 */
package bravolio.online.shopUser.beans;

public class IdCardInfo {

    private String id;
    private String frontIDCardSrc;
    private String backIDCardSrc;
    private String careNo;

    public String getFrontIDCardSrc() {
        return frontIDCardSrc;
    }

    public void setFrontIDCardSrc(String frontIDCardSrc) {
        this.frontIDCardSrc = frontIDCardSrc;
    }

    public String getBackIDCardSrc() {
        return backIDCardSrc;
    }

    public void setBackIDCardSrc(String backIDCardSrc) {
        this.backIDCardSrc = backIDCardSrc;
    }

    public String getCareNo() {
        return careNo;
    }

    public void setCareNo(String careNo) {
        this.careNo = careNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
