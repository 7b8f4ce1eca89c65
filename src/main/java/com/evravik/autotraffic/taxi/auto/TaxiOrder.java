/*
 * Holds one taxi order as plain string properties, with getters and setters and no other logic.
 * Every field is null until it is set, and no value is checked, trimmed or converted. Values such
 * as fee, distance or eta keep whatever text the caller supplied.
 */
package com.evravik.autotraffic.taxi.auto;

/**
 * equals and hashCode are not overridden, so two orders with identical values still count as
 * different keys in sets and maps.
 */
public class TaxiOrder {

    /**
     * Nothing here enforces that orderId is unique or non-null, and any setter can change the
     * object after it is created.
     */
    private String orderId;
    private String driverName;
    private String driverPhone;
    private String carColor;
    private String carModel;
    private String status;
    /**
     * fee, eta and distance are strings, so a caller that computes with or compares them must
     * parse them and handle null or non-numeric text.
     */
    private String fee;
    private String eta;
    private String startPoint;
    private String remark;
    private String payType;
    private String city;
    private String token;
    private String sessionId;

    private String avatar;

    /**
     * driverName and driverPhone are stored separately from name and phone, and setting one pair
     * never updates the other.
     */
    private String carNo;
    private String startTime;
    private String distance;
    private String endPoint;
    private String phone;
    private String name;
    private String url;

    /**
     * Each setter accepts null or empty text without complaint, and the matching getter then
     * returns exactly that value.
     */
    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPinto) {
        this.endPoint = endPinto;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
