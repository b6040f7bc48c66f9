/*
 * Shows the list of module types for one help category. show() starts the activity with a "type"
 * extra, and onCreate reads that code back. The code chooses the title and keys an IdLoader that
 * feeds a ModuleTypeAdapter on the pull-to-refresh list. The layout and list ids are the same ones
 * ModuleDetailLstActivity uses.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.ModuleTypeAdapter;

import app.inspect.page.IdLoader;

public class ModuleTypeActivity extends Activity {
    /**
     * Callers should open this screen through this method, since onCreate depends on the "type"
     * extra it sets.
     */
    public static void show(Context context, String type) {
        Intent intent = new Intent(context, ModuleTypeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        String type = getIntent().getStringExtra("type");

        initTitleBar(type);
        initListView(type);
    }

    public final void initTitleBar(String type) {
        TextView textView = findViewById(R.id.tv_title);
        // The codes "a", "b" and "c" select the help-center, normal-questions and tips titles; any
        // other code keeps the layout's title text. A null type throws at equals, so the extra is
        // required.
        if (type.equals("a")) {
            textView.setText(R.string.user_help_center);
        } else if (type.equals("b")) {
            textView.setText(R.string.user_normal_questions);
        } else if (type.equals("c")) {
            textView.setText(R.string.user_tips);
        }

        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The same type code is passed both as the loader's id and as the adapter's id argument.
     */
    public final void initListView(String id) {

        View view = findViewById(R.id.lyt_parent);
        PullToRefreshListView listView = view.findViewById(R.id.lst_default_list);
        IdLoader loader = new IdLoader(ModuleTypeActivity.this, view, id);
        new ModuleTypeAdapter(listView, ModuleTypeActivity.this, view, R.layout.layout_loading,R.layout.layout_reloading, loader, id);
    }

}
