/*
 * Binds a services row holder. It fetches the name text and icon image by id and sets a debounced
 * click listener on the image that passes the clicked view to onClick as an ImageView. It also
 * resolves a color resource into selectedRed. unbind clears the two view fields; selectedRed keeps
 * its value.
 */
package com.valbevel.android.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbevel.android.R;

public class SearchServicesAdapter$SearchServicesViewHolder$$ViewBinder<T extends SearchServicesAdapter.SearchServicesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_txt_service, "field 'txtService'");
    target.txtService = finder.castView(view, R.id.search_txt_service, "field 'txtService'");
    view = finder.findRequiredView(source, R.id.search_img_service, "field 'imgService' and method 'onClick'");
    target.imgService = finder.castView(view, R.id.search_img_service, "field 'imgService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam converts the clicked View to the ImageView parameter of onClick. The indexes
        // and names only serve its error message if the cast fails.
        target.onClick(finder.<ImageView>castParam(clicked, "doClick", 0, "onClick", 0));
      }
    });
    // The color is read from the source's resources each time a holder is bound.
    Context context = finder.getContext(source);
    target.selectedRed = context.getResources().getColor(R.color.kevin_red);
  }

  @Override
  public void unbind(T target) {
    target.txtService = null;
    target.imgService = null;
  }
}
