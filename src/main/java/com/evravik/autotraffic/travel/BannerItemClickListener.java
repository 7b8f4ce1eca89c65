/*
 * Handles a tap on a banner item by looking up the event type and event string stored at that slot
 * in the controller's parallel lists. Type "2" parses the string into a map with
 * CommonUtils.parseAndroidUrl. If that map has a CLIENT_METHOD, a method on the CLIENT_PAGE class
 * is called by reflection; otherwise the CLIENT_PAGE activity is started with the map entries as
 * extras. Type "1" opens the string as a URL. A null or empty event, a null map, or any other type
 * does nothing.
 */
package com.evravik.autotraffic.travel;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.core.utils.IntentUtils;
import com.evravik.core.utils.CommonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

class BannerItemClickListener implements AdapterView.OnItemClickListener {
    
    final AdvertController banner;
    
    BannerItemClickListener(AdvertController advertbanner)
    {
        super();
        banner = advertbanner;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long index) {
        if(banner.eventMethods.size() > 0)
        {
            if(banner.eventMethods.size() > 1)
            {
                // Folds the position into the list range, e.g. with 3 events, position 4 maps to
                // slot 1; with a single event the raw position is used.
                position = position % banner.eventMethods.size();
            }
                
            // A blank event string marks a slot with no action.
            if(banner.eventMethods.get(position) == null || banner.eventMethods.get(position).equals(""))
            {
                return;
            }
            
            if(banner.eventTypes.get(position).equals("2"))//类方法
            {
                Map<String, Object> hashAdvert = CommonUtils.parseAndroidUrl((String) banner.eventMethods.get(position));
                
                if(hashAdvert != null)
                {
                    // A non-empty CLIENT_METHOD selects the reflective call; otherwise CLIENT_PAGE
                    // is treated as an activity class to launch.
                    if(hashAdvert.get("CLIENT_METHOD") != null && hashAdvert.get("CLIENT_METHOD").toString().length() > 0)
                        invokeClientMethod(hashAdvert);
                    else
                        startClientPage(hashAdvert);
                    }
                }
            else if(banner.eventTypes.get(position).equals("1"))//url
            {
                IntentUtils.openUrl(banner.view, (String) banner.eventMethods.get(position));
            }
        }
    }
    
    /**
     * Creates the CLIENT_PAGE class through its no-argument constructor and invokes the declared
     * method named by CLIENT_METHOD. The activity is passed as the first argument, followed by the
     * remaining map values as strings, in the map's iteration order.
     */
    private void invokeClientMethod(Map<String, Object> hashAdvert)
    {
        // 只调用本应用包内的类
        if(!hashAdvert.get("CLIENT_PAGE").toString().startsWith(banner.view.getPackageName() + "."))
            return;
        // Every reflection failure below is caught and only printed, so the tap then has no
        // effect.
        try {
            Class<?> classHandler = Class.forName(hashAdvert.get("CLIENT_PAGE").toString());
            Object invokeObject;
            invokeObject = classHandler.newInstance();
            // Both routing keys are removed before the arguments are built, so only the remaining
            // entries become parameters.
            hashAdvert.remove("CLIENT_PAGE");
            if(hashAdvert.get("CLIENT_METHOD") != null)
            {
                String methodName = hashAdvert.get("CLIENT_METHOD").toString();
                hashAdvert.remove("CLIENT_METHOD");
                
                // One slot more than the remaining entries, to make room for the activity at index
                // 0; with two extra entries the array holds the view plus two strings.
                Object[] invokeParams = new Object[hashAdvert.size() + 1];
                int i = 1;
                Iterator<Map.Entry<String, Object>> iter = hashAdvert.entrySet().iterator(); 
                invokeParams[0] = banner.view;
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iter.next();
                    invokeParams[i] = entry.getValue().toString();
                    i++;
                }
                
                Method method = null;
                // getDeclaredMethods sees only methods declared on this class, not inherited ones.
                // Matching is by name alone, so with overloads the last match wins. Its parameter
                // list must fit the built array, otherwise invoke throws IllegalArgumentException,
                // which is caught.
                Method[] methods = classHandler.getDeclaredMethods();
                for(int j = 0; j < methods.length; j++)
                {
                    if(methods[j].getName().toString().equals(methodName))
                    {
                        method = methods[j];
                    }
                }
                
                // If no method has that name, nothing is called.
                if(method != null)
                    method.invoke(invokeObject, invokeParams); 
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Starts the activity named by CLIENT_PAGE in this app's package context. Every map entry is
     * copied as a string extra, including CLIENT_PAGE itself and an empty CLIENT_METHOD if one is
     * present.
     */
    private void startClientPage(Map<String, Object> hashAdvert)
    {
        Iterator<Map.Entry<String, Object>> iter = hashAdvert.entrySet().iterator();  
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(banner.view, hashAdvert.get("CLIENT_PAGE").toString()));
        while (iter.hasNext()) {  
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iter.next();  
            
            intent.putExtra(entry.getKey().toString(), entry.getValue().toString());
        }  
        // Added after the map entries, so it overrides any fromAdvert entry that came from the
        // map.
        intent.putExtra("fromAdvert", "true");
        
        banner.view.startActivity(intent);
    }
}
