/*
 * Wraps the picture list found under data as InfoPic entries.
 */
package com.cyviza.modle.Information;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Infopicbase {
    @Expose
    private List<InfoPic> data;

    public List<InfoPic> getData() {
        return data;
    }
}
