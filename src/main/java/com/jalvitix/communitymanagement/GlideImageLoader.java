/*
 * Adapts the image picker's loader interface to Glide. Grid thumbnails and full previews use
 * separate request options, and cache clearing goes through App's context, so App.onCreate must
 * have run first.
 */
package com.jalvitix.communitymanagement;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements com.lcw.library.imagepicker.utils.ImageLoader {
  /**
   * Thumbnails are center-cropped and decoded as RGB_565, showing the default icon while loading
   * and on error.
   */
  private RequestOptions mOptions = new RequestOptions()
		  .centerCrop()
		  .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
		  .placeholder(R.mipmap.icon_image_default)
		  .error(R.mipmap.icon_image_default);


  /**
   * Previews bypass the memory cache and have no placeholder, only the error icon.
   */
  private RequestOptions mPreOptions = new RequestOptions()
		  .skipMemoryCache(true)
		  .error(R.mipmap.icon_image_default);

  @Override
  public void loadImage(ImageView imageView, String imagePath) {
	Glide.with(imageView.getContext())
			.load(imagePath)
			.apply(mOptions)
			.into(imageView);
  }

  @Override
  public void loadPreImage(ImageView imageView, String imagePath) {
	//预览图加载
	Glide.with(imageView.getContext())
			.load(imagePath)
			.apply(mPreOptions)
			.into(imageView);
  }

  @Override
  public void clearMemoryCache() {
    Glide.get(App.getAppContext()).clearMemory();
  }

}
