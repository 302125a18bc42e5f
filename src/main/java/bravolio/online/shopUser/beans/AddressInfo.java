/*
 * Holds one receiving address: the contact's name and phone, the province, city and area, each
 * with a name and an id, the street address and careNo. Being Serializable, it can be put into an
 * Intent or Bundle whole.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;

/**
 * A receiving address. It is also the JSON body of /api/address/add (an empty id adds a new one).
 */
public class AddressInfo implements Serializable {
    private String id;
    private String contactName;
    private String contactPhone;
    /**
     * Each place comes as a name and an id. provincesId has a setter but no getter, so within this
     * class it is only written.
     */
    private String provinces;
    private String provincesId;
    private String city;
    private String cityId;
    /**
     * Like provincesId, areaId can be set but is not read through any getter here.
     */
    private String area;
    private String areaId;
    private String address;
    private String careNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCareNo() {
        return careNo;
    }

    public void setCareNo(String careNo) {
        this.careNo = careNo;
    }
}
