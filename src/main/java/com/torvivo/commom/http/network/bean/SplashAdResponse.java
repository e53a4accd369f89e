/*
 * Holds a reply with RSPCD, RSPMSG and a BODYBean carrying COUNT, CN_NAME and a LIST of
 * SplashAdBean entries. Callers reach each entry through getBODY().getLIST().
 */
package com.torvivo.commom.http.network.bean;

import java.util.List;

/**
 * @describe 闪屏图片
 */

public class SplashAdResponse {

    private String RSPCD;
    private String RSPMSG;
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

        /**
         * COUNT is stored apart from LIST, so nothing keeps it equal to the list's size. Use the
         * list's own size when iterating.
         */
        private int COUNT;
        private String CN_NAME;
        /**
         * Null when never set. The getter returns this same list.
         */
        private List<SplashAdBean> LIST;

        public int getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(int COUNT) {
            this.COUNT = COUNT;
        }

        public String getCN_NAME() {
            return CN_NAME;
        }

        public void setCN_NAME(String CN_NAME) {
            this.CN_NAME = CN_NAME;
        }

        public List<SplashAdBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<SplashAdBean> LIST) {
            this.LIST = LIST;
        }
    }
}
