package com.selneto.privacyvault.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One contact of the contacts vault. PhoneEntry stores it as one JSON column; isChoice is only the
 * selection state of the list and is not stored.
 */
public class PhoneBean {
    /**
     * Id of the contact in the system contacts provider it came from or was copied to.
     */
    private String id;
    private String name;
    private String company;
    private String job;
    private String number1;
    private String number2;
    private String number3;
    private String address;
    private String email;
    private String remarks;
    private String iconPath;
    private boolean isChoice;

    public PhoneBean() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getNumber1() {
        return number1;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getNumber3() {
        return number3;
    }

    public void setNumber3(String number3) {
        this.number3 = number3;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean getIsChoice() {
        return isChoice;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
