/*
 * Draws the rows of a multi-level tree list. The base TreeListViewAdapter supplies each node, and
 * this class builds or reuses the row view and binds the node to it. Tapping the check box passes
 * the box's new state to setChecked in the base class. Depth shows as left padding equal to the
 * node's level times a fixed indent, so rows at level 0 get none.
 */
package com.prilera.lxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.multilevel.treelist.Node;
import com.multilevel.treelist.adapter.TreeListViewAdapter;
import com.prilera.lxy.R;

import java.util.List;

/**
 * Tree rows of the notice range picker: a check box, the node name and an expand arrow for
 * nodes with children, indented by the node's level.
 */
public class SimpleTreeAdapter extends TreeListViewAdapter {
    private final LayoutInflater inflater;
    private final int indent;

    public SimpleTreeAdapter(ListView listView, Context context, List<Node> datas, int defaultExpandLevel) {
        super(listView, context, datas, defaultExpandLevel);
        inflater = LayoutInflater.from(context);
        // 20 dp in pixels, rounded to the nearest pixel. At density 1.5 this is (int)(30 + 0.5) =
        // 30; at density 2.625 it is (int)(52.5 + 0.5) = 53.
        indent = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tree_node, parent, false);
            holder = new ViewHolder();
            holder.cbSelect = convertView.findViewById(R.id.cb_select);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivExpand = convertView.findViewById(R.id.iv_expand);
            // A focusable check box would take the row's clicks, which expand and collapse nodes.
            holder.cbSelect.setFocusable(false);
            // The holder is stored in the view's tag, so a recycled row skips the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.cbSelect.setChecked(node.isChecked());
        // A new listener is set on every bind so the click acts on this row's node, not on the
        // node the recycled view showed before.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                setChecked(node, holder.cbSelect.isChecked());
            }
        });
        holder.tvName.setText(node.getName());

        if (node.isLeaf()) {
            holder.ivExpand.setVisibility(View.GONE);
        } else {
            holder.ivExpand.setVisibility(View.VISIBLE);
            // Expanded nodes show the down arrow and collapsed ones the up arrow.
            holder.ivExpand.setImageResource(node.isExpand() ? R.mipmap.ic_notice_down : R.mipmap.ic_notice_up);
        }

        // Only the left padding changes. For example, a level 2 node with a 30 px indent gets 60
        // px.
        convertView.setPadding(node.getLevel() * indent, convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }

    private static class ViewHolder {
        CheckBox cbSelect;
        TextView tvName;
        ImageView ivExpand;
    }
}
