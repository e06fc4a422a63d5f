/*
 * Wraps one BoardCoreData payload in a single object; the payload is given at construction and may
 * be replaced through the setter.
 */
package com.prilera.lxy.common.event;

import com.prilera.lxy.model.BoardCoreData;

public class BoardCoreEvent {
    private BoardCoreData message;

    public BoardCoreEvent(BoardCoreData message){
        this.message=message;
    }

    public BoardCoreData getMessage() {
        return message;
    }

    public void setMessage(BoardCoreData message) {
        this.message = message;
    }
}
