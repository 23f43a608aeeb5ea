/*
 * Unlike AMap's class, which extends android.location.Location, this holds only six fields, fixed
 * at construction.
 */
package com.amap.api.location;

/** Stand-in for AMap's location fix (the location SDK is not served): error code 0 means a position. */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String city, String district) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
