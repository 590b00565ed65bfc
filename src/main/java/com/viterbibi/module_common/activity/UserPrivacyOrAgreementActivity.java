/*
 * Builds its layout in code as one padded TextView inside a ScrollView, so the whole policy text
 * can scroll.
 */
package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbibi.module_common.R;

/**
 * Shows the privacy policy ("type" privacy) for the app and company that the extras
 * replayAppName and replayCompanyName name.
 */
public class UserPrivacyOrAgreementActivity extends AppCompatActivity {

    public enum PRIVACY {
        privacy
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // 16 dp converted to pixels: 48 px at density 3.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // privacy_policy is a format string that takes the app name and then the company name.
        // String formatting renders a missing extra as "null".
        text.setText(getString(R.string.privacy_policy, getIntent().getStringExtra("replayAppName"),
                getIntent().getStringExtra("replayCompanyName")));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
