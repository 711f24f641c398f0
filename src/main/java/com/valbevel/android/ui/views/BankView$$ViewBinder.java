/*
 * Connects BankView's two TextView fields to their views by id and clears them on unbind.
 * findRequiredView throws, naming the field description, when a view is missing, and castView
 * checks that the view has the field's type.
 */
package com.valbevel.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbevel.android.R;

/** ButterKnife ViewBinder Class -- for internal use only **/
public class BankView$$ViewBinder<T extends BankView>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.bank_txt_name, "field 'txtBankName'");
        target.txtBankName = (TextView) finder.castView(view, R.id.bank_txt_name, "field 'txtBankName'");
        view = (View) finder.findRequiredView(source, R.id.bank_txt_account, "field 'txtAccount'");
        target.txtAccount = (TextView) finder.castView(view, R.id.bank_txt_account, "field 'txtAccount'");
    }

    /**
     * After the fields are nulled the views are no longer referenced, and the fields stay unusable
     * until bind runs again.
     */
    @Override public void unbind(T target) {
        target.txtBankName = null;
        target.txtAccount = null;
    }

}
