/*
 * Plain AlertDialog builder whose setBody sets the message and returns the builder for chaining.
 */
package com.galmeren.jypaylib.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class TipsDialog {

    // 按钮文字为空时不显示该按钮
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setBody(String body) {
            setMessage(body);
            return this;
        }
    }
}
