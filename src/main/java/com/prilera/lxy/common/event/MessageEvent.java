package com.prilera.lxy.common.event;

/**
 * Carries a push signal as text; "1" asks open message lists to reload.
 */
public class MessageEvent {
    /**
     * Held as text, so a signal must be compared with equals, not identity.
     */
    private String message;

    public MessageEvent(String message){
        this.message=message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
