/*
 * Shows a tip screen that closes when either the close icon or the tip view is tapped. Its title
 * is taken from an intent extra when one is present. onCreate adds nothing beyond the base class.
 */
package com.mitenex.kascallerbookid.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.util.FontLoader;

public class TipActivity extends BaseActivity {

    private ImageView closeIcon;
    private TextView titleView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_tip);

        closeIcon = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        View tipView = findViewById(R.id.tip_view);

        Typeface fonts = FontLoader.loadTypeface();
        titleView.setTypeface(fonts);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipActivity.this.finish();
            }
        });

        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipActivity.this.finish();
            }
        });

        // When the extra is absent, getStringExtra returns null and the title from the layout
        // stays in place.
        String title = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
