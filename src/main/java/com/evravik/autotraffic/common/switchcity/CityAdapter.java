/*
 * Backs the city ListView with a list of city maps, optionally preceded by one extra row at
 * position 0 that shows either the located city or the current city. The constructor scans the
 * list once and records where each index letter first appears, storing the result in the activity
 * controller's letterIndex and letters, which the side letter bar and the search box use to jump.
 * getView reuses row views through a holder, shows a letter header only on the first row of each
 * letter group, and attaches a click listener to every row. The list is expected to be sorted by
 * "Letter" already, as CityListController.showCities does before it builds this adapter.
 */
package com.evravik.autotraffic.common.switchcity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.core.user.UserApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市信息Adapter
 */
public class CityAdapter extends BaseAdapter {

    /** 城市列表数据 */
    private List cities;
    
    /**
     * The context passed to the constructor must be a SwitchCityActivity; its cityLogic holds the
     * shared index and flags read and written here.
     */
    SwitchCityActivity activity;

    private LayoutInflater inflater;

    public CityAdapter(Context context, List cities) {
        inflater = LayoutInflater.from(context);
        this.cities = cities;
        activity = (SwitchCityActivity) context;
        /**
         * 计算列表中城市按字母出现的首位；
         */
        activity.cityLogic.letterIndex = new HashMap();
        // Sized to the list so it can be indexed by position; entries stay null except at the
        // first row of each letter group.
        activity.cityLogic.letters = new String[cities.size()];
        // Example: index letters A, A, B give letterIndex {A=0, B=2} and letters [A, null, B],
        // both indexed by position in the cities list.
        for (int i = 0; i < cities.size(); i++) {
        	//获取元素中的"Letter"key的值
            String Letter = (String) ((Map) cities.get(i)).get("Letter");
            //当前元素的索引字母
            String currentLetter = activity.cityLogic.toIndexLetter(Letter);
            String previousLetter;
            if(i-1>=0){
            	//获取前一个元素的索引字母
            previousLetter = activity.cityLogic.toIndexLetter((String) ((Map) cities.get(i - 1)).get("Letter"));
            }else{
            // A single space never equals an index letter, because toIndexLetter returns either a
            // letter or "#", so row 0 always starts a group.
            previousLetter = " ";
            }
            //如果上一次的Letter并不是这个，
            if (!previousLetter.equals(currentLetter)) {
                String indexLetter = activity.cityLogic.toIndexLetter(Letter);
                //往letterIndex里面添加"不同"字母以及对应位置
                activity.cityLogic.letterIndex.put(indexLetter, i);
                activity.cityLogic.letters[i] = indexLetter;
            }
        }

    }

    /**
     * 获取城市列表长度
     */
    public int getCount() {
    	// The extra city row adds one to the count when showExtraCity is set, so 30 cities give 31
    	// rows.
    	int count = cities.size();
    	if(activity.cityLogic.showExtraCity){
    		count += 1;
    	}
        return count ;
    }

    /**
     * 获取 项 的Object
     */
    public Object getItem(int position) {
        return cities.get(position);
    }

    /**
     * 获取 项 的Id
     */
    public long getItemId(int position) {
    	int id = position;
    	if(activity.cityLogic.showExtraCity){
    		id += 1;
    	}
        return id;
    }

    /**
     * 列表展示<br>
     * 用convertView 提高性能
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取 项 view
        CityItemHolder holder = null; // 列表项的视图

        // Rows are inflated only when there is no view to recycle; otherwise the holder stored in
        // the tag is reused, so each branch below sets the text and visibility again to overwrite
        // a previous row's state.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.city_list_cell, null);
            holder = new CityItemHolder(this);
            holder.codeView = (TextView) convertView.findViewById(R.id.item_code);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_list_item);

            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }
        
        //activity.cityLogic.showExtraCity 是否需要显示城市一栏
        if (position == 0 && activity.cityLogic.showExtraCity) {
	        holder.codeView.setVisibility(View.VISIBLE);
	        // While locating, the row shows the located city with its "市" suffix removed, or a
	        // placeholder until a location arrives; otherwise it shows the user's saved city name.
	        if( activity.cityLogic.locating){
	        	
	        	holder.codeView.setText("定位城市");
	        	// Both an empty and a null location city show the placeholder; "".equals accepts
	        	// null, so this test does not throw before the null check runs.
	        	if( "".equals(UserApp.getApp().getLocationCity())  || UserApp.getApp().getLocationCity() == null){
	        		holder.nameView.setText("正在定位城市...");
	        	}else{
	        		holder.nameView.setText(UserApp.getApp().getLocationCity().replace("市", ""));
	        	}
	        	
	        	holder.container.setOnClickListener(new LocateClickListener(this, holder));
	        }else{
	        	holder.codeView.setText("当前城市");
	        	holder.nameView.setText(UserApp.getApp().getCityName());
	        	holder.container.setOnClickListener(new CurrentCityClickListener(this, holder));
	        }
	        
	        // 绑定当前已选择(用户选择或GPS定位)的城市现实View,用于刷新显示
	        activity.cityLogic.currentCityText = holder.nameView;
        
	    } else {
            //取出当前位置的元素
	    	if(activity.cityLogic.showExtraCity){
	    		// Shifts past the extra row so that position indexes the cities list; for example,
	    		// list row 1 maps to city 0.
	    		position -= 1;
	    	}
            Map item = (Map) cities.get(position);
    
            /**设置城市列表项的TextView,item_name*/
            if (activity.cityLogic.mainCity != null && !activity.cityLogic.mainCity.equals("")) {
            	holder.nameView.setText((CharSequence) item.get("another_name"));
			} else{
				holder.nameView.setText((CharSequence) item.get("areaname"));
			}
    
            // 前项的字母排序值
            String previousLetter;
            // item的字母排序值
            String currentLetter = activity.cityLogic.toIndexLetter((String) item.get("Letter"));
            
            // Uses the same group rule as the constructor: the header letter is shown only when it
            // differs from the previous city's letter.
            if (position - 1 >= 0) {
            	previousLetter = activity.cityLogic.toIndexLetter((String) ((Map) cities.get(position - 1)).get("Letter"));
            } else {
            	previousLetter = " ";
            }
    
            // item与前项的字母排序值不同时显示排序字母
            if (!previousLetter.equals(currentLetter)) {
                    holder.codeView.setVisibility(View.VISIBLE);
                    holder.codeView.setText(currentLetter);
            } else {
                    holder.codeView.setVisibility(View.GONE);
            }
            
            // A new listener is created on every bind so that a recycled row selects the map it
            // now shows.
            holder.container.setOnClickListener(new CitySelectListener(this, item));
	    }
        
        return convertView;
    }
    
}
