/*
 * One row of the area data with its code, its parent code and its name. The no-argument
 * constructor plus setters allow filling it field by field, while the three-argument constructor
 * sets all three at once.
 */
package com.fenvenor.instalment.bean;

/**
 * One area (province, city or district) of the local area data. A province has no parent code
 * (pcode is null).
 */
public class AreaBean {

    private String code;
    /**
     * A city points to its province's code and a district to its city's code.
     */
    private String pcode;
    private String name;

    public AreaBean() {
    }

    public AreaBean(String code, String pcode, String name) {
        this.code = code;
        this.pcode = pcode;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
