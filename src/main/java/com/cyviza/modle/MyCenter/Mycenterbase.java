package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

/**
 * Wraps the single MyCenter object found under the data key.
 */
public class Mycenterbase {

    @Expose
    private MyCenter data;

    public MyCenter getData() {
        return data;
    }
}
