package com.cyviza.modle.MyCenter;

import com.google.gson.annotations.Expose;

/**
 * Wraps the single MessageDetail object found under the data key.
 */
public class MessageDetailBase {

    @Expose
    private MessageDetail data;

    public MessageDetail getData() {
        return data;
    }
}
