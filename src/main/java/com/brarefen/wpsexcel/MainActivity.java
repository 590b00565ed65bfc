/*
 * Launcher activity where a RadioGroup of tabs swaps fragments inside the main_content container,
 * starting on ThridFragment.
 */
package com.brarefen.wpsexcel;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.brarefen.wpsexcel.view.BaseActivity;
import com.brarefen.wpsexcel.view.fragment.main.SecondFragment;
import com.brarefen.wpsexcel.view.fragment.main.ThridFragment;

/**
 * The launcher: hosts the main fragments, the home page and the templates, one tab each.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        // Each tab change builds a new fragment and replaces the current one, so no fragment state
        // survives a tab switch. Any checked id other than tab_template shows ThridFragment.
        tabs.setOnCheckedChangeListener((group, checkedId) -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, checkedId == R.id.tab_template ? new SecondFragment() : new ThridFragment())
                .commit());
        // After a recreation the fragment manager restores the last fragment itself, so the first
        // fragment is placed only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new ThridFragment()).commit();
        }
    }
}
