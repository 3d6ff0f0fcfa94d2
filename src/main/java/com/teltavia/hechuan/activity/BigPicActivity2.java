/*
 * A full-screen image pager built in code, with no layout resource. The comma-separated "strImage"
 * extra gives one page per url, and each page is an ImageView that Universal Image Loader fills.
 * Pages are created and removed as the pager asks, and a tap on any picture finishes the activity.
 */
package com.teltavia.hechuan.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Big pictures, one a page: "strImage" (comma list of urls), starting at "indexStart"; a tap
 * closes the screen.
 */
public class BigPicActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String images = getIntent().getStringExtra("strImage");
        // A missing extra gives a pager with no pages rather than a crash; "a,b" gives two pages.
        final String[] urls = images == null ? new String[0] : images.split(",");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page object, so comparing
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(BigPicActivity2.this);
                ImageLoader.getInstance().displayImage(urls[position], iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page's view here keeps it from piling up in the pager once it falls
                // out of range.
                container.removeView((View) object);
            }
        });
        // The adapter is set above, so the starting index is applied against its page count; 0 is
        // used when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("indexStart", 0));
        setContentView(pager);
    }
}
