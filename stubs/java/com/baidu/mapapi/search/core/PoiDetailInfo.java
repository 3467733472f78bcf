// Stand-in for the Baidu map SDK's PoiDetailInfo (com.baidu.mapapi.search.core), which no registry
// serves: a place (name, province, city, area, position) that travels as a Parcelable extra. The
// setters are for whoever fills it (the location screen).
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo implements Parcelable {
    /**
     * Only name, province, city, area and location are held and parcelled here, while the Baidu
     * SDK's PoiDetailInfo also carries fields such as the address and uid, which this stub lacks.
     */
    private String name;
    private String province;
    private String city;
    private String area;
    private LatLng location;

    public PoiDetailInfo() {
    }

    protected PoiDetailInfo(Parcel in) {
        name = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        if (in.readInt() == 1) {
            location = new LatLng(in.readDouble(), in.readDouble());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeInt(location == null ? 0 : 1);
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiDetailInfo> CREATOR = new Creator<PoiDetailInfo>() {
        @Override
        public PoiDetailInfo createFromParcel(Parcel in) {
            return new PoiDetailInfo(in);
        }

        @Override
        public PoiDetailInfo[] newArray(int size) {
            return new PoiDetailInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
