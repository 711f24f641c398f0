// Stand-in for com.luseen.autolinklibrary.AutoLinkMode (AutoLinkTextView, com.github.armcha, not served): the kinds
// of text AutoLinkTextView links.
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    MODE_HASHTAG,
    MODE_MENTION,
    MODE_URL,
    MODE_CUSTOM
}
