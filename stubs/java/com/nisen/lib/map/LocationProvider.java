// Stand-in for com.nisen.lib.map.LocationProvider (a location library the app used; none is
// served): holds the place of the last fix LocationPresenter reported. Location is a device and is
// not rebuilt: the place comes from the settings shop.location.province / .city / .district
// (system properties; default 北京市 / 北京市 / 朝阳区). Null before the first fix. No map search
// exists either: getPois() lists the places around the fix that a map would show, from the setting
// shop.location.pois ("name@latitude,longitude;...").
package com.nisen.lib.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationProvider {
    private static final LocationProvider INSTANCE = new LocationProvider();

    private String mProvince;
    private String mCity;
    private String mDistrict;

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    void fix() {
        mProvince = System.getProperty("shop.location.province", "北京市");
        mCity = System.getProperty("shop.location.city", "北京市");
        mDistrict = System.getProperty("shop.location.district", "朝阳区");
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public List<PoiDetailInfo> getPois() {
        List<PoiDetailInfo> pois = new ArrayList<>();
        String setting = System.getProperty("shop.location.pois",
                "朝阳大悦城@39.9243,116.5183;三里屯太古里@39.9365,116.4551;国贸商城@39.9097,116.4612");
        for (String place : setting.split(";")) {
            String[] nameAt = place.split("@");
            String[] latLng = nameAt[1].split(",");
            PoiDetailInfo poi = new PoiDetailInfo();
            poi.setName(nameAt[0]);
            poi.setProvince(mProvince);
            poi.setCity(mCity);
            poi.setArea(mDistrict);
            poi.setLocation(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
            pois.add(poi);
        }
        return pois;
    }
}
