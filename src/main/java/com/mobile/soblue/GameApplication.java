/*
 * Application class that starts the app's libraries and also holds static decimal-arithmetic
 * helpers and a small yes/no row splitter. attachBaseContext installs MultiDex. onCreate then
 * initializes xUtils and the AppsFlyer SDK with Configs.appsFlyerDevKey and an
 * AttributionListener, and starts tracking. The add, subtract, multiply, divide and round helpers
 * build BigDecimals from Double.toString, so the shortest decimal text is computed rather than the
 * binary value. The max, min, compare and conversion helpers use the exact binary value instead.
 */
package com.mobile.soblue;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class GameApplication extends MultiDexApplication {
    /**
     * Scale used by divide2: results keep at most 10 decimal places before becoming a double
     * again.
     */
    private static final int DEFAULT_SCALE = 10;  // 保留小数位数

    // 加法
    public static double add2(double v1, double v2) {
        // Going through Double.toString reads 0.1 as exactly 0.1. So add2(0.1, 0.2) returns 0.3,
        // where plain double addition gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    // 减法
    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // subtract2(1.0, 0.9) yields 0.1, where plain doubles give 0.09999999999999998.
        return b1.subtract(b2).doubleValue();
    }

    // 乘法
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // multiply2(1.1, 3) gives 3.3, where 1.1 * 3 is 3.3000000000000003.
        return b1.multiply(b2).doubleValue();
    }

    // 除法
    public static double divide2(double v1, double v2) {
        // divide2(1, 3) rounds to 0.3333333333, ten places.
        return divideWithScale(v1, v2, DEFAULT_SCALE);
    }
    /**
     * 提供（相对）精确的除法，当发生除不尽的情况，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param dividend
     *            被除数
     * @param divisor
     *            除数
     * @param scale
     *            表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divideWithScale(double dividend, double divisor, int scale) {
        // Negative scales are refused; a scale of zero rounds to a whole number.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // NaN or infinite inputs make the BigDecimal constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        // A zero divisor makes divide throw ArithmeticException. Digits past the scale round half
        // up, e.g. 2 / 3 at scale 2 gives 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundTo(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value));
        // Dividing by 1 at a scale only rounds: roundTo(2.345, 2) gives 2.35 because the decimal
        // text 2.345 is rounded half up.
        return b1.divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double max2(double v1, double v2) {
        // new BigDecimal(double) takes the exact binary value here. For max and min the result is
        // still one of the two inputs.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.max(b2).doubleValue();
    }

    public static double min2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.min(b2).doubleValue();
    }

    public static long toLong(double value) {
        // longValue drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2. Out-of-range
        // values keep only the low 64 bits.
        BigDecimal b = new BigDecimal(value);
        return b.longValue();
    }
    public static int toInt(double value) {
        BigDecimal b = new BigDecimal(value);
        // Truncates toward zero like toLong, e.g. toInt(3.99) is 3, and keeps only the low 32 bits
        // when out of range.
        return b.intValue();
    }

    public static float toFloat(double value) {
        BigDecimal b = new BigDecimal(value);
        return b.floatValue();
    }

    public static int compare(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Returns -1, 0 or 1 by exact binary value. This matches Double.compare for finite
        // numbers, except that 0.0 and -0.0 compare equal here.
        return b1.compareTo(b2);
    }


    /**
     * Walks every row comparing column col with value, but the result is 0.3 whether or not any
     * row matches. A row shorter than col + 1 throws.
     */
    public double matchColumn(ArrayList<ArrayList<String>> dataSet,String value,int col)
    {

        for(int i=0 ;i < dataSet.size() ; i++){
            if(value.equals(dataSet.get(i).get(col)))
            {

            }
        }

        return 0.3;
    }

    /**
     * The map from partitionByFlag always has two entries. The loop therefore handles the yes
     * group first and the no group second, and the returned category is always no.
     */
    public String classify(ArrayList<ArrayList<String>> dataSet,ArrayList<String> z_new){
        String category = "";
        Map<String,ArrayList<ArrayList<String>>> map = partitionByFlag(dataSet);

        for(int i=0;i<map.size();i++){
            ArrayList<ArrayList<String>> arrayList = null;
            if(i==0){
                category = "yes";
                arrayList = map.get("yes");
            }else{
                category = "no";
                arrayList = map.get("no");
            }
            for(int m=0;m<z_new.size();m++){
                String atom_val = z_new.get(m);
                matchColumn(arrayList,atom_val,m);
            }

        }


        return category;
    }
    /**
     * Sorts rows by their last cell: exactly "yes" goes to the yes list, and anything else,
     * including "Yes", goes to no. An empty row throws. Both keys are always present, possibly
     * with empty lists, and rows are shared, not copied.
     */
    public Map<String,ArrayList<ArrayList<String>>> partitionByFlag(List<ArrayList<String>> dataSet){

        Map<String,ArrayList<ArrayList<String>>> map = new HashMap<String, ArrayList<ArrayList<String>>>();

        ArrayList<ArrayList<String>> yesList = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> noList = new ArrayList<ArrayList<String>>();

        for(int i = 0; i < dataSet.size(); i++){
            ArrayList<String> oneRow = dataSet.get(i);
            if(oneRow.get(oneRow.size()-1).equals("yes")){
                yesList.add(oneRow);
            }else{
                noList.add(oneRow);
            }
        }

        map.put("yes",yesList);
        map.put("no",noList);

        return map;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AttributionListener conversionListener = new AttributionListener(this);
        // xUtils must be initialized before any xUtils request, such as the uploads reported by
        // FileUploadCallback.
        x.Ext.init(this);
        AppsFlyerLib.getInstance().init(Configs.appsFlyerDevKey, conversionListener, getApplicationContext());
        // Starting the SDK begins tracking and leads to the conversion callbacks handled by
        // AttributionListener.
        AppsFlyerLib.getInstance().start(this);

    }



}
