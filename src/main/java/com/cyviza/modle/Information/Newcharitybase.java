/*
 * Wraps the list of NewCharity entries found under the data key.
 */
package com.cyviza.modle.Information;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Newcharitybase {
    @Expose
    private List<NewCharity> data;

    public List<NewCharity> getData() {
        return data;
    }
}
