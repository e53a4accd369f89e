/*
 * Plain bean for one picked place, filled by AddressPicker from the province, city and district
 * entries.
 */
package com.torvivo.busapp.framework.cordova.system.beans;


/**
 * A place chosen in the city picker: province, city and district with the district's area code.
 */
public class Address {
    private String province;
    private String city;
    private String district;
    /**
     * The code comes from the district entry, not from the province or the city.
     */
    private String code;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
