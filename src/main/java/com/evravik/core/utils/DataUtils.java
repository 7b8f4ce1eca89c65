/*
 * Static converters between loosely typed values, dates and JSON. Numbers go through NumberUtils,
 * and dates go through DateUtils or a fresh SimpleDateFormat on each call. Maps become JSON
 * through fillJsonObject, which recurses into nested maps and into lists of maps. JSON becomes
 * maps through jsonObjectToMap, which stores scalars as strings and reshapes arrays into lists of
 * maps, including a header-and-rows table form. No state is shared between calls.
 */
package com.evravik.core.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种数据类型的转化工具类，避免每次强制转换
 */
public class DataUtils
{
    /**
     * 将value转化为double
     * 
     * @param value
     * @return double
     */
    public static double toDouble(Object value)
    {
        return NumberUtils.toDouble(value);
    }
    
    /**
     * 将value转化为long
     * 
     * @param value
     * @return long
     */
    public static long toLong(Object value)
    {
        return NumberUtils.toLong(value);
    }
    
    /**
     * 首先尝试直接声明为Date型，则直接赋值
     * 否则尝试直接转化为String型，则赋值
     * 如果都不符合，则默认其为toString()
     * 
     * @param value
     * @return String
     */
    public static String toStringValue(Object value)
    {
        // Null stays null, a String is returned as is, a Date is formatted by DateUtils.format,
        // and anything else uses toString.
        return (value == null) ? null
                : (value instanceof String) ? (String) value
                        : (value instanceof Date) ? DateUtils.format((Date) value) : value.toString();
    }
    
    public static boolean isNumeric(String s)
    {
        if (s != null)
        {
            // Character.isDigit also accepts non-ASCII Unicode digits; signs and decimal points
            // make the result false, so '-1' and '1.5' are not numeric.
            for (int i = 0, n = s.length(); i < n; i++)
            {
                if (!Character.isDigit(s.charAt(i)))
                {
                    return false;
                }
            }
            // An empty string has no characters to reject and so returns true.
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * 当前日期（时间）字符串.
     * 
     * @return 当前日期（时间）字符串
     */
    public static String getCurrentTimeString()
    {
        return DateUtils.format(new Date());
    }
    
    /**
     * 日期（时间）格式化成字符串.
     * 
     * @param date 日期（时间）
     * @param format 格式
     * @return 格式化后的日期（时间）字符串
     */
    public static String formatDate(Date date, String format)
    {
        // A new SimpleDateFormat is built on each call because that class keeps mutable parsing
        // state and cannot be shared across threads.
        return new SimpleDateFormat(format).format(date);
    }
    
    /**
     * 字符串表示的日期（时间）转换为日期（时间）.
     * 
     * @param date 字符串表示的日期（时间）
     * @return 日期（时间）
     */
    public static Date parseDefaultDate(String date)
    {
        return DateUtils.parse(date);
    }
    
    /**
     * 字符串表示的指定格式的日期（时间）转换为日期（时间）.
     * 
     * @param date 字符串表示的指定格式的日期（时间）
     * @param format 格式
     * @return 日期（时间）
     */
    public static Date parseDate(String date, String format)
    {
        Date d = null;
        try
        {
            // Any failure, including a malformed pattern, unparseable text or a null argument, is
            // swallowed and null is returned.
            d = new SimpleDateFormat(format).parse(date);
        }
        catch (Exception e)
        {
        }
        return d;
    }
    
    /**
     * java.util.Map转换成json字符串.
     * 
     * @param map java.util.Map
     * @return map数据的json字符串
     */
    public static String toJsonString(Map map)
    {
        JSONObject jSONObject = new JSONObject();
        try
        {
            // Returns null instead of JSON text if JSONObject rejects any value, for example a
            // non-finite double.
            fillJsonObject(jSONObject, map);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return jSONObject.toString();
    }
    
    public static Map parseJsonToMap(String jsonString)
    {
        Map map = new HashMap();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObjectToMap(jsonObject, map);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Malformed JSON yields null, never a partial map.
            return null;
        }
        return map;
    }
    
    public static void fillJsonObject(JSONObject jsonObject, Map map) throws JSONException
    {
        // Keys are cast to String, so a map with other key types throws ClassCastException.
        for (String key : (Set<String>) map.keySet())
        {
            Object value = map.get(key);

            // Lists become JSONArrays; Map elements are converted recursively and all other
            // elements are stored unchanged.
            if (value instanceof List)
            {
                JSONArray jsonArrary = new JSONArray();
                List list = (List) value;
                for (int i = 0; i < list.size(); i++)
                {
                    Object subValue = list.get(i);
                    if (subValue instanceof Map)
                    {
                        JSONObject subMap = new JSONObject();
                        fillJsonObject(subMap, (Map) subValue);
                        jsonArrary.put(subMap);
                    }
                    else
                    {
                        jsonArrary.put(subValue);
                    }
                }
                jsonObject.put(key, jsonArrary);
            }
            else if (value instanceof Map)
            {
                JSONObject subMap = new JSONObject();
                fillJsonObject(subMap, (Map) value);
                jsonObject.put(key, subMap);
            }
            else
            {
                // Strings, numbers and booleans go in directly; a null value leaves the key out,
                // as JSONObject.put does.
                jsonObject.put(key, value);
            }
        }
    }
    
    /**
     * json对象转换为Map.
     * 
     * @param jsonObject json对象
     * @param map 转换结果
     * @throws JSONException
     */
    public static void jsonObjectToMap(JSONObject jsonObject, Map map) throws JSONException
    {
        for (Iterator<String> it = jsonObject.keys(); it.hasNext();)
        {
            String key = it.next();
            // JSON null is mapped to Java null instead of the JSONObject.NULL sentinel.
            Object value = (jsonObject.isNull(key)) ? null : jsonObject.get(key);

            if (value instanceof JSONObject)
            {
                Map subMap = new HashMap();
                jsonObjectToMap((JSONObject) value, subMap);
                map.put(key, subMap);
            }
            else if (value instanceof JSONArray)
            {
                JSONArray jsonArrary = (JSONArray) value;

                // Table form is a non-empty array under a key like DataBand_Goods_WmList. Its
                // first row holds column names and later rows hold values; for
                // [["ID","NAME"],["1","Pen"]] the result is [{ID=1, NAME=Pen}].
                if (key.startsWith("DataBand_") && key.endsWith("_WmList")
                        && jsonArrary.length() > 0)
                {
                    List fields = new ArrayList();
                    JSONArray fieldsArrary = jsonArrary.getJSONArray(0);
                    for (int i = 0; i < fieldsArrary.length(); i++)
                    {
                        fields.add(fieldsArrary.getString(i));
                    }

                    List values = new ArrayList();
                    // Rows start at index 1 because row 0 is the header; a row longer than the
                    // header throws IndexOutOfBoundsException.
                    for (int i = 1; i < jsonArrary.length(); i++)
                    {
                        Map subMap = new ArrayMap();
                        fieldsArrary = jsonArrary.getJSONArray(i);
                        for (int j = 0; j < fieldsArrary.length(); j++)
                        {
                            subMap.put((String) fields.get(j),
                                    (String) fieldsArrary.getString(j));
                        }
                        values.add(subMap);
                    }
                    map.remove(key);
                    // Cuts off the 7 characters of '_WmList', so the list is stored under
                    // DataBand_Goods after any entry under the full key is removed.
                    map.put(key.substring(0, key.length() - 7), values);
                }
                else
                {
                    // An empty table-form array also takes this branch and is stored as an empty
                    // list under its original key.
                    List subList = new ArrayList();

                    for (int i = 0; i < jsonArrary.length(); i++)
                    {
                        Map subMap = new ArrayMap();
                        Object subValue = jsonArrary.get(i);
                        if (subValue instanceof JSONObject)
                        {
                            jsonObjectToMap((JSONObject) subValue, subMap);
                        }
                        else if (subValue != null)
                        {
                            // A non-object element is wrapped as a one-entry map under VALUE and
                            // keeps its original type instead of becoming a string.
                            subMap.put("VALUE", (Object) subValue);
                        }
                        subList.add(subMap);
                    }
                    map.put(key, subList);
                }
            }
            else
            {
                // Scalars are stored as strings, so 5 becomes '5' and true becomes 'true'.
                map.put(key, value == null ? null : value.toString());
            }
        }
    }

    public static float roundFloat(float value,int fixedPoint)
    {
        // The float is widened exactly to double before rounding. With fixedPoint 1, 1.25f rounds
        // half up to 1.3, and ties go away from zero, so -1.25f gives -1.3.
        BigDecimal bdd = new BigDecimal((double)value);
        bdd = bdd.setScale(fixedPoint, BigDecimal.ROUND_HALF_UP);
        return bdd.floatValue();
    }

    /**
     * 计算两个日期（时间）相差秒数.
     * 
     * @param startDate 开始日期（时间）
     * @param endDate 结束日期（时间）
     * @return 两个日期（时间）相差秒数
     */
    public static long secondsBetween(Date startDate, Date endDate)
    {
        long endTime, startTime;

        // A null date on either side gives 0 rather than an exception.
        if (null == startDate || null == endDate)
        {
            return 0;
        }

        endTime = endDate.getTime();
        startTime = startDate.getTime();

        // Integer division truncates toward zero: 2,500 ms gives 2, and an end 2,500 ms before the
        // start gives -2.
        return (endTime - startTime) / 1000;
    }
}
