/*
 * Closes the search page when its back button is tapped, by finishing the activity held by the
 * presenter.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class BackClickListener  implements android.view.View.OnClickListener
{

	final SearchBaiduPresenter presenter;

    BackClickListener(SearchBaiduPresenter p)
    {
        super();
    	presenter = p;
    }

    @Override
    public void onClick(final View v)
    {
    	presenter.activity.finish();
    }
}
