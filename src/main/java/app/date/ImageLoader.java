/*
 * Every load and display variant ends in one of two Glide chains, one for URL strings and one for
 * drawable resource ids. Only displayAvatar adds a transform. Glide.with(view) ties each request
 * to the lifecycle of the screen that hosts the view.
 */
package app.date;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads pictures into image views through Glide. */
public class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public void load(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public void display(ImageView view, String url) {
        load(view, url);
    }

    public void display(ImageView view, int resId) {
        load(view, resId);
    }

    public void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public void displayImage(ImageView view, String url) {
        load(view, url);
    }

    public void displayAvatar(ImageView view, String url) {
        // circleCropTransform crops the picture to a circle before it is set on the view.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
