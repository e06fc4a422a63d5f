package com.prilera.lxy.common.event;

/**
 * Carries the home screen's red-dot flag: true while unread notices remain.
 */
public class MainEvent {
    /**
     * Boxed, so it can be null; readers must allow for that.
     */
    private Boolean message;

    public MainEvent(Boolean message){
        this.message=message;
    }

    public Boolean getMessage() {
        return message;
    }

    public void setMessage(Boolean message) {
        this.message = message;
    }
}
