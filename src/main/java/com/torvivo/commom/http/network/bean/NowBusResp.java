/*
 * Gson model of the reply listing current buses. Field names are the JSON keys, and only BODY has
 * a getter.
 */
package com.torvivo.commom.http.network.bean;

import java.util.List;

/**
 * The buses now running on a line.
 */
public class NowBusResp {
    private String RSPCD;
    private String RSPMSG;
    private Bus BODY;

    public Bus getBODY() {
        return BODY;
    }

    /**
     * getBuses returns null when the reply has no buses key.
     */
    public static class Bus {
        private List<BusBean> buses;

        public List<BusBean> getBuses() {
            return buses;
        }

        /**
         * Coordinates arrive as strings and are not parsed here; the int fields are 0 when
         * missing.
         */
        public static class BusBean {
            private String car_id;
            private String buscard;
            private int id;
            private int direction;
            private int isarrlft;
            private String latitude;
            private String longitude;

            public String getCar_id() {
                return car_id;
            }

            public String getBuscard() {
                return buscard;
            }

            public int getId() {
                return id;
            }

            public int getDirection() {
                return direction;
            }

            public int getIsarrlft() {
                return isarrlft;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
