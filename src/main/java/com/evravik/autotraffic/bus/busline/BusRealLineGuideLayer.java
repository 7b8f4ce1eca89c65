/*
 * Guide overlay activity that shows its layout and wires a close button to GuideCloseListener,
 * which receives this activity.
 */
package com.evravik.autotraffic.bus.busline;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import com.evravik.autotraffic.R;

/**
 * 公交实时线路引导页
 */
public class BusRealLineGuideLayer extends Activity {

    // 关闭按钮
    ImageButton closeButton;

    private void initViews() {
        closeButton = (ImageButton) findViewById(R.id.close_guide);

        // The listener is given this activity so it can act on the guide screen when tapped.
        closeButton.setOnClickListener(new GuideCloseListener(BusRealLineGuideLayer.this));
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.bus_real_line_guide);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
