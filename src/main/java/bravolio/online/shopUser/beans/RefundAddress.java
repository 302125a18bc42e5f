/*
 * Holder of a return destination with no logic; address is the only field with a setter, and any
 * field never set reads as null.
 */
package bravolio.online.shopUser.beans;

/**
 * Where returned goods are sent.
 */
public class RefundAddress {
    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
