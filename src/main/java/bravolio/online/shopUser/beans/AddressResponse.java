/*
 * Serializable holder for a list of AddressInfo that starts empty, so a new instance returns an
 * empty list, not null, until setContent replaces it.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressResponse implements Serializable {

      List<AddressInfo> content = new ArrayList<>();

    public List<AddressInfo> getContent() {
        return content;
    }

    public void setContent(List<AddressInfo> content) {
        this.content = content;
    }
}
