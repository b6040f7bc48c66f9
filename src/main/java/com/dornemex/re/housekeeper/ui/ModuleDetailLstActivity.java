/*
 * Shows the detail list for one module type. onCreate reads a "type" string and a serialized
 * ModuleTypeEntity from the launching intent. It then titles the screen with the entity's name and
 * wires the list view to a ModuleDetailAdapter backed by a TwoKeyLoader. Both init methods look up
 * views, so they must run after setContentView.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ModuleTypeListEntity;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.ModuleDetailAdapter;

import app.inspect.page.TwoKeyLoader;

public class ModuleDetailLstActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        String id = getIntent().getStringExtra("type");
        // The intent must carry a ModuleTypeEntity under this key, because both init methods
        // dereference it and a missing extra fails at typeEntity.name.
        ModuleTypeListEntity.ModuleTypeEntity moduleTypeEntity = (ModuleTypeListEntity.ModuleTypeEntity) getIntent().getSerializableExtra("ModuleTypeEntity");

        initTitleBar(moduleTypeEntity);
        initListView(id, moduleTypeEntity);
    }

    public final void initTitleBar(ModuleTypeListEntity.ModuleTypeEntity typeEntity) {
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(typeEntity.name);

        // The back button is hidden in the shared layout until made visible here, and tapping it
        // simply finishes this screen.
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initListView(String id, ModuleTypeListEntity.ModuleTypeEntity typeEntity) {

        View view = findViewById(R.id.lyt_parent);
        PullToRefreshListView listView = view.findViewById(R.id.lst_default_list);
        // The loader is keyed by two values, the intent's "type" id and the entity's module field.
        TwoKeyLoader loader = new TwoKeyLoader(ModuleDetailLstActivity.this, view, id, typeEntity.module);
        // The adapter is built for its side effects and not stored, and nothing in this class
        // refers to it afterwards.
        new ModuleDetailAdapter(listView, ModuleDetailLstActivity.this, view, R.layout.layout_loading, R.layout.layout_reloading, loader, id);
    }

}
