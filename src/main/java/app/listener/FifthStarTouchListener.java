package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talrivo.border.lightwallpaper.R;
import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

public class FifthStarTouchListener implements View.OnTouchListener {
    public final ImageView star1, star2, star3, star4, star5;
    public final boolean[] stars;

    public FifthStarTouchListener(StartActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, boolean[] stars) {
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.stars = stars;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Stars 1..5 filled; [0] marks a low rating (1-3), [1] a high one (4-5).
        star1.setImageResource(R.drawable.star_filled);
        star2.setImageResource(R.drawable.star_filled);
        star3.setImageResource(R.drawable.star_filled);
        star4.setImageResource(R.drawable.star_filled);
        star5.setImageResource(R.drawable.star_filled);
        stars[0] = false;
        stars[1] = true;
        return true;
    }
}
