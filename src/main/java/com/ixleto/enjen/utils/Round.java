package com.ixleto.enjen.utils;

import java.math.BigDecimal;

public class Round {

    /**
     * round the value up to the given number of decimal places
     * @param value
     * @param places 保留小数点位数
     * @return
     */
    public static double roundUp(double value, int places) {
        // Rounds up at the given decimal place, e.g. 2.301 with 2 places gives 230.1, then 231,
        // then 2.31.
        double multPlaces = BigDecimal.valueOf(value).movePointRight(places).doubleValue();
        double parsed = Math.floor(multPlaces);

        if (multPlaces == parsed) {
            return multPlaces/Math.pow(10,places);
        } else {
            return (parsed + 1)/Math.pow(10,places);
        }
    }

    /**
     *
     * @param value
     * @param Length 长度从左边开始算
     * @return
     */
    public static double roundByLength(double value, int Length) {
        // Length counts characters including the decimal point. For example, 12.345 with Length 4
        // gives 12.3, and 123.7 with Length 3 drops the fraction to 123. Whole values come back
        // unchanged.
        int parsed = (int)value;
        if (value == parsed) {
            return value;
        }
        double temp;
        if(String.valueOf(parsed).length()>=Length){
            temp = parsed;
        }else {
            int i = Length - String.valueOf(parsed).length()-1;
            temp = ((double)Math.round(value * Math.pow(10, i)) / Math.pow(10, i));

        }
        return temp;
    }

    /**
     *
     * @param value
     * @return
     */
    public static int roundUp(double value) {
        // Any fraction moves up to the next integer, e.g. 2.1 gives 3, while 2.0 stays 2.
        int parsed = (int)Math.floor(value);

        if (value == parsed) {
            return parsed;
        } else {
            return  parsed + 1;
        }
    }
}
