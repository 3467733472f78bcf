/*
 * Turns lists of season and weekday codes into display strings. formatSeason maps codes "1" to "4"
 * to season names joined by commas, and returns the whole-year label when type is 1 or the list
 * has four entries. formatWeek shows three or more consecutive days as a first~last range and
 * otherwise joins each day name with commas. Both methods use getWeekName or fixed labels for the
 * names, and getWeekName maps 1 to 7 onto Monday through Sunday.
 */
package com.welvotec.shop.store.presenter;

import com.welvotec.lib.basic.CollectionUtils;

import java.util.List;

public class TimeFormatPresenter {

    /**
     * 季节格式化
     * @param type 0：按季节，1：全年
     * @param list 排列后的数组
     */
    public static String formatSeason(int type, List<String> list){
        // Type 1 takes precedence over the list, so even a null or empty list yields the
        // whole-year label.
        if(type==1){
            return "全年";
        }
        if(CollectionUtils.isEmpty(list)){
            return "";
        }
        // Four entries count as all seasons without checking their values, so ["1","1","2","3"]
        // also returns the whole-year label.
        if(list.size()==4){
            return "全年";
        }
        String ret="";
        for (String season : list) {
            if(ret.length()>0){
                ret+=",";
            }
            // A code outside "1" to "4" adds no name but can still add a separator, so ["1","9"]
            // gives "春季,".
            if(season.equals("1")){//春季
                ret+="春季";
            }
            if(season.equals("2")){//夏季
                ret+="夏季";
            }
            if(season.equals("3")){//秋季
                ret+="秋季";
            }
            if(season.equals("4")){//冬季
                ret+="冬季";
            }
        }
        return ret;
    }

    /**
     * 周
     */
    public static String formatWeek(List<String> list){
        // Stays true only if each code is exactly one more than the previous one; a single-item
        // list stays true.
        boolean isContinuous=true;
        if(CollectionUtils.isEmpty(list)){
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            // Integer.parseInt throws NumberFormatException on a non-numeric entry.
            int weekday= Integer.parseInt(list.get(i))+1;
            if(i<list.size()-1){
                if(weekday!=Integer.parseInt(list.get(i+1))){
                    isContinuous=false;
                    break;
                }
            }
        }
        String ret="";
        //处理连续的
        if(isContinuous&&list.size()>=3){
            // For example, ["1","2","3","4"] gives 周一~周四. ["1","2"] is consecutive but too short
            // for a range, so it gives 周一,周二. ["1","3","4"] breaks at 1 to 3 and gives 周一,周三,周四.
            String first = getWeekName(Integer.parseInt(list.get(0)));
            String last = getWeekName(Integer.parseInt(list.get(list.size() - 1)));
            ret=first+"~"+last;
        }else{
            for (String weekday : list) {
                if(ret.length()>0){
                    ret+=",";
                }
                ret+=getWeekName(Integer.parseInt(weekday));
            }
        }
        return ret;
    }

    /**
     * Any value outside 1 to 7 returns an empty string.
     */
    public static String getWeekName(int weekday){
        switch (weekday) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
        }
        return "";
    }
}
