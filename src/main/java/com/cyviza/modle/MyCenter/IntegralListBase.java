package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Wraps the list of IntegralList records found under the data key.
 */
public class IntegralListBase {

    @Expose
    private List<IntegralList> data;

    public List<IntegralList> getData() {
        return data;
    }
}
