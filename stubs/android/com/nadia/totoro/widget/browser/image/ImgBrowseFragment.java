/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its zoomable picture browser fragment (Glide + PhotoView). */
package com.nadia.totoro.widget.browser.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImgBrowseFragment extends Fragment {
    private static final String ARG_URLS = "img_urls";
    private static final String ARG_RES_IDS = "img_res_ids";
    private static final String ARG_FILE_PATHS = "img_file_paths";
    private static final String ARG_POSITION = "img_position";

    /** One page per url, resource id or file path: the first of the three that is non-null. */
    public static ImgBrowseFragment newInstance(String[] urls, int[] resIds, String[] filePaths, int position) {
        ImgBrowseFragment fragment = new ImgBrowseFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_URLS, urls);
        args.putIntArray(ARG_RES_IDS, resIds);
        args.putStringArray(ARG_FILE_PATHS, filePaths);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String[] urls = args.getStringArray(ARG_URLS);
        final int[] resIds = args.getIntArray(ARG_RES_IDS);
        final String[] filePaths = args.getStringArray(ARG_FILE_PATHS);
        final int count = urls != null ? urls.length : resIds != null ? resIds.length
                : filePaths != null ? filePaths.length : 0;

        ViewPager pager = new ViewPager(getActivity());
        pager.setId(View.generateViewId());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (urls != null) {
                    Glide.with(ImgBrowseFragment.this).load(urls[position]).into(photoView);
                } else if (resIds != null) {
                    Glide.with(ImgBrowseFragment.this).load(resIds[position]).into(photoView);
                } else {
                    Glide.with(ImgBrowseFragment.this).load(new File(filePaths[position])).into(photoView);
                }
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int position = args.getInt(ARG_POSITION, 0);
        if (position >= 0 && position < count) pager.setCurrentItem(position, false);
        return pager;
    }
}
