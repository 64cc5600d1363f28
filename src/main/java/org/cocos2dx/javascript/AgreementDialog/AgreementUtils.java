/*
 * Builds a styled string one piece at a time. append records where each new piece begins, so
 * setClickSpan can cover exactly the text appended last, and create returns the builder itself.
 */
package org.cocos2dx.javascript.AgreementDialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

/**
 * Builds the consent text: setClickSpan makes the text appended last clickable.
 */
public class AgreementUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the most recent append; e.g. after append("ab ") and then append("link"), it
     * is 3, and the span covers offsets 3 to 7.
     */
    private int lastStart = 0;

    public AgreementUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public AgreementUtils setClickSpan(ClickableSpan span) {
        builder.setSpan(span, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
