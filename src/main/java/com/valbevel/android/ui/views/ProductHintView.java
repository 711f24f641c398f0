/*
 * A compact product row inflated from v_product_slider, showing a product's picture, name,
 * description and price. The constructors chain down to the three-argument one, which inflates the
 * layout and then binds the fields. setProduct fills all four views from a single Product and must
 * be called after construction.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbevel.android.R;
import com.valbevel.android.infrastructure.utils.MoneyFormatter;
import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.models.Product;
import com.squareup.picasso.Picasso;

public class ProductHintView extends RelativeLayout {
	@Bind(R.id.product_img)
	ImageView imgProduct;
	@Bind(R.id.product_txt_name)
	TextView txtName;
	@Bind(R.id.product_txt_description)
	TextView txtDescription;
	@Bind(R.id.product_txt_price)
	TextView txtPrice;

	/**
	 * Kept for the Picasso call in setProduct.
	 */
	private Context context;
	public ProductHintView(Context context) {
		this(context, null);
	}

	public ProductHintView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation must come before binding, because the bound ids live in the inflated layout.
	 */
	public ProductHintView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.v_product_slider, this, true);

		ButterKnife.bind(this);
	}

	/**
	 * Loads the low-resolution variant of the first image and crops it to the picture_l dimension.
	 * Grey is shown while loading and again on failure. The price is formatted with
	 * MoneyFormatter's short form.
	 */
	public void setProduct(Product product) {
		Picasso.with(context)
				.load(Resize.of(product.getFirstImageUrl()).low().build())
				.resizeDimen(R.dimen.picture_l, R.dimen.picture_l)
				.centerCrop()
				.placeholder(R.color.default_image_grey)
				.error(R.color.default_image_grey)
				.into(imgProduct);
		txtName.setText(product.realmGet$name());
		txtDescription.setText(product.realmGet$description());
		txtPrice.setText(MoneyFormatter.toShortString(product.realmGet$price()));
	}
}
