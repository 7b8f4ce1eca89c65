/*
 * Shows the user's ticket list; NoUseTicketController loads the data and holds an edit mode. The
 * Back key leaves edit mode before it closes the screen, and each resume calls refreshOnChange on
 * the controller.
 */
package com.evravik.autotraffic.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.R;
import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * <p>Title: com.evravik.autotraffic.account</p>
 * <p>Description: 我的卡卷</p>
 *
 */
public class MyNoUseTicketActivity extends BaseActivity {

    protected ListView ticketList;

    protected ImageButton backButton;

    /**
     * Acts as the edit toggle: leaving edit mode restores its edit_selector background.
     */
    protected ImageButton shareButton;

    protected RelativeLayout emptyLayout;

    /**
     * Holds the editing flag and the ticketList that dispatchKeyEvent redraws; it is given this
     * activity in onCreate after the views are bound.
     */
    protected NoUseTicketController ticketAdapter = new NoUseTicketController();

    private void initViews() {
        ticketList = (ListView) findViewById(R.id.account_my_card_list);
        backButton = (ImageButton)findViewById(R.id.account_common_back);
        shareButton = (ImageButton) findViewById(R.id.account_my_card_edit_button);
        emptyLayout = (RelativeLayout) findViewById(R.id.bus_main_empty);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back on key-up first leaves edit mode and redraws the list, and closes only when not
        // editing. Leaving edit mode consumes the event; otherwise it still reaches super.
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP ) {
            if(ticketAdapter.editing) {
                shareButton.setBackgroundResource(R.drawable.edit_selector);
                ticketAdapter.editing = false;
                ticketAdapter.showList(ticketAdapter.ticketList, false);
                return true;
            } else {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.account_my_ticket_list);
        initViews();
        ticketAdapter.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the first one after onCreate.
        ticketAdapter.refreshOnChange();
    }
}
