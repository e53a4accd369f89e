/*
 * Jump mode of a route, parsed from a lowercase string by getOrderType; null or any unrecognised
 * text falls back to OPEN.
 */
package com.torvivo.router.model;

public enum JumpType {

    OPEN,                   //open模式
    POP,                    //pop模式
    HOME,                   //home模式
    GOBACK;                 //goback模式

    public static JumpType getOrderType(String type) {
        if (null == type) {
            return JumpType.OPEN;
        }
        // Matching is exact and case-sensitive, so "Open" or "HOME" reach the default branch and
        // give OPEN.
        switch (type) {
            case "open":
                return OPEN;
            case "goback":
                return GOBACK;
            case "pop":
                return POP;
            case "home":
                return HOME;
            default:
                return OPEN;
        }
    }
}
