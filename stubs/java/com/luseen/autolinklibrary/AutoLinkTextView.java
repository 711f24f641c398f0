// Stand-in for com.luseen.autolinklibrary.AutoLinkTextView (AutoLinkTextView, com.github.armcha, not served): a
// TextView that finds #hashtags, @mentions, URLs and a custom pattern in its text, colours them and reports taps with
// their mode and matched text.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {

    private static final Pattern HASHTAG_PATTERN = Pattern.compile("(?<![\\w@#])#[\\p{L}0-9_]+");
    private static final Pattern MENTION_PATTERN = Pattern.compile("(?<![\\w@#])@[\\p{L}0-9_]+(?:\\.[\\p{L}0-9_]+)*");

    private final List<AutoLinkMode> modes = new ArrayList<>();
    private Pattern customPattern;
    private int mentionModeColor = Color.BLUE;
    private int hashtagModeColor = Color.BLUE;
    private AutoLinkOnClickListener autoLinkOnClickListener;
    private String autoLinkText;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Links only the given modes from now on. The custom pattern is linked whenever one is set.
     */
    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        modes.clear();
        for (AutoLinkMode mode : autoLinkModes) {
            modes.add(mode);
        }
        relink();
    }

    public void setCustomRegex(String regex) {
        customPattern = regex == null ? null : Pattern.compile(regex);
        relink();
    }

    public void setMentionModeColor(int color) {
        mentionModeColor = color;
        relink();
    }

    public void setHashtagModeColor(int color) {
        hashtagModeColor = color;
        relink();
    }

    /**
     * The listener is looked up when a link is tapped, so it may be set before or after the text.
     */
    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        autoLinkOnClickListener = listener;
    }

    /**
     * Shows the text with every match of the active modes coloured and tappable. A match that overlaps an earlier one
     * (mentions first, then hashtags, URLs, the custom pattern) is left plain. Null text throws NullPointerException.
     */
    public void setAutoLinkText(String text) {
        SpannableString spannable = new SpannableString(text);
        autoLinkText = text;
        List<int[]> taken = new ArrayList<>();
        if (modes.contains(AutoLinkMode.MODE_MENTION)) {
            addLinks(spannable, taken, MENTION_PATTERN, AutoLinkMode.MODE_MENTION, mentionModeColor);
        }
        if (modes.contains(AutoLinkMode.MODE_HASHTAG)) {
            addLinks(spannable, taken, HASHTAG_PATTERN, AutoLinkMode.MODE_HASHTAG, hashtagModeColor);
        }
        if (modes.contains(AutoLinkMode.MODE_URL)) {
            addLinks(spannable, taken, Patterns.WEB_URL, AutoLinkMode.MODE_URL, defaultLinkColor());
        }
        if (customPattern != null) {
            addLinks(spannable, taken, customPattern, AutoLinkMode.MODE_CUSTOM, defaultLinkColor());
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void relink() {
        if (autoLinkText != null) {
            setAutoLinkText(autoLinkText);
        }
    }

    private int defaultLinkColor() {
        return getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : Color.BLUE;
    }

    private void addLinks(SpannableString spannable, List<int[]> taken, Pattern pattern, final AutoLinkMode mode,
                          final int color) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            if (start == end || overlaps(taken, start, end)) {
                continue;
            }
            taken.add(new int[]{start, end});
            final String matchedText = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (autoLinkOnClickListener != null) {
                        autoLinkOnClickListener.onAutoLinkTextClick(mode, matchedText);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean overlaps(List<int[]> taken, int start, int end) {
        for (int[] range : taken) {
            if (start < range[1] && range[0] < end) {
                return true;
            }
        }
        return false;
    }
}
