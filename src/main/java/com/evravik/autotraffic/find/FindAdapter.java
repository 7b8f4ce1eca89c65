/*
 * Fills a ListView with service entries, each entry a string map. A row whose map has a NO_DATA
 * key shows a fixed no-service message. Other rows show a name, a description and an icon, plus a
 * click listener that carries the whole map. Icons come from a URL built from the controller's
 * service address: the in-memory cache is tried first, then the disk cache, and only then an
 * asynchronous load.
 */
package com.evravik.autotraffic.find;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.main.MyApp;
import com.evravik.core.utils.FileCache;
import com.evravik.core.utils.ImageLoader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * ListView数据适配器, 将List中的数据对象映射给ListView的指定控件
 *
 */
public class FindAdapter extends BaseAdapter
{
    FindActivity activity;
    private LayoutInflater inflater;
    //用来控制ImageLoader加载图片的大小
    private final int imageWidth = 70;
    /**
     * Holds a raw list of Map<String, String> entries. getView casts each element to a map, so any
     * other element type fails there.
     */
    private List items;

    /**
     * 构造器
     *
     * @param findActivity
     * @param list
     */
    public FindAdapter(FindActivity findActivity , List list)
    {
        super();
        inflater = LayoutInflater.from(findActivity);
        this.activity = findActivity;

        this.items = list;
    }
    

    //异步加载图片并cache
    private void loadImage(ImageView imageView, String imageAddress)
    {		
    	// Lookup order is memory cache, then disk cache, then network, and a new ImageLoader is
    	// made on every call. On the network path the view keeps its current image until
    	// ImageViewCallback sets the loaded bitmap.
    	ImageViewCallback imageViewCallback = null;
    	ImageLoader imageLoader = new ImageLoader();
    	FileCache fileCache = MyApp.getInstance().utils;
        Bitmap bitmap = (Bitmap) ImageLoader.bitmapCache.get(imageAddress);
		 if (bitmap == null) {
			 //如果内存缓存中不存在，判断本地硬盘中是否存在缓存的图片
			 if (!fileCache.isCached(fileCache.getDirPath(), imageAddress)) {
				//如果不存在缓存图片，则异步加载
    			imageViewCallback = new ImageViewCallback(this, imageView);
    			imageLoader.initWithAdapter(activity, imageViewCallback, null, fileCache);
    			imageLoader.load(imageAddress);
			}else{
				//硬盘缓存中存在
				try {
					// A disk hit is decoded and put into the memory cache, so later calls for the
					// same address skip the disk. If decoding throws, the trace is printed and the
					// view is left unchanged.
					bitmap = imageLoader.decodeBitmap(fileCache.load(fileCache.getDirPath(), imageAddress));
					ImageLoader.bitmapCache.put(imageAddress, bitmap);
	    			imageView.setImageBitmap(bitmap);
			    }catch (Exception e){
					e.printStackTrace();
				}
			}
    	 }else{
    		 //内存缓存中存在,直接赋值
			 imageView.setImageBitmap(bitmap);
    	}
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
    	//动态加载不同的xml View 布局文件
        if(convertView == null)
        {

            if(((Map<String, String>) items.get(position)).get("NO_DATA") == null)
            {
                // 制定listView的每条Item的UI布局
                convertView = inflater.inflate(R.layout.activity_find_list_item, null);// 列表布局

            } else
                convertView = inflater.inflate(R.layout.activity_find_list_item_nodata, null);// 无数据布局
        }
   
        // 设置listView中每一条item的数据
        if(((Map<String, String>) items.get(position)).get("NO_DATA") != null){
            ((TextView) convertView.findViewById(R.id.find_item_nodatamsg)).setText("该城市无服务");// 无数据列表
        }else{
        	ImageView serviceImage = (ImageView) convertView.findViewById(R.id.service_image);//服务小图片
        	TextView serviceName = (TextView) convertView.findViewById(R.id.service_name);//服务名字
        	TextView serviceInfo = (TextView) convertView.findViewById(R.id.service_info);//服务简介
        	Map<String, String> map = (Map)items.get(position);
        	String name = (String)map.get("service_name");
        	String info = (String)map.get("service_inf");
        	// For example, with att_id 12 the address is serviceUrl followed by ?id=12&width=70.
        	String imageAddress = activity.controller.serviceUrl + "?id=" + map.get("att_id") + "&width=" + imageWidth;
        	loadImage(serviceImage, imageAddress);
        	serviceName.setText(name);
        	serviceInfo.setText(info);
        	// A new listener is attached on every bind, replacing the one a recycled row carried,
        	// so a click always uses this position's map.
        	convertView.setOnClickListener(new ItemClickListener(this, map));
        }
        
        return convertView;
    }

}
