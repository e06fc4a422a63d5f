package com.prilera.lxy.model;

import java.util.List;

/**
 * Response envelope for the list of all enterprises; data may be empty but callers read it without
 * a null check.
 */
public class SelectCompany {
    private int code;
    private List<SelectCompanyData> data;
    private String description;
    private boolean isSuccess;

    public int getCode() {
        return code;
    }

    public List<SelectCompanyData> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
