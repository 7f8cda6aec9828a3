/*
 * Shows a title and one scrolling block of text, built in code from two string resources. A
 * subclass picks other resources by setting the two protected fields in its constructor, which
 * runs before onCreate.
 */
package com.protol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braverex.jieya.R;

// 隐私政策: 标题和可滚动的正文
public class PrivacyPolicyActivity extends Activity {
    protected int titleRes = R.string.privacy_title;
    protected int textRes = R.string.privacy_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleRes);
        TextView text = new TextView(this);
        text.setText(textRes);
        text.setTextSize(16);
        text.setPadding(40, 40, 40, 40);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
