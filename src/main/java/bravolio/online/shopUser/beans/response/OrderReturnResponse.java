/*
 * Wraps a list of OrderReturnInfo entries under content, stored by reference and null until
 * setContent is called.
 */
package bravolio.online.shopUser.beans.response;

import bravolio.online.shopUser.beans.OrderReturnInfo;

import java.io.Serializable;
import java.util.List;

public class OrderReturnResponse implements Serializable {
    List<OrderReturnInfo> content;

    public List<OrderReturnInfo> getContent() {
        return content;
    }

    public void setContent(List<OrderReturnInfo> content) {
        this.content = content;
    }
}
