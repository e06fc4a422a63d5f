package com.prilera.lxy.common.event;

/**
 * Posted after a notice is sent; true asks the notice list to refresh.
 */
public class NoticeEvent {
    /**
     * Primitive, so it is never null, unlike MainEvent's flag.
     */
    private boolean message;

    public NoticeEvent(boolean message){
        this.message=message;
    }

    public boolean getMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }
}
