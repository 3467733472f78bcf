// Stand-in for PickerView's ProvinceBean (com.bigkoo.pickerview.bean, an addition of the fork the
// app used): one province of assets/province.json as Gson reads it: its name and its cities, each
// with its name and districts (area; AreaPresenter shows all three, CityActivity the city names).
package com.bigkoo.pickerview.bean;

import java.util.List;

public class ProvinceBean {
    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
