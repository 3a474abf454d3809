/*
 * An activity that does nothing but show the activity_setti layout, with no logic of its own.
 */
package com.dradavex.myapplicationdr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Setti extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setti);
    }
}
