// Stand-in for com.luseen.autolinklibrary.AutoLinkOnClickListener (AutoLinkTextView, not served): told which mode and
// which matched text was tapped.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
