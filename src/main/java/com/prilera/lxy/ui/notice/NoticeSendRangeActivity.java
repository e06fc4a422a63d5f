/*
 * Lets the user choose which suppliers and internal staff receive a notice, then returns the
 * choice to the caller. initParameter attaches a presenter and requests both lists for userId().
 * afterInjectView binds an initially empty tree adapter, which showView needs in place when it
 * fills a supplier branch and a staff branch. Pressing the select button collects checked entries
 * by parent id, puts them into the result intent and finishes; onDestroy detaches the presenter.
 */
package com.prilera.lxy.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.multilevel.treelist.Node;
import com.multilevel.treelist.adapter.TreeListViewAdapter;
import com.prilera.lxy.BaseActivity;
import com.prilera.lxy.R;
import com.prilera.lxy.adapter.SimpleTreeAdapter;
import com.prilera.lxy.model.UserOrSupplierDataBean;
import com.prilera.lxy.presenter.NoticeSendRangePresenter;
import com.prilera.lxy.view.NoticeSendRangeView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 核心管理发公告：公告发布范围选择
 */
public class NoticeSendRangeActivity extends BaseActivity<NoticeSendRangeActivity> implements NoticeSendRangeView {

    private TreeListViewAdapter mAdapter;
    private List<Node> mListData = new ArrayList<>();
    private NoticeSendRangePresenter presenter;

    /**
     * Sizes of the last non-empty lists passed to showView; clickShow compares checked counts to
     * them to tell all from some, and they stay 0 until a list arrives.
     */
    private int supplierSize;
    private int userSize;

    @Override
    public int initLayout() {
        return R.layout.activity_core_notice_send_range;
    }

    @Override
    public void initParameter(@Nullable Bundle bundle) {
        presenter = new NoticeSendRangePresenter();
        presenter.attachView(this);
        presenter.getUserOrSupplier(userId());
    }

    @Override
    public void afterInjectView() {
        ((TextView)findViewById(R.id.title_txt)).setText("发公告");

        ListView listView=findViewById(R.id.tree_lv);
        mAdapter = new SimpleTreeAdapter(listView, this, mListData, 0);
        listView.setAdapter(mAdapter);

        findViewById(R.id.select_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShow();
            }
        });
    }

    //获取树形节点
    @Override
    public void showView(List<UserOrSupplierDataBean> supplier, List<UserOrSupplierDataBean> user) {
        List<Node> supplierList = new ArrayList<>();
        List<Node> userList = new ArrayList<>();

        // Root nodes with ids "1" and "2"; every member node below uses one of these as its parent
        // id, which is how clickShow sorts checked nodes.
        supplierList.add(new Node("1", "-1", "供应商"));
        userList.add(new Node("2", "0", "内部员工"));

        if (supplier != null && supplier.size() >0){    //供应商成员
            supplierSize = supplier.size();
            for (int i = 0; i < supplier.size(); i++) {
                supplierList.add(new Node(supplier.get(i).getId(), "1", supplier.get(i).getName()));
            }

        }
        if (user != null && user.size() >0){    //内部员工
            userSize = user.size();
            for (int i = 0; i < user.size(); i++) {
                userList.add(new Node(user.get(i).getId(), "2", user.get(i).getName()));
            }
        }

        mAdapter.addData(0, supplierList);
        mAdapter.addData(1, userList);
    }

    public void clickShow()
    {
        ArrayList<String> users = new ArrayList<>();
        ArrayList<String> suppliers = new ArrayList<>();

        // Roots are in this list too, but their parent ids are "-1" and "0", so only member nodes
        // under "1" or "2" are collected.
        List<Node> mList = mAdapter.getAllNodes();
        for (int i = 0; i < mList.size(); i++)
        {
            Node node = mList.get(i);
            if (node.isChecked())
            {
                if (node.getpId().equals("1")){     //说明是供应商 ，发布给供应商
                    suppliers.add("" + node.getId());
                }else if (node.getpId().equals("2")){   //说明是内部人员
                    users.add("" + node.getId());
                }
            }
        }

        // With nothing checked the activity stays open and no result is set.
        if (suppliers.size() == 0 && users.size() == 0){
            toastShowShort("请选择发布范围");
        }else {
            Intent intent = new Intent();
            // A group's extras are written only when at least one member is checked, so the caller
            // finds no keys for an unselected group. For example, with supplierSize 5, checking
            // all 5 gives supplierType 1 and checking 2 gives 0; the id list is put either way.
            if (suppliers.size() > 0){
                if (suppliers.size() == supplierSize){
                    intent.putExtra("supplierType", 1);   //选中了所有的供应商
                    intent.putStringArrayListExtra("supplierList", suppliers);
                }else {     //选择了部分供应商
                    intent.putExtra("supplierType", 0);   //选中了部分供应商
                    intent.putStringArrayListExtra("supplierList", suppliers);
                }
            }
            // Same rule for staff under userSelect and userList, compared against userSize.
            if (users.size() > 0){
                if (users.size() == userSize){
                    intent.putExtra("userSelect", 1); //选中了所有的内部人员
                    intent.putStringArrayListExtra("userList", users);
                }else {//选中的是部分员工
                    intent.putExtra("userSelect", 0); //选中了部分内部人员
                    intent.putStringArrayListExtra("userList", users);
                }
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view attached in initParameter.
        presenter.detachView();
    }
}
