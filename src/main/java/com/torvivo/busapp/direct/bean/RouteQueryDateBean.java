/*
 * Holds a date query response: a response code, a message and a body with a count and a list of
 * date entries. Each entry gives one date in four string forms plus a selection flag. The class
 * only stores values, and no accessor checks or converts them.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class RouteQueryDateBean {

    private BODYBean BODY;
    private String RSPCD;
    private String RSPMSG;

    public BODYBean getBODY() {
        return BODY;
    }

    public void setBODY(BODYBean BODY) {
        this.BODY = BODY;
    }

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

    public static class BODYBean {

        /**
         * COUNT is set on its own and is not derived from LIST, so the two can disagree, and LIST
         * stays null until setLIST is called.
         */
        private int COUNT;
        private List<LISTBean> LIST;

        public int getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(int COUNT) {
            this.COUNT = COUNT;
        }

        public List<LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<LISTBean> LIST) {
            this.LIST = LIST;
        }

        public static class LISTBean {

            private String DATE;
            private String DATE_CN;
            private String DATE_DESC;
            /**
             * DATE_NUM is kept as a String, so numeric comparison or sorting needs a parse first.
             * For example, "10" sorts before "9" as text.
             */
            private String DATE_NUM;
            /**
             * isSel is a Boolean wrapper that starts as null, so unboxing getSel() before setSel
             * runs throws a NullPointerException. The accessor drops the is prefix.
             */
            private Boolean isSel;

            public Boolean getSel() {
                return isSel;
            }

            public void setSel(Boolean sel) {
                isSel = sel;
            }

            public String getDATE() {
                return DATE;
            }

            public void setDATE(String DATE) {
                this.DATE = DATE;
            }

            public String getDATE_CN() {
                return DATE_CN;
            }

            public void setDATE_CN(String DATE_CN) {
                this.DATE_CN = DATE_CN;
            }

            public String getDATE_DESC() {
                return DATE_DESC;
            }

            public void setDATE_DESC(String DATE_DESC) {
                this.DATE_DESC = DATE_DESC;
            }

            public String getDATE_NUM() {
                return DATE_NUM;
            }

            public void setDATE_NUM(String DATE_NUM) {
                this.DATE_NUM = DATE_NUM;
            }
        }
    }
}
