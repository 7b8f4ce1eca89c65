/*
 * Shows the line box's clear button only while the box holds text, and hides it once the text is
 * emptied.
 */
package com.evravik.autotraffic.bus.busbell;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 线路输入框有内容时显示清除按钮，清空后隐藏
 */
class BellBusLineTextWatcher implements TextWatcher
{
    final BellBusLineActivity activity;
    
    BellBusLineTextWatcher( BellBusLineActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
    }
    
    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
    }
    
    @Override
    public void afterTextChanged( Editable s )
    {
        // s is the whole text after the edit, so deleting the last character gives length 0 and
        // hides the button.
        activity.clearButton.setVisibility( s.length() > 0 ? View.VISIBLE : View.GONE );
    }
}
