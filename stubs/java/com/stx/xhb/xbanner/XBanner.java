/* Stand-in for com.stx.xhb.xbanner (not served by a registry): shows the image URLs it is given through loadBanner. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private static final int DELAY = 3000;
    private final Handler handler = new Handler();
    private final List<ImageView> pages = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private List<String> data = new ArrayList<>();
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                show((current + 1) % pages.size());
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * The tips are ignored in this stub, which shows no tip text, unlike XBanner, which shows each
     * page's tip.
     */
    public void setData(List<String> images, List<String> tips) {
        data = new ArrayList<>(images);
        removeAllViews();
        pages.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.add(page);
            if (mAdapter != null) {
                mAdapter.loadBanner(this, data.get(i), page, i);
            }
        }
        if (!pages.isEmpty()) {
            show(0);
        }
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, DELAY);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    /**
     * Pages switch by visibility here, without the sliding of the library's pager.
     */
    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
