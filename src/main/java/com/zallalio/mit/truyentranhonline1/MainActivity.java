/*
 * Launcher screen that immediately opens timkiem with an empty "check1" extra and then finishes,
 * so it is never left on the back stack.
 */
package com.zallalio.mit.truyentranhonline1;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, timkiem.class);
        intent.putExtra("check1", "");
        startActivity(intent);
        finish();
    }
}
