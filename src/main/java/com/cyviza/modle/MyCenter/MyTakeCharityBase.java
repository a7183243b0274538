package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Wraps the list of MyTakeCharity records found under the data key.
 */
public class MyTakeCharityBase {

    @Expose
    private List<MyTakeCharity> data;

    public List<MyTakeCharity> getData() {
        return data;
    }
}
