/*
 * Reads the text of an EditText or the selected item of a Spinner and parses it as an int or
 * double, returning the caller's default when parsing fails. All overloads funnel into the two
 * String versions.
 */
package com.ixleto.enjen.utils;

import android.widget.EditText;
import android.widget.Spinner;

public class InputElementToNumberUtils {
    public static int ToInt(EditText editText,int defValue){
        //get input number in form
        String content = editText.getText().toString().trim();
        return ToInt(content,defValue);
    }

    public static double ToDouble(EditText editText,double defValue){
        //get input number in form
        String content = editText.getText().toString().trim();
        return ToDouble(content,defValue);
    }

    public static int ToInt(Spinner spinner, int defValue){
        String content = spinner.getSelectedItem().toString().trim();
        return ToInt(content,defValue);
    }

    public static double ToDouble(Spinner spinner, double defValue){
        String content = spinner.getSelectedItem().toString().trim();
        return ToDouble(content,defValue);
    }

    public static int ToInt(String content,int defValue){

        try {

            // For example " 12 " gives 12, while "", "12.5" or "3000000000" (beyond int range)
            // throw NumberFormatException, which is caught so defValue comes back.
            defValue = Integer.parseInt(content.trim());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static double ToDouble(String content,double defValue){

        try {

            // Double.parseDouble also accepts forms such as "1e3" (1000.0) or "NaN".
            defValue = Double.parseDouble(content.trim());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
