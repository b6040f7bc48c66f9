/*
 * Lets the user pick a project from a tree that the presenter loads, either by drilling down one
 * level at a time or by searching every level by name or pinyin. initData asks the presenter to
 * load, and setProjectData stores the roots in mProjectList and shows them through setRvData.
 * Tapping a list item that has children descends into it and rebuilds the horizontal path bar from
 * findCurProject; tapping the bar jumps back to that level. Tapping a leaf calls switchProject,
 * and the presenter answers through afterSwitchProject, which saves the choice and finishes. The
 * beans' isLast flags mark the tail of the path bar and are rewritten in several places.
 */
package com.dornemex.re.housekeeper.improve.mine.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivitySelectProjectBinding;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.mine.bean.ProjectBean;
import com.dornemex.re.housekeeper.improve.mine.contract.SelectProjectContract;
import com.dornemex.re.housekeeper.improve.mine.view.adapter.ProjectGuideRvAdapter;
import com.dornemex.re.housekeeper.improve.mine.view.adapter.ProjectListRvAdapter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.Utils;
import com.tencent.android.tpush.XGPushManager;

import app.bean.FinallyMarker;
import app.presenter.SelectProjectPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import bus.EventBusHelper;

import statusbar.StatusBarUtils;

import watcher.SimpleTextWatcher;

public class SelectProjectActivity extends BaseActivity<SelectProjectPresenter, ActivitySelectProjectBinding>
        implements SelectProjectContract.View {

    private ProjectGuideRvAdapter mProjectGuideRvAdapter;
    private ProjectListRvAdapter mProjectListRvAdapter;


    /**
     * Top-level nodes from the last non-empty setProjectData call; null until then, and an empty
     * search box restores the list from it.
     */
    List<ProjectBean> mProjectList;// 所有项目
    /**
     * Every node of the tree in one list, built on the first search only when it is still null or
     * empty, so a later setProjectData does not rebuild it.
     */
    private List<ProjectBean> mProjectChildList;// 所有层级的项目（平铺）

    /**
     * Starts the screen with startActivity and no extras, which matches initBundleData reading
     * nothing.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SelectProjectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 递归收集所有层级的项目
     */
    private void addProjectToChildList(List<ProjectBean> datas, List<ProjectBean> childsList) {
        // Adds a whole level before descending, so roots A and B, with A holding child A1, give A,
        // B, A1.
        childsList.addAll(datas);
        for (ProjectBean node : datas) {
            if (!ListUtils.isEmpty(node.child)) {
                addProjectToChildList(node.child, childsList);
            }
        }
    }

    /**
     * 展开当前项目路径
     */
    private ArrayList<ProjectBean> findCurProject(String id) {
        if (ListUtils.isEmpty(mProjectList)) {
            return null;
        }
        for (ProjectBean node : mProjectList) {
            ArrayList<ProjectBean> path = new ArrayList<>();
            boolean found = findCurProjectByID(id, node, path);
            if (found) {
                path.add(node);
                return path;
            }
        }
        return null;
    }

    /**
     * Depth-first search that stops at the first match, so a duplicated id resolves to the
     * earliest node in tree order; on the way back up it clears isLast and appends each non-root
     * node, and the caller appends the root. Each node's id must be non-null.
     */
    private boolean findCurProjectByID(String id, ProjectBean currentProject, List<ProjectBean> path) {
        if (currentProject.id.equals(id)) {
            return true;
        } else {
            if (!ListUtils.isEmpty(currentProject.child)) {
                for (ProjectBean node : currentProject.child) {
                    if (findCurProjectByID(id, node, path)) {
                        node.isLast = false;
                        path.add(node);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public ActivitySelectProjectBinding createBinding() {
        return ActivitySelectProjectBinding.inflate(getLayoutInflater());
    }

    @Override
    public SelectProjectPresenter getPresenter() {
        return new SelectProjectPresenter(this);
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        // 项目路径引导栏
        initGuideRecyclerView();
        // 指定项目列表
        initProjectListRecyclerView();
    }

    private void initGuideRecyclerView() {
        binding.rvGuideTitle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mProjectGuideRvAdapter = new ProjectGuideRvAdapter();
        // Puts a 7dp left gap before every path item except the first.
        binding.rvGuideTitle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildLayoutPosition(view);
                if (pos != 0) {
                    outRect.left = (int) Utils.dip2Dimension(7, SelectProjectActivity.this);
                }
            }
        });
        mProjectGuideRvAdapter.bindToRecyclerView(binding.rvGuideTitle);
        mProjectGuideRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 最后一个按钮无效（为了防止RecyclerView刷新时scrollToPosition触发OnItemClick事件）
            if (position == mProjectGuideRvAdapter.getData().size() - 1 && position != 0) { // 0 代表默认选择的项目，只有一个节点
                return;
            }

            List<ProjectBean> listNodes = mProjectGuideRvAdapter.getData();
            ProjectBean currentNode = listNodes.get(position);
            // Shows the clicked node's children, then trims every later entry from the adapter's
            // own list; e.g. path [R, C, T] clicked at C leaves the bar as [R, C].
            mProjectListRvAdapter.setNewData(currentNode.child);
            Iterator<ProjectBean> iterator = listNodes.iterator();
            boolean found = false;
            // Position 0 is the root, which becomes the only item and so is marked as the tail.
            if (position == 0) {
                currentNode.isLast = true;
            }
            // An Iterator is used because removing from the list inside a for-each would throw
            // ConcurrentModificationException; entries are matched by id, so the first one with
            // that id is kept.
            while (iterator.hasNext()) {
                ProjectBean nextNode = iterator.next();
                if (found) {
                    iterator.remove();
                } else if (nextNode.id.equals(currentNode.id)) {
                    found = true;
                }
            }
            // A full refresh is needed because the list was changed in place rather than through
            // setNewData.
            mProjectGuideRvAdapter.notifyDataSetChanged();
        });
    }

    private void initProjectListRecyclerView() {
        binding.rvProjectList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider drawable comes from a color resource.
        itemDecoration.setDrawable(getResources().getDrawable(R.color.divider_list));
        binding.rvProjectList.addItemDecoration(itemDecoration);
        mProjectListRvAdapter = new ProjectListRvAdapter();
        mProjectListRvAdapter.bindToRecyclerView(binding.rvProjectList);
        mProjectListRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectBean nodeItem = mProjectListRvAdapter.getData().get(position);
            List<ProjectBean> childNode = nodeItem.child;
            // Only nodes with children are drilled into; leaves go to the project switch below.
            if (!ListUtils.isEmpty(childNode)) {
                setGuideVisibility(true);
                mProjectListRvAdapter.setNewData(childNode);
                // The path is rebuilt from the tree each time rather than appended to, so the bar
                // always runs root to current node; reversing [node, ..., root] gives [root, ...,
                // node], and only the final item gets isLast.
                ArrayList<ProjectBean> path = findCurProject(nodeItem.id);
                if (!ListUtils.isEmpty(path)) {
                    Collections.reverse(path);
                    for (int i = 0; i < path.size(); i++) {
                        path.get(i).isLast = i == (path.size() - 1);
                    }
                    mProjectGuideRvAdapter.setNewData(path);
                    // Scrolls to the current level; per the click handler's check, that last item
                    // ignores clicks.
                    binding.rvGuideTitle.scrollToPosition(mProjectGuideRvAdapter.getItemCount() - 1);
                }
            } else {
                // The result arrives in afterSwitchProject.
                mPresenter.switchProject(nodeItem.id);
            }
        });
    }

    @Override
    public void initListener() {
        binding.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke posts its own runnable with nothing cancelled, so every one runs
                // 300 ms later and reads the text as it is then. Non-empty text hides the path bar
                // and filters; empty text shows it again and restores the top level.
                binding.etSearch.postDelayed(() -> {//输入完300毫秒后调用该接口
                    if (!TextUtils.isEmpty(s)) {
                        setGuideVisibility(false);
                        queryProjectsByName(s);
                    } else {
                        setGuideVisibility(true);
                        // setRvData returns early if no list has loaded yet.
                        setRvData(mProjectList);
                    }
                }, 300);
            }
        });

        binding.tvCancel.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void initData() {
        // 加载项目列表
        mPresenter.loadProjects();
    }

    /**
     * Filters the flattened tree, so parents and leaves from any depth appear together; the raw
     * text is matched against the name, and the upper-cased text against the name's pinyin. Does
     * nothing while no projects are loaded.
     */
    final void queryProjectsByName(CharSequence s) {
        if (!ListUtils.isEmpty(mProjectList)) {
            if (ListUtils.isEmpty(mProjectChildList)) {
                mProjectChildList = new ArrayList<>();
                addProjectToChildList(mProjectList, mProjectChildList);
            }
            List<ProjectBean> dataList = new ArrayList<>();
            for (ProjectBean node : mProjectChildList) {
                if (node.name.contains(s) || PinyinUtils.getPinYin(node.name).contains(s.toString().toUpperCase())) {
                    dataList.add(node);
                }
            }
            mProjectListRvAdapter.setNewData(dataList);
        }
    }

    /**
     * The divider under the search box and the path bar are always shown or hidden together.
     */
    final void setGuideVisibility(boolean show) {
        if (show) {
            binding.dividerSearch.setVisibility(View.VISIBLE);
            binding.rvGuideTitle.setVisibility(View.VISIBLE);
        } else {
            binding.dividerSearch.setVisibility(View.GONE);
            binding.rvGuideTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProjectData(List<ProjectBean> data) {
        // Null or empty data is ignored and the previous list stays.
        if (!ListUtils.isEmpty(data)) {
            this.mProjectList = data;
            setRvData(data);
        }
    }

    final void setRvData(List<ProjectBean> projectList) {
        // 项目列表尚未加载
        if (projectList == null) {
            return;
        }
        // A single root with children becomes the only path item and its children are listed, so
        // the user skips a one-choice level; otherwise the list is shown as given and the path bar
        // is left untouched.
        if (projectList.size() == 1 && !ListUtils.isEmpty(projectList.get(0).child)) {// 只有一个顶级项目
            projectList.get(0).isLast = true;
            mProjectGuideRvAdapter.setNewData(projectList);
            mProjectListRvAdapter.setNewData(projectList.get(0).child);
        } else {
            mProjectListRvAdapter.setNewData(projectList);
        }
    }

    /**
     * Stores the chosen project's name, id and coordinates, tags the device for push by project
     * id, reports RESULT_OK, posts FinallyMarker so subscribers refresh, then closes.
     */
    @Override
    public void afterSwitchProject(SwitchProjectEntity entity) {
        // 保存当前项目信息
        DeviceInfoUtils.saveProjectName(KingdeeApp.getContext(), entity.name);
        DeviceInfoUtils.saveProjectId(KingdeeApp.getContext(), entity.id);
        DeviceInfoUtils.saveLatitude(entity.latitude);
        DeviceInfoUtils.saveLongitude(entity.longitude);
        // 信鸽推送 设置设备标签
        XGPushManager.setTag(this, entity.id);
        setResult(Activity.RESULT_OK);

        // 切换项目，刷新界面
        EventBusHelper.getInstance().post(new FinallyMarker());

        finish();
    }
}
