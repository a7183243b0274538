/*
 * Builds the row view for each tree node by overriding getConvertView of TreeListViewAdapter. Each
 * row is one inflated list_item that holds two overlapping blocks: a parent block with an icon and
 * a label, and a child block with text fields and a head image. Which block is shown depends only
 * on whether the node's icon is -1. Rows are recycled: subview lookups are done once per inflated
 * view and cached in a ViewHolder stored as the view's tag.
 */
package com.zhy.tree_view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnofen.mszj.R;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>
{

    /**
     * Only forwards to the superclass; the two reflective exceptions are declared because that
     * constructor can throw them.
     */
    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas,
            int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException
    {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView,
            ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new one is inflated against
        // parent without attaching it, and its lookups are cached.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.headImgChild = (ImageView) convertView
                    .findViewById(R.id.img_head_child);
            viewHolder.positionImgChild = (ImageView) convertView
                    .findViewById(R.id.img_position_child);
            viewHolder.certifiImgChild = (ImageView) convertView
                    .findViewById(R.id.img_renzheng_child);
            viewHolder.labelTv = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.positionTvChild = (TextView) convertView
                    .findViewById(R.id.tv_position_child);
            viewHolder.industryTvChild = (TextView) convertView
                    .findViewById(R.id.tv_industry_child);
            viewHolder.nameTvChild = (TextView) convertView
                    .findViewById(R.id.tv_name_child);
            viewHolder.numberTv = (TextView) convertView
                    .findViewById(R.id.id_treenodez_number);
            viewHolder.childLayout = (RelativeLayout) convertView
                    .findViewById(R.id.id_rl_child);
            viewHolder.parentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.id_rl_parent);
            // Storing the holder as the tag lets later calls skip findViewById on a reused row.
            convertView.setTag(viewHolder);
        } else
        {
            // The cast holds only because every row handed back here was created by the branch
            // above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A node without an icon is shown with the child layout
        if (node.getIcon() == -1)
        {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            viewHolder.icon.setVisibility(View.INVISIBLE);

            // Both blocks are set on every call because a recycled row may still show the other
            // block from its previous node.
            viewHolder.childLayout.setVisibility(View.VISIBLE);
            viewHolder.parentLayout.setVisibility(View.INVISIBLE);

            viewHolder.positionTvChild.setText(node.getPositionTvChild());
            viewHolder.industryTvChild.setText(node.getIndustryTvChild());
            viewHolder.nameTvChild.setText(node.getNameTvChild());

            // Glide shows a blank ColorDrawable while loading, falls back to head_boy on failure,
            // and replaces any earlier request on this reused ImageView.
            Glide.with(mContext)
                    .load(node.getHeadImgChild())
                    .centerCrop()
                    .placeholder(new ColorDrawable())
                    .error(R.drawable.head_boy)
                    .into(viewHolder.headImgChild);
        } else
        {
            // This resets the state a recycled child row may carry before the parent block is
            // filled.
            viewHolder.childLayout.setVisibility(View.INVISIBLE);
            viewHolder.parentLayout.setVisibility(View.VISIBLE);

            viewHolder.icon.setVisibility(View.VISIBLE);
            // For these nodes, the icon value is used directly as a drawable resource id.
            viewHolder.icon.setImageResource(node.getIcon());
            viewHolder.labelTv.setText(node.getName());
        }
        return convertView;
    }

    /**
     * Caches the subviews of one inflated row; one instance lives in each row's tag.
     */
    private final class ViewHolder
    {
        ImageView icon;
        TextView labelTv;
        TextView numberTv;

        ImageView headImgChild;
        ImageView positionImgChild;
        ImageView certifiImgChild;
        TextView positionTvChild;
        TextView industryTvChild;
        TextView nameTvChild;

        RelativeLayout childLayout;
        RelativeLayout parentLayout;
    }
}
