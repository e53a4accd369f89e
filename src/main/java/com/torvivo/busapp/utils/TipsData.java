/*
 * Process-wide in-memory store held in static fields: one ArrayMap of Car records keyed by a bus
 * id, one of Route records keyed by a route id, and a single id string for the bus whose live
 * position is being viewed. Callers fill and empty the maps through the put, remove and clear
 * methods, and read them through getters that hand out the maps themselves, so every caller shares
 * one view of the data. Nothing here persists, so the contents last only as long as the loaded
 * class.
 */
package com.torvivo.busapp.utils;

import android.util.ArrayMap;

/**
 * 临时数据
 */
public class TipsData {

    // 车辆信息集合
    private static ArrayMap<String, Car> car = new ArrayMap<>();
    // 路线信息集合
    private static ArrayMap<String, Route> route = new ArrayMap<>();

    // 正在查看的实时公交公交id
    private static String lockingBus = null;

    /**
     * Returns the live map, not a copy, so a caller that edits it changes the store for everyone
     * else too.
     */
    public static ArrayMap<String, Car> getCar() {
        return car;
    }

    /**
     * A second put with the same busId replaces the earlier Car; removeCar with an unknown id just
     * does nothing.
     */
    public static void putCar(String busId, Car car1) {
        car.put(busId, car1);
    }

    public static void removeCar(String busId) {
        car.remove(busId);
    }

    public static void clearCar() {
        car.clear();
    }

    /**
     * Like getCar, hands out the shared map itself.
     */
    public static ArrayMap<String, Route> getRoute() {
        return route;
    }

    /**
     * Keyed by routeId, which need not equal the Route's own RouteId; a repeated key overwrites
     * the older entry.
     */
    public static void putRoute(String routeId, Route route1) {
        route.put(routeId, route1);
    }

    public static void removeRoute(String routeId) {
        route.remove(routeId);
    }

    public static void clearRoute() {
        route.clear();
    }


    public static String getLockingBus() {
        return lockingBus;
    }

    public static void setLockingBus(String lockingBus) {
        TipsData.lockingBus = lockingBus;
    }

    // 车辆信息
    public static class Car {
        private int carriageCongstion;// 车厢拥挤
        private int vehicleState;// 车辆状态
        private java.lang.String BusId = null;
        private java.lang.String CarId = null;
        private java.lang.String CarNo = null;
        private java.lang.String CarSiteName = null;
        private java.lang.String CarLineId = null;
        private java.lang.String CarLineType = null;
        private java.lang.String CarLineName = null;
        /**
         * The two int ids start at -1 instead of Java's default 0, while the string fields start
         * null until their setters run.
         */
        private int CarSiteId = -1;
        private int carRouteNum = -1;
        public int getCarriageCongstion() {
            return carriageCongstion;
        }
        public void setCarriageCongstion(int value) {
            this.carriageCongstion = value;
        }
        public int getVehicleState() {
            return vehicleState;
        }
        public void setVehicleState(int value) {
            this.vehicleState = value;
        }
        public java.lang.String getBusId() {
            return BusId;
        }
        public void setBusId(java.lang.String value) {
            this.BusId = value;
        }
        public java.lang.String getCarId() {
            return CarId;
        }
        public void setCarId(java.lang.String value) {
            this.CarId = value;
        }
        public java.lang.String getCarNo() {
            return CarNo;
        }
        public void setCarNo(java.lang.String value) {
            this.CarNo = value;
        }
        public java.lang.String getCarSiteName() {
            return CarSiteName;
        }
        public void setCarSiteName(java.lang.String value) {
            this.CarSiteName = value;
        }
        public java.lang.String getCarLineId() {
            return CarLineId;
        }
        public void setCarLineId(java.lang.String value) {
            this.CarLineId = value;
        }
        public java.lang.String getCarLineType() {
            return CarLineType;
        }
        public void setCarLineType(java.lang.String value) {
            this.CarLineType = value;
        }
        public java.lang.String getCarLineName() {
            return CarLineName;
        }
        public void setCarLineName(java.lang.String value) {
            this.CarLineName = value;
        }
        public int getCarSiteId() {
            return CarSiteId;
        }
        public void setCarSiteId(int value) {
            this.CarSiteId = value;
        }
        public int getCarRouteNum() {
            return carRouteNum;
        }
        public void setCarRouteNum(int value) {
            this.carRouteNum = value;
        }
    }

    // 路线信息
    public static class Route {
        /**
         * Route mirrors Car: plain fields with getters and setters, strings null and both numbers
         * -1 until set; RouteLineStationId is a separate value from RouteStationId.
         */
        private String RouteId = null;
        private String RouteName = null;
        private String RouteStationId = null;
        private String RouteLineStationId = null;
        private int RouteNo = -1;
        private int routeNum = -1;
        private String RouteType = null;

        public String getRouteLineStationId() {
            return RouteLineStationId;
        }
        public void setRouteLineStationId(String routeLineStationId) {
            this.RouteLineStationId = routeLineStationId;
        }
        public String getRouteId() {
            return RouteId;
        }
        public void setRouteId(String value) {
            this.RouteId = value;
        }
        public String getRouteName() {
            return RouteName;
        }
        public void setRouteName(String value) {
            this.RouteName = value;
        }
        public String getRouteStationId() {
            return RouteStationId;
        }
        public void setRouteStationId(String value) {
            this.RouteStationId = value;
        }
        public int getRouteNo() {
            return RouteNo;
        }
        public void setRouteNo(int value) {
            this.RouteNo = value;
        }
        public int getRouteNum() {
            return routeNum;
        }
        public void setRouteNum(int routeNum) {
            this.routeNum = routeNum;
        }
        public String getRouteType() {
            return RouteType;
        }
        public void setRouteType(String value) {
            this.RouteType = value;
        }
    }
}
