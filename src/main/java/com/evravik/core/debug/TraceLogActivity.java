/*
 * Builds a debug screen in code: a vertical layout with an info line, three buttons and a text
 * block. The text block shows the server address, secret key, access point, city, user and last
 * screen. The buttons open dialogs whose choices go to listener objects that receive this
 * activity. switchServer applies a chosen address and redraws the text.
 */
package com.evravik.core.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.core.user.UserApp;

/**
 * 调试界面：显示当前的运行信息，可切换服务地址与帐户密钥
 */
public class TraceLogActivity extends Activity {
    static final String TITLE = "调试信息";

    Context context;
    TextView infoText;
    TextView logText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the dialog builders inside the anonymous listeners have an activity context,
        // since this there is the listener.
        context = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        infoText = new TextView(this);
        logText = new TextView(this);
        layout.addView(infoText);
        layout.addView(button("切换服务地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseServer();
            }
        }));
        layout.addView(button("切换帐户密钥", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSecretKey();
            }
        }));
        layout.addView(button("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApp.createDialogBuilder(context).setTitle(TITLE).setMessage("刷新调试信息？")
                        .setPositiveButton("确定", new TraceLogRefreshListener(TraceLogActivity.this))
                        .setNegativeButton("取消", null).show();
            }
        }));
        layout.addView(logText);
        setContentView(layout);
        // Called last because it writes into the two text views created above.
        refresh();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * 服务地址列表来自 serverAddrs 的各行，最后一项可自行输入
     */
    void chooseServer() {
        // One option per line of serverAddrs plus a final custom entry: two lines give three
        // options, with index 2 being custom.
        String[] servers = UserApp.serverAddrs.split("\n");
        String[] options = new String[servers.length + 1];
        System.arraycopy(servers, 0, options, 0, servers.length);
        options[servers.length] = "自定义服务地址";
        UserApp.createDialogBuilder(context).setTitle("选择服务地址")
                .setItems(options, new ServerChoiceListener(this, options)).show();
    }

    void chooseSecretKey() {
        // Looked up by name at run time instead of through an R constant.
        int rid = getResources().getIdentifier("secret_keys", "array", getPackageName());
        String[] keys = getResources().getStringArray(rid);
        UserApp.createDialogBuilder(context).setTitle("选择帐户密钥")
                .setItems(keys, new SecretKeyChoiceListener(this, keys, TITLE)).show();
    }

    void switchServer(String server) {
        // Trimmed so surrounding whitespace in typed or pasted text does not become part of the
        // address.
        UserApp.setServerAddr(server.trim());
        refresh();
        // Set after refresh, because refresh resets infoText to the bare title.
        infoText.setText(TITLE + "，服务地址切换为：" + UserApp.getServerAddr());
    }

    void refresh() {
        UserApp app = UserApp.getApp();
        infoText.setText(TITLE);
        logText.setText("服务地址：" + UserApp.getServerAddr()
                + "\n帐户密钥：" + app.secretKey
                + "\n接入点：" + UserApp.apnName
                + "\n当前城市：" + app.getCityName()
                + "\n用户：" + app.getMobile()
                + "\n最近界面：" + UserApp.lastActivityName);
    }
}
