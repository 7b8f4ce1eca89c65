/*
 * Shows the user's bus line favorites for picking. The response list is filtered in place so that
 * only entries whose line_info JSON has no "type", or has type "2", remain. The remaining names go
 * to FavoriteDialogHelper together with the listener given at construction, and an empty result
 * shows a short toast.
 */
package com.evravik.autotraffic.bus.busbell;

import android.content.Context;

import com.evravik.autotraffic.common.helpers.FavoriteDialogHelper;
import com.evravik.autotraffic.common.helpers.FavoriteSelectListener;
import com.evravik.core.net.ApiCallback;
import com.evravik.core.net.ApiResponse;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BusLineFavoritesCallback extends ApiCallback
{
    private final FavoriteSelectListener listener;
    final BellBusLineActivity activity;
    
    BusLineFavoritesCallback( BellBusLineActivity activity, Context context, FavoriteSelectListener listener )
    {
        super( context );
        this.activity = activity;
        this.listener = listener;
    }
    
    @SuppressWarnings( "unchecked" )
    public void handleResponse( ApiResponse result )
    {
        List<Map<String, Object>> favorites = ( List<Map<String, Object>> ) result.getData();
        int index;
        // keep only favorites whose line_info type is missing or "2"
        for ( index = 0; index < favorites.size(); index++ )
        {
            Map<String, Object> favorite = favorites.get( index );
            Map<String, String> lineInfo = new HashMap<>();
            JsonObjectParser parser = new JsonObjectParser();
            try
            {
                JSONObject json = new JSONObject( favorite.get( "line_info" ).toString() );
                parser.fillMap( json, lineInfo );
                String type = lineInfo.get( "type" );
                if ( type != null && !"2".equals( type ) )
                {
                    // Removing at index and then stepping index back keeps the loop on the element
                    // that slid into this slot; with types [1,2], removing entry 0 moves the "2"
                    // entry to 0, and the increment brings index back to 0.
                    favorites.remove( index );
                    index--;
                }
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }
        }
        
        if ( favorites.size() != 0 )
        {
            // The names array follows the order of the filtered list, so position i holds the name
            // of favorites[i].
            String[] names = new String[favorites.size()];
            for ( int i = 0; i < favorites.size(); ++i )
                names[i] = ( String ) favorites.get( i ).get( "name" );
            
            FavoriteDialogHelper.showFavoritesDialog( activity, null, "BUSLINE", UserApp.getApp().getCityId(), listener, names );
        }
        else
        {
            UserApp.showShortToast( "收藏夹没有数据!" );
        }
    }
    
    @Override
    public void onSuccess( Object result )
    {
        handleResponse( ( ApiResponse ) result );
    }
    
    @Override
    public void onError( String code, String message )
    {
        UserApp.showToast( activity, message );
    }
}
