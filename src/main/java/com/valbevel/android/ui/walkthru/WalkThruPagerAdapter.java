/*
 * Supplies the walkthru pages to a ViewPager. Each of the three layout ids becomes a new
 * WalkThru1View when the pager asks for that position. That view itself serves as the page key, so
 * isViewFromObject is an identity check and destroyItem removes the same view from the container.
 */
package com.valbevel.android.ui.walkthru;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valbevel.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter for inflating three separate {@link WalkThru1View}s.
 */
public class WalkThruPagerAdapter extends PagerAdapter {

   private Context context;

   private List<Integer> layouts = Arrays.asList(
         R.layout.v_walkthrough_1,
         R.layout.v_walkthrough_2,
         R.layout.v_walkthrough_3
   );

   public WalkThruPagerAdapter (Context context) {
      this.context = context;
   }

   @Override
   public void destroyItem (ViewGroup container, int position, Object object) {
      container.removeView((View)object);
   }

   @Override
   public int getCount () {
      // Always 3, the size of the fixed layout list.
      return layouts.size();
   }

   @Override
   public boolean isViewFromObject (View view, Object object) {
      return view == object;
   }

   @Override
   public Object instantiateItem (ViewGroup container, int position) {
      int layoutId = layouts.get(position);
      WalkThru1View view = new WalkThru1View(context, layoutId);
      container.addView(view, 0);
      return view;
   }
}
