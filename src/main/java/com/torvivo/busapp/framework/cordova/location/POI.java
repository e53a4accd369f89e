/*
 * Holds address fields whose JSON keys are renamed by fastjson's JSONField; for example, mCityCode
 * is serialized as "code" and mPoiName as "POI".
 */
package com.torvivo.busapp.framework.cordova.location;

import com.alibaba.fastjson.annotation.JSONField;

public class POI {
    @JSONField(name="country")
    String mCountry;//国家信息
    @JSONField(name="province")
    String mProvince;//省信息
    @JSONField(name="city")
    String mCity;//城市信息
    @JSONField(name="code")
    String mCityCode;//城市编码
    @JSONField(name="POI")
    String mPoiName;
    @JSONField(name="adCode")
    String mAdCode;//地区编码

}
