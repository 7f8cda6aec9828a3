/*
 * Shows the terms texts through the privacy screen's onCreate.
 */
package com.protol;

import com.braverex.jieya.R;

// 用户协议, 与隐私政策同样显示
public class TermsActivity extends PrivacyPolicyActivity {
    public TermsActivity() {
        titleRes = R.string.terms_title;
        textRes = R.string.terms_text;
    }
}
