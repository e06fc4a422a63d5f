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

    public List<SelectCompanyData> getData() {
        return data;
    }
}
