package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.talrivo.borderlightlivewallpaper.activity.BackgroundActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BackgroundActivity activity;

    public PageChangeListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the image tab, page 1 the colour tab.
        activity.imageTab.setSelected(position == 0);
        activity.colorTab.setSelected(position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
