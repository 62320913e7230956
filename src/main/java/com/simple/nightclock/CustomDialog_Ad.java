/*
 * Shows a dialog with no title bar, built from the custom_dialogue_ad layout. It looks up the open
 * and cancel buttons into yes and no and keeps an optional message in msg; no click handling is
 * attached here.
 */
package com.simple.nightclock;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog_Ad extends Dialog {
    Activity activity;
    Dialog dialog;
    Button yes, no,rate;
    TextView string;
    String msg;

    public CustomDialog_Ad(Activity a) {
        super(a);
        this.activity = a;
    }

    public CustomDialog_Ad(Activity a,String msg) {
        super(a);
        this.msg=msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialogue_ad);
        yes = findViewById(R.id.open);
        no = findViewById(R.id.cancel);

    }


 
}
