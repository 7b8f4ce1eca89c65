/*
 * Converts a JSONObject into nested Java maps and lists, writing into the map the caller passes
 * in. Objects become HashMaps and ordinary arrays become lists of ArrayMaps. A DataBand_..._WmList
 * array is read as a header row followed by data rows. Scalars are stored as strings, in the same
 * way as DataUtils.jsonObjectToMap.
 */
package com.evravik.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json交换转换工具类，负责将JsonObject转换成Map
 */
public class JsonObjectParser
{
	public void fillMap(JSONObject jsonObject, Map map) throws JSONException
	{
		for (Iterator it = jsonObject.keys(); it.hasNext();)
		{
			// JSONObject keys are already strings, so toStringValue returns each one unchanged.
			String key = DataUtils.toStringValue(it.next());
			Object value = (jsonObject.isNull(key)) ? null : jsonObject
					.get(key);

			if (value instanceof JSONObject)
			{
				Map subMap = new HashMap();
				fillMap((JSONObject) value, subMap);
				map.put(key, subMap);
			}
			else if (value instanceof JSONArray)
			{
				JSONArray jsonArrary = (JSONArray) value;
				// For example [["ID","NAME"],["1","Pen"]] under DataBand_Goods_WmList becomes
				// [{ID=1, NAME=Pen}] under DataBand_Goods, the key minus its 7-character suffix.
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
					for (int i = 1; i < jsonArrary.length(); i++)
					{
						Map subMap = new ArrayMap();
						fieldsArrary = jsonArrary.getJSONArray(i);
						for (int j = 0; j < fieldsArrary.length(); j++)
						{
							// Each data row is paired with the header names by position, so a row
							// longer than the header throws IndexOutOfBoundsException.
							subMap.put((String) fields.get(j),
									(String) fieldsArrary.getString(j));
						}
						values.add(subMap);
					}
					map.remove(key);
					map.put(key.substring(0, key.length() - 7), values);
				}
				else
				{
					List subList = new ArrayList();

					for (int i = 0; i < jsonArrary.length(); i++)
					{
						Map subMap = new ArrayMap();
						Object subValue = jsonArrary.get(i);
						if (subValue instanceof JSONObject)
						{
							fillMap((JSONObject) subValue, subMap);
						}
						else if (subValue != null)
						{
							// Non-object elements keep their original type under VALUE rather than
							// being turned into strings.
							subMap.put("VALUE", (Object) subValue);
						}
						subList.add(subMap);
					}
					map.put(key, subList);
				}
			}
			else
			{
				// Goes through toStringValue, so null stays null and numbers and booleans become
				// their text, for example 5 becomes '5'.
				map.put(key, DataUtils.toStringValue(value));
			}
		}
	}
}
