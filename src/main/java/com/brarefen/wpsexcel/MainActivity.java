package com.brarefen.wpsexcel;

import android.os.Bundle;

import com.brarefen.wpsexcel.view.BaseActivity;
import com.brarefen.wpsexcel.view.fragment.main.ThridFragment;

/**
 * The launcher: hosts the main fragments.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new ThridFragment()).commit();
        }
    }
}
