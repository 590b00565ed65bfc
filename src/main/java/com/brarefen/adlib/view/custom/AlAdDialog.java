/*
 * Shows a dialog from al_dialog_ad whose two action views each notify a Callback, then dismiss.
 */
package com.brarefen.adlib.view.custom;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.brarefen.adlib.R;

public class AlAdDialog extends AppCompatDialog {

    /**
     * One method runs per action click, always before the dialog closes.
     */
    public interface Callback{
        void onAd();
        void onPay();
    }

    private Callback callback;

    public AlAdDialog(Context context, Callback callback) {
        super(context, R.style.AlDialogBase);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al_dialog_ad);
        // The close icon dismisses without calling either callback method.
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // The tv_cancel view reports onAd.
            callback.onAd();
            dismiss();
        });
        findViewById(R.id.tv_pay).setOnClickListener(v -> {
            callback.onPay();
            dismiss();
        });
    }
}
