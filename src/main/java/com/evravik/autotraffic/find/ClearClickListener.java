/*
 * Empties the search input, then opens the speech input dialog through the presenter. The
 * presenter attaches this listener to the voice button.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class ClearClickListener implements android.view.View.OnClickListener
{
	final SearchBaiduPresenter presenter;

    ClearClickListener(SearchBaiduPresenter p)
    {
        super();
    	presenter = p;
    }

    @Override
    public void onClick(final View v)
    {
    	presenter.activity.searchInput.setText(null);
		presenter.showSpeechDialog();
    }

}
