/*
 * Fills a table from a UTF-8 text file, with one row per line and one cell per comma-separated
 * field, shown below the template's name and type.
 */
package com.brarefen.wpsexcel.view.yulan;

import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.view.BaseActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Previews a template: its name and category ("fileName", "type") and the rows and cells of the
 * sheet at "path" (comma-separated).
 */
public class YulanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yulan);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("fileName"));
        ((TextView) findViewById(R.id.tv_type)).setText(getIntent().getStringExtra("type"));
        TableLayout table = findViewById(R.id.table);
        // 8 dp converted to pixels and truncated: at density 2.0 each side gets 16 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        try {
            // All lines are read before any row is built, so a read failure leaves the table empty
            // and only the message shows.
            for (String line : Files.readAllLines(Paths.get(getIntent().getStringExtra("path")), StandardCharsets.UTF_8)) {
                TableRow row = new TableRow(this);
                // The -1 limit keeps trailing empty fields, so "a,b," gives three cells and the
                // columns stay aligned.
                for (String cell : line.split(",", -1)) {
                    TextView text = new TextView(this);
                    text.setPadding(padding, padding, padding, padding);
                    text.setText(cell);
                    row.addView(text);
                }
                table.addView(row);
            }
        } catch (IOException e) {
            showMessage("模板读取失败");
        }
    }
}
