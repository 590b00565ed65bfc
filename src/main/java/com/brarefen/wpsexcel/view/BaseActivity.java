/*
 * Base for the app's activities, so every screen meets BaseView by showing messages as a short
 * toast.
 */
package com.brarefen.wpsexcel.view;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity implements BaseView {

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
