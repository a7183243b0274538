package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

/**
 * Wraps the single MyCharity object found under the data key.
 */
public class MyCharityBase {

    @Expose
    private MyCharity data;

    public MyCharity getData() {
        return data;
    }
}
