/*
 * Lists the device's image albums with an extra first row for all images, whose count comes from
 * the launching intent. AlbumHelper is set up with the application context before its bucket list
 * is read. The list is then handed to an AlbumCategoryAdapter built on the pull-to-refresh list
 * view.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.dornemex.re.housekeeper.widget.album.AlbumHelper;
import com.dornemex.re.housekeeper.widget.album.ImageBucket;

import java.util.ArrayList;

import adapter.AlbumCategoryAdapter;

public class AlbumCategoryActivity extends Activity {

    /**
     * <p>
     * 初始化标题栏
     * </p>
     */
    public final void initTitleBar() {
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumCategoryActivity.this.finish();
            }
        });
    }

    public final void initAlbumList() {
        AlbumHelper helper = AlbumHelper.getHelper();
        // init has to come before getBucketList; it gets the application context rather than the
        // activity.
        helper.init(getApplicationContext());
        ArrayList<ImageBucket> categoryList = helper.getBucketList();

        ImageBucket allImageBucket = new ImageBucket();
        // "totalCount" falls back to 0 when the caller leaves it out; only the count and the
        // localized name are set on this entry.
        allImageBucket.count = getIntent().getIntExtra("totalCount", 0);
        allImageBucket.bucketName = getString(R.string.album_all);
        // Inserting at index 0 shifts the real buckets down, so the all-images entry is the first
        // row.
        categoryList.add(0, allImageBucket);

        PullToRefreshListView pullRefreshList = findViewById(R.id.lst_default_list);
        // The adapter is built with the list view and the bucket list and is not kept in a field.
        new AlbumCategoryAdapter(pullRefreshList, AlbumCategoryActivity.this, categoryList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_category);
        initTitleBar();
        initAlbumList();
    }
}
