/*
 * Maps Android application package names to app variant constants, each pairing a city app's
 * Chinese label with its package name. getPackage returns the constant matching the given package,
 * and VHX for any unknown string.
 */
package com.torvivo.busapp.utils;

public enum Package {
    VHX("金华行", "com.jhx.app"),
    JDX("嘉定行", "com.jiading.jdtdapp"),
    DYX("东阳行", "com.dongyangbike.app"),
    ZJX("镇江行", "com.zjgjgs.busapp"),
    TSX("唐山行", "com.torvivo.busapp.tsx"),
    DYY("大元云", "com.haining.busapp"),
    CZX("沧州行", "com.czx.busapp"),
    LZX("丽州行", "com.lzx.axbapp"),
    CHANGZX("常州行", "com.czx.axbapp");

    /**
     * The constructor stores neither argument, so getPackage's switch is the only lookup.
     */
    Package(String packageDesc, String appPackage) {
    }

    /**
     * A null appPackage throws NullPointerException, as does any switch on a null String.
     */
    public static Package getPackage(String appPackage) {
        switch (appPackage) {
            case "com.jhx.app":
                return VHX;
            case "com.dongyangbike.app":
                return DYX;
            case "com.zjgjgs.busapp":
                return ZJX;
            case "com.jiading.jdtdapp":
                return JDX;
            case "com.torvivo.busapp.tsx":
                return TSX;
            case "com.haining.busapp":
                return DYY;
            case "com.czx.busapp":
                return CZX;
            case "com.lzx.axbapp":
                return LZX;
            case "com.czx.axbapp":
                return CHANGZX;
            default:
                return VHX;
        }
    }
}
