/*
 * Sets up an immersive screen whose content is a single DoubleColFragment placed in the fragment
 * container.
 */
package com.elviren.home.doublecol;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elviren.home.R;
import com.elviren.utils.ViewUtils;

public class DoubleColActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the immersive setup is in place
        // before any content view exists.
        ViewUtils.enterImmersive(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_col);
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true)
                .add(R.id.fragment_container, new DoubleColFragment())
                .commit();
    }
}
