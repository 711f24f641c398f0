// Stand-in for com.luseen.autolinklibrary.AutoLinkOnClickListener (AutoLinkTextView, not served): told which mode and
// which matched text was tapped. The code also spells it com.luseen.autolinklibrary.c_2; those callers point here.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
