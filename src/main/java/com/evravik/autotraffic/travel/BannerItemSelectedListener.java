/*
 * Keeps the row of dot indicators in step with the gallery. On each selection it folds the
 * position into the image range, marks that dot focused and sets the others back to the normal
 * drawable.
 */
package com.evravik.autotraffic.travel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import com.evravik.autotraffic.R;

class BannerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final AdvertController banner;

    BannerItemSelectedListener(AdvertController advertbanner)
    {
        banner = advertbanner;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        // 改变点的选择
        if(banner.imageUrls.size() > 1)
        {
            // With more than one image every dot is reset first, and the position wraps, e.g. with
            // 5 images position 7 becomes 2.
            position = position % banner.imageUrls.size();
        
	        for (ImageView iv : (List<ImageView>) banner.dotViews) {
	            iv.setImageDrawable(banner.view.getResources().getDrawable(R.drawable.ic_dot_normal));
	        }
        }
        
        ((ImageView) banner.dotViews.get(position)).setImageDrawable(banner.view.getResources().getDrawable(R.drawable.ic_dot_focused));  
        if (position > 0) {
            ((ImageView) banner.dotViews.get(position - 1)).setImageDrawable(banner.view.getResources().getDrawable(R.drawable.ic_dot_normal)); 
        }
        // The neighbour resets treat slideCount as the number of dots, which BannerLoadCallback
        // sets from the filtered image count.
        if (position < banner.slideCount - 1) {
            ((ImageView) banner.dotViews.get(position + 1)).setImageDrawable(banner.view.getResources().getDrawable(R.drawable.ic_dot_normal));
        }
        // At position 0 the last dot is also reset, since wrapping forward from the last item
        // lands on the first.
        if ((position == 0) && ((banner.slideCount - 1) != position))
        {
            ((ImageView) banner.dotViews.get(banner.slideCount - 1)).setImageDrawable(banner.view.getResources().getDrawable(R.drawable.ic_dot_normal)); 
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
