/*
 * Error code strings passed as errCode to listener onFailure callbacks. The channels and the
 * Payment dispatcher report the PAYMENT_ values.
 */
package com.torvivo.thirdpayment.model;

public interface ErrorCode {
    public static final String ERR_HTTP_NEWWORK="NETWORK404";
    public static final String ERR_HTTP_FORBIDDEN="FORBIDDEN403";
    public static final String ERR_HTTP_ORDER_NOTEXIST="ORDER10001";
    public static final String ERR_HTTP_ORDER_ALREADY_PAID="ORDER10045";
    public static final String ERR_HTTP_ORDER_CLOSED="ORDER10044";
    public static final String ERR_PAYMENT_FAILURE="PAYMENT_FAILURE";
    public static final String ERR_PAYMENT_UNKNOWN_STATUS="PAYMENT_UNKNOWN_STATUS";
    public static final String ERR_PAYMENT_UNKNOWN_CHANNEL="PAYMENT_UNKNOWN_CHANNEL";

}
