/* Stand-in for the multilevel tree list library com.multilevel.treelist (not served by any registry): a ListView
 * adapter that shows a tree, expanding or collapsing a node when its row is tapped. */
package com.multilevel.treelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.multilevel.treelist.Node;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeListViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ListView mTree;
    /** Every node, in tree order (each node followed by its descendants). */
    protected List<Node> mAllNodes = new ArrayList<>();
    /** The rows shown: nodes whose ancestors are all expanded. */
    protected List<Node> mNodes = new ArrayList<>();
    protected int defaultExpandLevel;

    public TreeListViewAdapter(ListView listView, Context context, List<Node> datas, int defaultExpandLevel) {
        this.mTree = listView;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.defaultExpandLevel = defaultExpandLevel;
        if (datas != null && !datas.isEmpty()) {
            addGroup(mAllNodes.size(), datas);
            refresh();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position - mTree.getHeaderViewsCount());
            }
        });
    }

    /**
     * Inserts a group of nodes at index among the nodes held so far; inside the group each node
     * is linked to the node whose id equals its pId.
     */
    public void addData(int index, List<Node> nodes) {
        if (nodes == null || nodes.isEmpty()) return;
        addGroup(index, nodes);
        refresh();
    }

    private void addGroup(int index, List<Node> nodes) {
        for (Node node : nodes) {
            for (Node candidate : nodes) {
                if (candidate != node && candidate.getId() != null && candidate.getId().equals(node.getpId())
                        && !isAncestorOrSelf(node, candidate)) {
                    node.setParent(candidate);
                    candidate.getChildren().add(node);
                    break;
                }
            }
        }
        for (Node node : nodes) {
            if (node.getLevel() < defaultExpandLevel) node.setExpand(true);
        }
        int at = Math.max(0, Math.min(index, mAllNodes.size()));
        mAllNodes.addAll(at, nodes);
    }

    /** True when node is candidate itself or one of candidate's ancestors (linking would loop). */
    private static boolean isAncestorOrSelf(Node node, Node candidate) {
        for (Node n = candidate; n != null; n = n.getParent()) {
            if (n == node) return true;
        }
        return false;
    }

    /** Puts all nodes in tree order and recomputes the visible rows. */
    private void refresh() {
        List<Node> ordered = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isRoot()) addWithDescendants(ordered, node);
        }
        mAllNodes = ordered;
        mNodes = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isParentExpand()) mNodes.add(node);
        }
        notifyDataSetChanged();
    }

    private static void addWithDescendants(List<Node> out, Node node) {
        out.add(node);
        for (Node child : node.getChildren()) addWithDescendants(out, child);
    }

    public List<Node> getAllNodes() {
        return mAllNodes;
    }

    /** Expands a collapsed node or collapses an expanded one; leaves do nothing. */
    public void expandOrCollapse(int position) {
        if (position < 0 || position >= mNodes.size()) return;
        Node node = mNodes.get(position);
        if (node.isLeaf()) return;
        node.setExpand(!node.isExpand());
        refresh();
    }

    /** Checks or unchecks the node and all its descendants. */
    public void setChecked(Node node, boolean checked) {
        setCheckedDeep(node, checked);
        notifyDataSetChanged();
    }

    private static void setCheckedDeep(Node node, boolean checked) {
        node.setChecked(checked);
        for (Node child : node.getChildren()) setCheckedDeep(child, checked);
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row, its indent by level included, is the subclass's to build.
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
