/*
 * Holds a reply with RSPCD, RSPMSG and a BODYBean of CONDITION_TYPE and PRICE. Gson
 * @SerializedName annotations pin the JSON keys.
 */
package com.torvivo.commom.http.network.bean;

import com.google.gson.annotations.SerializedName;

public class TodayPriceResp {

    private String RSPCD;
    private String RSPMSG;
    /**
     * The annotation fixes the JSON key, so renaming the Java field keeps the mapping, while
     * changing the string breaks it.
     */
    @SerializedName("BODY")
    private BODYBean BODY;

    public String getRSPCD() {
        return RSPCD;
    }

    public void setRSPCD(String RSPCD) {
        this.RSPCD = RSPCD;
    }

    public String getRSPMSG() {
        return RSPMSG;
    }

    public void setRSPMSG(String RSPMSG) {
        this.RSPMSG = RSPMSG;
    }

    public BODYBean getBODY() {
        return BODY;
    }

    public void setBODY(BODYBean BODY) {
        this.BODY = BODY;
    }

    public static class BODYBean {
        @SerializedName("CONDITION_TYPE")
        private int CONDITION_TYPE;
        @SerializedName("PRICE")
        private String PRICE;

        public int getCONDITION_TYPE() {
            return CONDITION_TYPE;
        }

        public void setCONDITION_TYPE(int CONDITION_TYPE) {
            this.CONDITION_TYPE = CONDITION_TYPE;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }
    }
}
