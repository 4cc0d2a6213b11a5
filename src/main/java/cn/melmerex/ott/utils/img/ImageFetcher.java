/*
 * Holds one shared instance that starts Glide requests. One method loads a URL into an ImageView
 * as it is. The other decodes it as a bitmap, centre-crops it and shows it as a circular drawable.
 * In both, the placeholder also serves as the error image.
 */
package cn.melmerex.ott.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads images by URL into views (Glide 3).
 */
public class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    /** @param placeholder a drawable or colour resource shown until the image arrives, 0 for none */
    public void loadImage(String url, ImageView imageView, int placeholder) {
        // The request is tied to the view's context, so Glide follows that screen's lifecycle.
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url);
        // A zero placeholder skips both the placeholder and the error image.
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    /** Loads the image cropped to a circle. */
    public void loodingImageYuan(final Context context, String url, final ImageView imageView, int placeholder) {
        // centerCrop fills the target's box before the rounding below; here the placeholder is
        // passed even when it is 0.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setCircular cuts the bitmap to a circle whose diameter is its shorter
                        // side.
                        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        round.setCircular(true);
                        // Setting the drawable on the captured view replaces the plain bitmap the
                        // base target would have shown.
                        imageView.setImageDrawable(round);
                    }
                });
    }
}
