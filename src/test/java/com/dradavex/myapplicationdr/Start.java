/*
 * Launches MainActivity with the launcher's MAIN/LAUNCHER intent and prints its toolbar title, the
 * row count, each record row's text and the message of any dialog still showing. Nothing is
 * asserted, so it fails only if a view it looks up is missing.
 */
package com.dradavex.myapplicationdr;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): Robolectric, standing in for the Android host, launches MainActivity as the
 * launcher would and prints what the first screen shows. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar_main)).getTitle());
        ListView list = main.findViewById(R.id.Listview_records);
        System.out.println("Records: " + list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built from the adapter with no convertView, so rows the list has not
            // laid out are printed too.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textView_main);
            System.out.println("  " + row.getText());
        }
        // The message view is the platform's android.R.id.message in the latest dialog, printed
        // only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }
}
