package com.exam.pratiyogita_hi.utils.fontutils;

import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.widget.TextView;

/**
 * Breaks text into lines by hand, for screens whose text views would not wrap Devanagari right.
 */
public class WrapTextManager {

    public boolean JellyBean41() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Lays the words into lines that fit size.x as the view's paint measures them and returns HTML
     * with a br tag between lines; a line break already in the text stays a break.
     */
    public String getWrapText(TextView view, String text, Point size) {
        if (text == null) {
            return "";
        }
        Paint paint = view.getPaint();
        float width = size.x - view.getPaddingLeft() - view.getPaddingRight();
        StringBuilder html = new StringBuilder();
        String[] paragraphs = text.split("\n", -1);
        for (int p = 0; p < paragraphs.length; p++) {
            if (p > 0) {
                html.append("<br/>");
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraphs[p].split(" ")) {
                if (word.isEmpty()) {
                    continue;
                }
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && paint.measureText(candidate) > width) {
                    html.append(line).append("<br/>");
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            html.append(line);
        }
        return html.toString();
    }
}
