/*
 * Collects, as string constants, the relative request paths for the route, order, payment, ticket,
 * evaluation and custom-line calls. The paths carry no host and no leading slash, so whatever
 * joins them to a base address decides the separator.
 */
package com.torvivo.busapp.direct.bean;

/**
 * Every member is a compile-time constant String, and such constants are copied into the classes
 * that use them. Changing a path therefore means recompiling those classes too, or they keep the
 * old text.
 */
public class UrlBean {

    //获取线路列表
    public static final String ROUTE_LIST = "custom-line-api/route/list";
    // 获取站点列表
    public static final String ROUTESTATIONNAME = "custom-line-api/route/stationName";
    /**
     * Path for fetching the start and end station names of a route.
     */
    public static final String ROUTESTARTANDENDSTATIONNAME = "custom-line-api/route/startAndEndStationName";
    //行车期-列表
    public static final String ROUTEQUERYDATE = "custom-line-api/route/queryDate";
    //行班期-详情
    public static final String ROUTEDETAIL = "custom-line-api/route/detail";
    /**
     * Path for the map station name call, kept with the other route paths.
     */
    public static final String MAPSTATIONNAME = "custom-line-api/route/mapStationName";
    //锁定座位
    public static final String ROUTELOCKSEAT = "custom-line-api/route/lockSeat";
    //释放座位
    public static final String TOUTEUNLOCKSEAT = "custom-line-api/route/unLockSeat";

    //创建订单
    public static final String ORDERADD = "custom-line-api/order/add";
    /**
     * Path for querying an order's state. It sits between order creation and the pay repay call.
     */
    public static final String ORDERSTATE = "custom-line-api/order/state";
    //创建支付单
    public static final String PAYREPAY = "custom-line-api/pay/repay";
    //获取支付结果详情
    public static final String PAYDETAIL = "custom-line-api/pay/detail";
    //获取订单详情
    public static final String ORDERDETAIL = "custom-line-api/order/detail";
    //获取订单列表
    public static final String ORDERLIST = "custom-line-api/order/list";
    //改签车票
    public static final String ORDERTICKETREBOOK = "custom-line-api/ticket/user/rebook";
    //退票
    public static final String ORDERTICKETREFUND = "custom-line-api/ticket/refund";
    //  我的无效票
    public static final String TICKETINVALIDLIST = "custom-line-api/ticket/invalid/list";
    //获取车票列表
    public static final String TICKETLIST = "custom-line-api/ticket/list";
    //获取车票详情
    public static final String TICKETDETAIL = "custom-line-api/ticket/detail";
    //无发车原因列表
    public static final String NODEPARTREASON = "custom-line-api/ticket/noDepartReason";
    //提交评价
    public static final String EVALUATEADD = "custom-line-api/evaluate/add";
    //核销车票
    public static final String MANUALTICKET = "custom-line-api/ticket/user/ticket_destroy";
    //获取自定义搜索站点列表
    public static final String STATIONLIST = "custom-line-api/customLine/userDemand/station/list";
    //提交定制线路需求
    public static final String CUSTOMLINEUSERDEMANDADD = "custom-line-api/customLine/userDemand/add";


}
