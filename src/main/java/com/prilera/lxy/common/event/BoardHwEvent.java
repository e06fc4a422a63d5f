/*
 * Holds a single BoardHwData payload, set in the constructor and replaceable later through
 * setMessage.
 */
package com.prilera.lxy.common.event;

import com.prilera.lxy.model.BoardHwData;

public class BoardHwEvent {
    private BoardHwData message;

    public BoardHwEvent(BoardHwData message){
        this.message=message;
    }

    public BoardHwData getMessage() {
        return message;
    }

    public void setMessage(BoardHwData message) {
        this.message = message;
    }
}
