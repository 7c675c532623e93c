package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

public class FirstStarTouchListener implements View.OnTouchListener {
    public final ImageView[] starViews;
    public final boolean[] stars;
    public final int rating;

    public FirstStarTouchListener(StartActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, boolean[] stars) {
        this(star1, star2, star3, star4, star5, stars, 1);
    }

    FirstStarTouchListener(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, boolean[] stars, int rating) {
        this.starViews = new ImageView[]{star1, star2, star3, star4, star5};
        this.stars = stars;
        this.rating = rating;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stars 1..rating filled; [0] marks a low rating (1-3), [1] a high one (4-5).
        for (int i = 0; i < starViews.length; i++) {
            starViews[i].setImageResource(i < rating ? R.drawable.star_filled : R.drawable.star_empty);
        }
        stars[0] = rating <= 3;
        stars[1] = rating > 3;
        return true;
    }
}
