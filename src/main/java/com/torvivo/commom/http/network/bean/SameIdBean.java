/*
 * Holds a reply with RSPCD, RSPMSG and a BODYBean that pairs a station id and route fields with
 * two lists. SIMPLE_DISTANCES holds STOP_NBR and DISTANCE pairs, and BUS_NOWAPIS holds per-vehicle
 * entries with position, time and state values. A caller reads getBODY(), then walks either list.
 * The two lists are independent, and nothing here ties a distance entry to a vehicle entry. All
 * members are plain fields with getters and setters, so unset strings and lists stay null and
 * unset ints stay 0.
 */
package com.torvivo.commom.http.network.bean;

import java.util.List;

public class SameIdBean {

    private String RSPCD;
    private String RSPMSG;
    /**
     * Null until set, so check it before reading the body.
     */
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

        private String STAITON_ID;
        /**
         * IS_NUMBER, SUBROUTE_ID and TYPE are primitive ints, so an absent value reads as 0 and
         * looks the same as a sent 0.
         */
        private int IS_NUMBER;
        private int SUBROUTE_ID;
        private int TYPE;
        /**
         * Both lists stay null when never set, so callers need a null check before iterating. The
         * getters hand back these same list objects.
         */
        private List<SIMPLEDISTANCESBean> SIMPLE_DISTANCES;
        private List<BUSNOWAPISBean> BUS_NOWAPIS;

        public String getSTAITON_ID() {
            return STAITON_ID;
        }

        public void setSTAITON_ID(String STAITON_ID) {
            this.STAITON_ID = STAITON_ID;
        }

        public int getIS_NUMBER() {
            return IS_NUMBER;
        }

        public void setIS_NUMBER(int IS_NUMBER) {
            this.IS_NUMBER = IS_NUMBER;
        }

        public int getSUBROUTE_ID() {
            return SUBROUTE_ID;
        }

        public void setSUBROUTE_ID(int SUBROUTE_ID) {
            this.SUBROUTE_ID = SUBROUTE_ID;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public List<SIMPLEDISTANCESBean> getSIMPLE_DISTANCES() {
            return SIMPLE_DISTANCES;
        }

        public void setSIMPLE_DISTANCES(List<SIMPLEDISTANCESBean> SIMPLE_DISTANCES) {
            this.SIMPLE_DISTANCES = SIMPLE_DISTANCES;
        }

        public List<BUSNOWAPISBean> getBUS_NOWAPIS() {
            return BUS_NOWAPIS;
        }

        public void setBUS_NOWAPIS(List<BUSNOWAPISBean> BUS_NOWAPIS) {
            this.BUS_NOWAPIS = BUS_NOWAPIS;
        }

        public static class SIMPLEDISTANCESBean {

            private int STOP_NBR;
            /**
             * An int, so only whole numbers fit. QuerybusBean keeps its station DISTANCE as a
             * double.
             */
            private int DISTANCE;

            public int getSTOP_NBR() {
                return STOP_NBR;
            }

            public void setSTOP_NBR(int STOP_NBR) {
                this.STOP_NBR = STOP_NBR;
            }

            public int getDISTANCE() {
                return DISTANCE;
            }

            public void setDISTANCE(int DISTANCE) {
                this.DISTANCE = DISTANCE;
            }
        }

        public static class BUSNOWAPISBean {

            private int VEHICLE_STATE;
            private String CAR_ID;
            private int ID;
            /**
             * ISARRLFT, VEHICLE_STATE and CARRIAGE_CONGESTION are raw ints with no range check, so
             * any meaning of their values belongs to the code that reads them.
             */
            private int ISARRLFT;
            /**
             * TIME, LONGITUDE and LATITUDE are kept as strings, so callers must parse them and
             * handle null or empty values first.
             */
            private String TIME;
            private String LONGITUDE;
            private String LATITUDE;
            private String BUSCARD;
            private int CARRIAGE_CONGESTION;

            public int getCARRIAGE_CONGESTION() {
                return CARRIAGE_CONGESTION;
            }

            public void setCARRIAGE_CONGESTION(int CARRIAGE_CONGESTION) {
                this.CARRIAGE_CONGESTION = CARRIAGE_CONGESTION;
            }

            /**
             * Unlike the other fields, this name is lowercase, so any mapping by field name
             * expects the key direction. Its place after the CARRIAGE_CONGESTION accessors has no
             * effect on behaviour.
             */
            private int direction;

            public int getVEHICLE_STATE() {
                return VEHICLE_STATE;
            }

            public void setVEHICLE_STATE(int VEHICLE_STATE) {
                this.VEHICLE_STATE = VEHICLE_STATE;
            }

            public String getCAR_ID() {
                return CAR_ID;
            }

            public void setCAR_ID(String CAR_ID) {
                this.CAR_ID = CAR_ID;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getISARRLFT() {
                return ISARRLFT;
            }

            public void setISARRLFT(int ISARRLFT) {
                this.ISARRLFT = ISARRLFT;
            }

            public String getTIME() {
                return TIME;
            }

            public void setTIME(String TIME) {
                this.TIME = TIME;
            }

            public String getLONGITUDE() {
                return LONGITUDE;
            }

            public void setLONGITUDE(String LONGITUDE) {
                this.LONGITUDE = LONGITUDE;
            }

            public String getLATITUDE() {
                return LATITUDE;
            }

            public void setLATITUDE(String LATITUDE) {
                this.LATITUDE = LATITUDE;
            }

            public String getBUSCARD() {
                return BUSCARD;
            }

            public void setBUSCARD(String BUSCARD) {
                this.BUSCARD = BUSCARD;
            }

            public int getDirection() {
                return direction;
            }

            public void setDirection(int direction) {
                this.direction = direction;
            }
        }
    }
}
