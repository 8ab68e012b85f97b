/*
 * TextView for agreement text. setHtml chooses between HTML and plain display, and the
 * LinkMovementMethod set in the constructor makes link spans clickable.
 */
package com.braritia.sleep.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * Shows rich text (an agreement's HTML or plain text) with working links.
 */
public class RichEditor extends AppCompatTextView {
    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows the HTML (plain text shows as is, with its line breaks kept). */
    public void setHtml(String html) {
        if (html == null) {
            setText("");
        } else if (html.contains("<")) {
            setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            setText(html);
        }
    }
}
