/*
 * Collects display settings and bus data for the arrival-reminder picker through chained setters,
 * each storing one field and returning the same builder. build() creates a second builder on the
 * same context and copies every field into it through applyConfig. Later setter calls on the
 * original therefore do not change the built one, but the station list and BusInfo objects are
 * shared by reference rather than duplicated. All fields are public and are read directly by the
 * code that receives the built object, such as BusReminder.
 */
package com.torvivo.busapp.framework.cordova.thirdparty.bus;

import android.content.Context;

import com.example.czxbus.bean.BusInfo;

import java.util.List;

public class BusBuilder<T> {
    public static final int DEF_VISIBLE_ITEMS = 5;
    public static final int DEFAULT_TEXT_SIZE = 16;
    /**
     * ARGB value with full alpha, used as the wheel text color until textColor() overrides it.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    /**
     * Vehicle-state text stays null unless carState() sets it; applyConfig copies it like every
     * other field.
     */
    public String carstate;

    // Content
    public List<T> mTypeList = null;
    /**
     * Current bus position data; BusInfoMaskNet fills it from the live-bus response before passing
     * it in through businfo().
     */
    public BusInfo busInfo = null;
    // 显示的文本颜色
    public int textColor = DEFAULT_TEXT_COLOR;

    // 弹窗背景色
    public int backgroundPop = 0xA0000000;
    // 字体大小
    public int textSize = DEFAULT_TEXT_SIZE;

    // 滚轮显示的item个数
    public int visibleItems = DEF_VISIBLE_ITEMS;

    // 站点是否循环滚动
    public boolean isSiteCyclic = true;
    // 站数是否循环滚动
    public boolean isSiteNumCyclic = true;
    // 地区是否滚动
    public boolean isDistrictCyclic = true;

    // 条目间距
    public int padding = 5;

    // 字符色调
    public String cancelTextColorStr = "#A7A7A7";
    public String confirmTextColorStr = "#50B08C";
    public String carstateColor = "#99A1AE";
    public String titleBackgroundColorStr = "#E9E9E9";
    public String titleTextColorStr = "#E9E9E9";

    // 地址(省份)
    public String defaultProvinceName = "江苏";
    // 地址（城市）
    public String defaultCityName = "常州";
    // 地址（县区）
    public String defaultDistrict = "新北区";

    // 标题
    public String mTitle = "选择地区";

    // Other Attr
    public boolean isBusy = false;
    /**
     * The busy-related values below are only stored here and copied by applyConfig; nothing in
     * this class reads them.
     */
    public int busyType = 0;
    public int abnormalCar = 0;
    public int busyNum =0;
    public int notBusyNum =0;
    public String busyStr = "";
    // 只显示省份和城市
    public boolean showProvinceAndCity = false;

    /**
     * Set by the constructor and copied to the built instance, so build() always returns a builder
     * on the same context.
     */
    public Context mContext;

    public BusBuilder(Context context) {
        mContext = context;
    }

    public BusBuilder isBusy (boolean isBusy) {
        this.isBusy = isBusy;
        return this;
    }
    public BusBuilder busyType (int busyType) {
        this.busyType = busyType;
        return this;
    }

    public BusBuilder AbnormalCar (int abnormalCar) {
        this.abnormalCar = abnormalCar;
        return this;
    }
    public BusBuilder busyNum (int busyNum) {
        this.busyNum = busyNum;
        return this;
    }
    public BusBuilder notBusyNum (int notBusyNum) {
        this.notBusyNum = notBusyNum;
        return this;
    }
    public BusBuilder busyStr(String busyStr) {
        this.busyStr = busyStr;
        return this;
    }
    public BusBuilder businfo(BusInfo busInfo) {
        this.busInfo = busInfo;
        return this;
    }

    /**
     * Only the list reference is stored, so later changes to the caller's list are also visible
     * through the built object.
     */
    public BusBuilder team(List<T> mTypeList) {
        this.mTypeList = mTypeList;
        return this;
    }

    public BusBuilder backgroundPop(int backgroundPop) {
        this.backgroundPop = backgroundPop;
        return this;
    }

    public BusBuilder titleBackgroundColor(String color) {
        this.titleBackgroundColorStr = color;
        return this;
    }

    public BusBuilder titleTextColor(String color) {
        this.titleTextColorStr = color;

        return this;
    }

    public BusBuilder title(String title) {
        this.mTitle = title;

        return this;
    }

    public BusBuilder onlyShowProvinceAndCity(boolean showProvinceAndCity) {
        this.showProvinceAndCity = showProvinceAndCity;
        return this;
    }

    public BusBuilder province(String defaultProvince) {
        this.defaultProvinceName = defaultProvince;
        return this;
    }

    public BusBuilder city(String defaultCity) {
        this.defaultCityName = defaultCity;
        return this;
    }

    public BusBuilder confirTextColor(String confirmTextColorStr) {
        this.confirmTextColorStr = confirmTextColorStr;
        return this;
    }
    public BusBuilder carStateColor(String carcolor) {
        this.carstateColor = carcolor;
        return this;
    }

    public BusBuilder cancelTextColor(String cancelTextcolorStr) {
        this.cancelTextColorStr = cancelTextcolorStr;
        return this;
    }

    public BusBuilder textColor(int textColor) {
        this.textColor = textColor;

        return this;
    }

    public BusBuilder textSize(int textSize) {

        this.textSize = textSize;
        return this;
    }

    public BusBuilder visibleItemsCount(int visibleItems) {

        this.visibleItems = visibleItems;
        return this;
    }

    /**
     * Controls whether the station wheel wraps around; BusInfoMaskNet turns this off so the list
     * stops at its last station.
     */
    public BusBuilder siteCyclic(boolean isCyclic) {
        this.isSiteCyclic = isCyclic;
        return this;
    }
    public BusBuilder siteNumCyclic(boolean isCyclic) {
        this.isSiteNumCyclic = isCyclic;
        return this;
    }

    public BusBuilder carState(String carstate) {
        this.carstate = carstate;
        return this;
    }

    public BusBuilder itemPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * Returns a fresh builder instead of this one, so the result is a snapshot of the settings at
     * the time of this call.
     */
    public BusBuilder build() {
        BusBuilder busBuilder = new BusBuilder(mContext);
        this.applyConfig(busBuilder);
        return busBuilder;
    }

    /**
     * Copies each field of this builder onto config by plain assignment. A field added to the
     * class must also be added here, or build() will silently reset it to its default.
     */
    public void applyConfig(BusBuilder config) {

        config.backgroundPop = this.backgroundPop;
        config.cancelTextColorStr = this.cancelTextColorStr;
        config.confirmTextColorStr = this.confirmTextColorStr;
        config.carstateColor = this.carstateColor;
        config.defaultCityName = this.defaultCityName;
        config.defaultDistrict = this.defaultDistrict;
        config.defaultProvinceName = this.defaultProvinceName;
        config.isDistrictCyclic = this.isDistrictCyclic;
        config.mTitle = this.mTitle;
        config.mContext = this.mContext;
        config.mTypeList = this.mTypeList;
        config.padding = this.padding;
        config.showProvinceAndCity = this.showProvinceAndCity;
        config.textColor = this.textColor;
        config.textSize = this.textSize;
        config.titleBackgroundColorStr = this.titleBackgroundColorStr;
        config.titleTextColorStr = this.titleTextColorStr;
        config.visibleItems = this.visibleItems;
        config.busInfo = this.busInfo;
        config.isSiteCyclic = this.isSiteCyclic;
        config.isSiteNumCyclic = this.isSiteNumCyclic;
        config.carstate = this.carstate;
        config.isBusy = this.isBusy;
        config.abnormalCar = this.abnormalCar;
        config.busyType = this.busyType;
        config.busyNum = this.busyNum;
        config.notBusyNum = this.notBusyNum;
        config.busyStr = this.busyStr;
    }

}
