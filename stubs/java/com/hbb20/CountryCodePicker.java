// Stand-in for com.hbb20.CountryCodePicker (ccp; only 2.5.1+ on AndroidX is served): a view that shows the selected
// country's calling code and, when tapped, lets the user pick another country from a small built-in list of
// java.util.Locale countries. It starts on the device's country when the list has it, otherwise on the United States.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class CountryCodePicker extends TextView {

    /** ISO 3166 name code and calling code of each country offered. */
    private static final String[][] COUNTRIES = {
            {"AR", "54"}, {"AU", "61"}, {"BR", "55"}, {"CA", "1"}, {"CN", "86"}, {"CO", "57"}, {"DE", "49"},
            {"ES", "34"}, {"FR", "33"}, {"GB", "44"}, {"IE", "353"}, {"IN", "91"}, {"IT", "39"}, {"JP", "81"},
            {"KR", "82"}, {"MX", "52"}, {"NG", "234"}, {"NL", "31"}, {"PH", "63"}, {"RU", "7"}, {"US", "1"},
            {"ZA", "27"}
    };

    private int selected;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        selected = indexOf(Locale.getDefault().getCountry());
        if (selected < 0) {
            selected = indexOf("US");
        }
        showSelected();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooser();
            }
        });
    }

    /** The calling code without plus, e.g. "44". */
    public String getSelectedCountryCode() {
        return COUNTRIES[selected][1];
    }

    /** The calling code with plus, e.g. "+44". */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + getSelectedCountryCode();
    }

    /** The country's English name, e.g. "United Kingdom". */
    public String getSelectedCountryName() {
        return new Locale("", getSelectedCountryNameCode()).getDisplayCountry(Locale.ENGLISH);
    }

    /** The ISO name code, e.g. "GB". */
    public String getSelectedCountryNameCode() {
        return COUNTRIES[selected][0];
    }

    private static int indexOf(String nameCode) {
        for (int i = 0; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i][0].equalsIgnoreCase(nameCode)) {
                return i;
            }
        }
        return -1;
    }

    private void showSelected() {
        setText(getSelectedCountryNameCode() + " " + getSelectedCountryCodeWithPlus());
    }

    private void showChooser() {
        String[] items = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            items[i] = new Locale("", COUNTRIES[i][0]).getDisplayCountry(Locale.ENGLISH) + " (+" + COUNTRIES[i][1] + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                        showSelected();
                    }
                })
                .show();
    }
}
