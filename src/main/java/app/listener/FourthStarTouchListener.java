package app.listener;

import android.widget.ImageView;

import com.talrivo.borderlightlivewallpaper.activity.StartActivity;

public class FourthStarTouchListener extends FirstStarTouchListener {
    public FourthStarTouchListener(StartActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, boolean[] stars) {
        super(star1, star2, star3, star4, star5, stars, 4);
    }
}
