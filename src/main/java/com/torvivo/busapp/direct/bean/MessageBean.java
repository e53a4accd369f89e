/*
 * Holds a ticket id, a destroy type, a message type and a state as one flat record, with no
 * response code and no nested body.
 */
package com.torvivo.busapp.direct.bean;

public class MessageBean {

    private String TICKET_ID;
    private String DESTROY_TYPE;
    /**
     * MESSAGE_TYPE and STATE are primitive ints, so they read 0 until set and cannot be told apart
     * from an explicit 0.
     */
    private int MESSAGE_TYPE;
    private int STATE;

    public String getDESTROY_TYPE() {
        return DESTROY_TYPE;
    }

    public void setDESTROY_TYPE(String DESTROY_TYPE) {
        this.DESTROY_TYPE = DESTROY_TYPE;
    }

    public int getMESSAGE_TYPE() {
        return MESSAGE_TYPE;
    }

    public void setMESSAGE_TYPE(int MESSAGE_TYPE) {
        this.MESSAGE_TYPE = MESSAGE_TYPE;
    }

    public int getSTATE() {
        return STATE;
    }

    public void setSTATE(int STATE) {
        this.STATE = STATE;
    }

    public String getTICKET_ID() {
        return TICKET_ID;
    }

    public void setTICKET_ID(String TICKET_ID) {
        this.TICKET_ID = TICKET_ID;
    }
}
