/*
 * Carries one BoardSupplierData value as its message, supplied when constructed and open to
 * replacement through setMessage afterwards.
 */
package com.prilera.lxy.common.event;

import com.prilera.lxy.model.BoardSupplierData;

public class BoardSupplierEvent {
    private BoardSupplierData message;

    public BoardSupplierEvent(BoardSupplierData message){

        this.message=message;
    }

    public BoardSupplierData getMessage() {
        return message;
    }

    public void setMessage(BoardSupplierData message) {
        this.message = message;
    }
}
