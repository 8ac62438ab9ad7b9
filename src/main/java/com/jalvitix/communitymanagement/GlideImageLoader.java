package com.jalvitix.communitymanagement;

import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f.h;

public class GlideImageLoader implements com.lcw.library.imagepicker.g.b_2 {
  /**
   * Both loaders take the Context from the ImageView they are given.
   */
  private h mOptions = new h()
		  .k()
		  .a(com.bumptech.glide.load.b_2.PREFER_RGB_565)
		  .a(R.mipmap.icon_image_default)
		  .c(R.mipmap.icon_image_default);


  private h mPreOptions = new h()
		  .d(true)
		  .c(R.mipmap.icon_image_default);

  @Override
  public void a(ImageView imageView, String imagePath) {
	d_2.c(imageView.getContext())
			.b(imagePath)
			.a(mOptions)
			.a(imageView);
  }

  @Override
  public void b(ImageView imageView, String imagePath) {
	//预览图加载
	d_2.c(imageView.getContext())
			.b(imagePath)
			.a(mPreOptions)
			.a(imageView);
  }

  @Override
  public void a() {
    // Uses App.getAppContext(), which is null until App.onCreate has run.
    d_2.b(App.getAppContext()).g();
  }

}
