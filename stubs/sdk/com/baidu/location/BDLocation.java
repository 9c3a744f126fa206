// Stand-in for the Baidu location SDK (not the vendor's code): a location fix as the app reads it.
// The setters let a test build the fix the device reports (see LocationClient.setDeviceLocation).
package com.baidu.location;

public class BDLocation {

    /** Location type of a GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** Location type of a network fix. */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private String province;
    private String city;
    private String district;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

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
}
