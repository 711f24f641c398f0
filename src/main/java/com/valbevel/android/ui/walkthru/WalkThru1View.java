package com.valbevel.android.ui.walkthru;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * A simple RelativeLayout extension which inflates the given layout into itself.
 */
public class WalkThru1View extends RelativeLayout {

   /**
    * Inflating with attachToRoot true makes this view the parent, and it must run before binding
    * so the bound ids exist.
    */
   private Context context;
   private int layoutId;

   public WalkThru1View (Context context, int layoutId) {
      super(context);
      this.layoutId = layoutId;
      LayoutInflater.from(context).inflate(layoutId, this, true);
      ButterKnife.bind(this);
   }
}
