/*
 * Recolours a snackbar's background and message text from the app's colour resources and returns
 * the same snackbar, so the call can wrap a make call before show.
 */
package com.exam.pratiyogita_hi.utils.uiutils;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.exam.pratiyogita_hi.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Gives snackbars the app's alert colours.
 */
public class ColoredSnackbar {

    public static Snackbar alert(Snackbar snackbar) {
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.snackbarBackground));
        TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
        // The message view is found by the Material library's id; if it is absent, only the
        // background changes.
        if (text != null) {
            text.setTextColor(ContextCompat.getColor(view.getContext(), R.color.snackbarText));
        }
        return snackbar;
    }
}
