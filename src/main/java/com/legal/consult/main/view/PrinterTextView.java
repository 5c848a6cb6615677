/*
 * Reveals printText one character every CHAR_DELAY ms by reposting a single runnable on the view's
 * handler. printed counts how many characters are shown, and each tick widens the visible prefix
 * by one.
 */
package com.legal.consult.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Types its text out one character at a time once startPrint is called.
 */
public class PrinterTextView extends AppCompatTextView {
    public static final long CHAR_DELAY = 50;
    public String printText = "";
    public int printed;

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrintText(String text) {
        printText = text == null ? "" : text;
    }

    public void startPrint() {
        // Removing any pending tick stops an earlier run, so two runs never interleave on the same
        // counter.
        removeCallbacks(printNext);
        printed = 0;
        setText("");
        post(printNext);
    }

    public final Runnable printNext = new Runnable() {
        @Override
        public void run() {
            // Stops once every character is shown; an empty text ends on the first tick and leaves
            // the view blank.
            if (printed < printText.length()) {
                printed++;
                setText(printText.substring(0, printed));
                postDelayed(this, CHAR_DELAY);
            }
        }
    };
}
