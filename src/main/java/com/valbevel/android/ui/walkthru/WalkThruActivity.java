/*
 * Runs the first-visit walkthru. onCreate locks the screen to portrait, binds views and fills a
 * ViewPager from WalkThruPagerAdapter, and a page listener keeps the counter text, footer and skip
 * image in step with scrolling. The footer starts pushed down by animDownPx and rises into place
 * when the pager settles on the last page, while the skip image fades out. Dragging back from the
 * last page reverses both in proportion to the drag.
 */
package com.valbevel.android.ui.walkthru;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;
import com.valbevel.android.repository.VisitRepository;
import com.valbevel.android.ui.utils.PixelUtil;

/**
 * A ViewPager managed walkthru for helping users navigate the screen on their initial visit.
 */
public class WalkThruActivity extends ActionBarActivity {

   @Bind(R.id.walkthru_counter)
   TextView txtCounter;

   @Bind(R.id.walkthru_pager)
   ViewPager pager;

   @Bind(R.id.walkthru_footer)
   TextView footer;

   @Bind(R.id.walkthru_close)
   ImageView imgSkip;

   @BindString(R.string.walkthru_counter)
   String counter;

   private int animDownPx;

   private int lastViewedPostion = 0;

   private final Interpolator INTERPOLATOR = new DecelerateInterpolator(2f);

   private void animateInFooter () {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator animFooter = ObjectAnimator.ofFloat(footer, View.TRANSLATION_Y, 0f);
      animatorSet.setInterpolator(INTERPOLATOR);
      animatorSet.play(animFooter);
      animatorSet.start();
   }

   private void fadeOutSkipButton() {
      imgSkip.animate().setInterpolator(INTERPOLATOR).alpha(0f).start();
   }

   @OnClick({R.id.walkthru_close, R.id.walkthru_footer})
   public void finishWalkThru () {
      VisitRepository.setCompletedWalkthrough(true);
      finish();
   }

   @OnClick(R.id.walkthru_pager)
   public void nextPage () {
      int idx = pager.getCurrentItem();
      // On the last page the index is one past the end, and ViewPager clamps it, so the tap leaves
      // the page unchanged.
      pager.setCurrentItem(idx + 1);
   }

   @Override
   protected void onCreate (Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      setContentView(R.layout.a_walk_thru);
      ButterKnife.bind(this);

      animDownPx = PixelUtil.dpToPx(this, 200);
      footer.setTranslationY(animDownPx);

      final WalkThruPagerAdapter adapter = new WalkThruPagerAdapter(this);

      pager.setAdapter(adapter);
      pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
            // This matches only a drag back from the last page: with three pages, position is 1
            // and lastViewedPostion is 2. The offset falls from 1 toward 0, so at 0.25 the footer
            // sits at 0.75 of animDownPx and the skip image is 75% opaque.
            if (position == adapter.getCount() - 2 && lastViewedPostion == position + 1) {
               footer.setTranslationY(animDownPx * (1 - positionOffset));
               imgSkip.setAlpha(1f - positionOffset);
            }
         }

         @Override
         public void onPageScrollStateChanged (int state) {
            // 2 = settling
            if (state == 2 &&
                  pager.getCurrentItem() == adapter.getCount() - 1) {
               animateInFooter();
               fadeOutSkipButton();
            }
            // 0 = idle
            if (state == 0) {
               lastViewedPostion = pager.getCurrentItem();
            }
         }

         @Override
         public void onPageSelected (int position) {
            txtCounter.setText(String.format(counter, position + 1, adapter.getCount()));
         }
      });

      // onPageSelected does not fire for the first page, so the counter is set here with the
      // 1-based page and the page count, for example 1 and 3.
      txtCounter.setText(String.format(counter, 1, adapter.getCount()));
   }
}
