/*
 * Wraps a list of OrderDetailInfo under content; the list is null until setContent stores the
 * caller's reference.
 */
package bravolio.online.shopUser.beans.response;

import bravolio.online.shopUser.beans.OrderDetailInfo;

import java.io.Serializable;
import java.util.List;

public class OrderResponse implements Serializable {
    List<OrderDetailInfo> content;

    public List<OrderDetailInfo> getContent() {
        return content;
    }

    public void setContent(List<OrderDetailInfo> content) {
        this.content = content;
    }
}
