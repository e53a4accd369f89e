/*
 * Holds a route detail response as three levels of plain mutable objects. The outer object carries
 * a response code, a message and a body. The body carries a count, a current pager number and a
 * list of entries. Each entry carries seat, price, discount and ticket figures plus its own list
 * of per-day entries. No method computes, checks or converts anything, so every getter returns
 * what its setter last stored, or the Java default (null for objects, 0 for ints) if it was never
 * set. Reaching a day entry means going through BODY, then LIST, then DAY_LIST, and each of these
 * may still be null.
 */
package com.torvivo.busapp.direct.bean;

import java.util.List;

public class RouteDetailBean {

    private BODYBean BODY;
    /**
     * RSPCD and RSPMSG are kept as raw strings. Nothing here compares or parses them, so deciding
     * whether a response succeeded is left to whoever reads this object.
     */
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
         * COUNT is a separate int and is not tied to the size of LIST. Nothing keeps the two
         * equal, so a count of 10 can sit beside a list of 3 or a null list.
         */
        private int COUNT;
        /**
         * curPager is the only camelCase field in the body, next to the uppercase COUNT and LIST.
         * Its getter and setter follow that name as it stands.
         */
        private int curPager;
        /**
         * The list is stored by reference: getLIST hands back the same object setLIST received, so
         * changes made through either one reach the bean.
         */
        private List<LISTBean> LIST;

        public int getCurPager() {
            return curPager;
        }

        public void setCurPager(int curPager) {
            this.curPager = curPager;
        }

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

            private int CAN_SELL_SEAT_COUNT;
            private int DEPART_PLAN_ID;
            private String DEPART_TIME;
            private int DISCOUNT;
            private String DISCOUNT_DESC;
            /**
             * TICKET_PRICE and DISCOUNT_PRICE are plain ints with no unit or scale attached.
             * Nothing here relates them to DISCOUNT or HAS_DISCOUNT, and nothing derives one price
             * from the other.
             */
            private int DISCOUNT_PRICE;
            /**
             * HAS_DISCOUNT and HAS_TICKET are ints rather than booleans, so any flag test on them
             * is a numeric comparison. This class does not fix which values are in use.
             */
            private int HAS_DISCOUNT;
            private int HAS_TICKET;
            private int MAX_LIMIT_TICKET_COUNT;
            private int TICKET_PRICE;
            /**
             * isOpen and isSel are Boolean wrappers, so they start as null. Unboxing getOpen() or
             * getSel() into a boolean before the matching setter runs throws a
             * NullPointerException. Their accessors are named getOpen/setOpen and getSel/setSel,
             * without the is prefix of the fields.
             */
            private Boolean isOpen;
            private Boolean isSel;
            private List<DAYLISTBean> DAY_LIST;

            public Boolean getOpen() {
                return isOpen;
            }

            public void setOpen(Boolean open) {
                isOpen = open;
            }

            public Boolean getSel() {
                return isSel;
            }

            public void setSel(Boolean sel) {
                isSel = sel;
            }

            public int getCAN_SELL_SEAT_COUNT() {
                return CAN_SELL_SEAT_COUNT;
            }

            public void setCAN_SELL_SEAT_COUNT(int CAN_SELL_SEAT_COUNT) {
                this.CAN_SELL_SEAT_COUNT = CAN_SELL_SEAT_COUNT;
            }

            public int getDEPART_PLAN_ID() {
                return DEPART_PLAN_ID;
            }

            public void setDEPART_PLAN_ID(int DEPART_PLAN_ID) {
                this.DEPART_PLAN_ID = DEPART_PLAN_ID;
            }

            public String getDEPART_TIME() {
                return DEPART_TIME;
            }

            public void setDEPART_TIME(String DEPART_TIME) {
                this.DEPART_TIME = DEPART_TIME;
            }

            public int getDISCOUNT() {
                return DISCOUNT;
            }

            public void setDISCOUNT(int DISCOUNT) {
                this.DISCOUNT = DISCOUNT;
            }

            public String getDISCOUNT_DESC() {
                return DISCOUNT_DESC;
            }

            public void setDISCOUNT_DESC(String DISCOUNT_DESC) {
                this.DISCOUNT_DESC = DISCOUNT_DESC;
            }

            public int getDISCOUNT_PRICE() {
                return DISCOUNT_PRICE;
            }

            public void setDISCOUNT_PRICE(int DISCOUNT_PRICE) {
                this.DISCOUNT_PRICE = DISCOUNT_PRICE;
            }

            public int getHAS_DISCOUNT() {
                return HAS_DISCOUNT;
            }

            public void setHAS_DISCOUNT(int HAS_DISCOUNT) {
                this.HAS_DISCOUNT = HAS_DISCOUNT;
            }

            public int getHAS_TICKET() {
                return HAS_TICKET;
            }

            public void setHAS_TICKET(int HAS_TICKET) {
                this.HAS_TICKET = HAS_TICKET;
            }

            public int getMAX_LIMIT_TICKET_COUNT() {
                return MAX_LIMIT_TICKET_COUNT;
            }

            public void setMAX_LIMIT_TICKET_COUNT(int MAX_LIMIT_TICKET_COUNT) {
                this.MAX_LIMIT_TICKET_COUNT = MAX_LIMIT_TICKET_COUNT;
            }

            public int getTICKET_PRICE() {
                return TICKET_PRICE;
            }

            public void setTICKET_PRICE(int TICKET_PRICE) {
                this.TICKET_PRICE = TICKET_PRICE;
            }

            public List<DAYLISTBean> getDAY_LIST() {
                return DAY_LIST;
            }

            public void setDAY_LIST(List<DAYLISTBean> DAY_LIST) {
                this.DAY_LIST = DAY_LIST;
            }

            /**
             * A per-day entry repeats CAN_SELL_SEAT_COUNT and HAS_TICKET from its parent entry.
             * The two levels are stored separately, and nothing keeps them in step.
             */
            public static class DAYLISTBean {

                private int CAN_SELL_SEAT_COUNT;
                private String DAY;
                private int HAS_TICKET;

                public int getCAN_SELL_SEAT_COUNT() {
                    return CAN_SELL_SEAT_COUNT;
                }

                public void setCAN_SELL_SEAT_COUNT(int CAN_SELL_SEAT_COUNT) {
                    this.CAN_SELL_SEAT_COUNT = CAN_SELL_SEAT_COUNT;
                }

                public String getDAY() {
                    return DAY;
                }

                public void setDAY(String DAY) {
                    this.DAY = DAY;
                }

                public int getHAS_TICKET() {
                    return HAS_TICKET;
                }

                public void setHAS_TICKET(int HAS_TICKET) {
                    this.HAS_TICKET = HAS_TICKET;
                }
            }
        }
    }
}
