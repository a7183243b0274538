/*
 * Turns a list of beans into tree rows. convetData2Node reads the annotated fields by reflection
 * and links nodes by pId. getSortedNodes then walks depth first from each root into mAllNodes,
 * setting the default expansion on the way. filterVisibleNode keeps the nodes whose ancestors are
 * all expanded as mNodes, the rows the list shows. The constructor takes over the ListView's item
 * clicks: a click toggles that node, rebuilds mNodes from mAllNodes and then tells the listener.
 * Subclasses supply each row view, and getView indents it by level.
 */
package com.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表的适配器：把带注解的 bean 转成节点，按 id 和 pId 连成树，
 * 以深度优先的顺序显示展开的节点；点击非叶子节点展开或收起
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter
{

	protected Context mContext;
	/**
	 * 所有节点，深度优先排序
	 */
	protected List<Node> mAllNodes;
	/**
	 * 显示的节点
	 */
	protected List<Node> mNodes;
	protected LayoutInflater mInflater;

	/**
	 * Optional. It is called after the toggle, so it sees the node's new expand state.
	 */
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public interface OnTreeNodeClickListener
	{
		void onClick(Node node, int position);
	}

	public void setOnTreeNodeClickListener(
			OnTreeNodeClickListener onTreeNodeClickListener)
	{
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/**
	 * @param defaultExpandLevel 层级小于它的节点默认展开
	 */
	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException
	{
		mContext = context;
		// Built first because filterVisibleNode reads it, and the sort sets the default expand
		// flags the filter depends on.
		mAllNodes = getSortedNodes(datas, defaultExpandLevel);
		mNodes = filterVisibleNode(mAllNodes);
		mInflater = LayoutInflater.from(context);

		// Setting another item click listener on this ListView later would replace this toggle.
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The toggled node keeps its position, because only rows after it appear or
				// disappear, so the mNodes.get(position) below still returns the clicked node.
				expandOrCollapse(position);
				if (onTreeNodeClickListener != null)
				{
					onTreeNodeClickListener.onClick(mNodes.get(position),
							position);
				}
			}
		});
	}

	/**
	 * 展开或收起第 position 行的节点
	 */
	public void expandOrCollapse(int position)
	{
		Node n = mNodes.get(position);
		// Clicks on leaf rows change nothing and make no refresh.
		if (n != null && !n.isLeaf())
		{
			n.setExpand(!n.isExpand());
			// Rebuilt from the full sorted list rather than patched, so rows stay in depth-first
			// order. The cost is one pass over all nodes plus an ancestor walk for each.
			mNodes = filterVisibleNode(mAllNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return mNodes.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the row position, so ids shift when rows expand or collapse.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Node node = mNodes.get(position);
		// The returned view is then given a left padding of level × 30 px, e.g. 60 px for a
		// level-2 node, replacing any padding the layout set.
		convertView = getConvertView(node, position, convertView, parent);
		// 按层级缩进
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	/**
	 * Must return a non-null view, since getView sets its padding.
	 */
	public abstract View getConvertView(Node node, int position,
			View convertView, ViewGroup parent);

	private static <T> List<Node> getSortedNodes(List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException
	{
		List<Node> nodes = convetData2Node(datas);
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
		{
			// Only nodes left without a parent after linking start a walk. A node whose pId
			// matches no bean becomes a root, and roots keep their input order.
			if (node.isRoot())
			{
				addNode(result, node, defaultExpandLevel);
			}
		}
		return result;
	}

	private static void addNode(List<Node> result, Node node,
			int defaultExpandLevel)
	{
		result.add(node);
		// Example with defaultExpandLevel 1: roots (level 0) are expanded and their children
		// (level 1) stay collapsed, so at first the roots and their direct children show. A value
		// of 0 expands nothing.
		if (node.getLevel() < defaultExpandLevel)
		{
			node.setExpand(true);
		}
		// Children come in input order, because the linking pass appends them in that order.
		for (Node child : node.getChildren())
		{
			addNode(result, child, defaultExpandLevel);
		}
	}

	/**
	 * Keeps the input order, so visible rows stay depth first.
	 */
	private static List<Node> filterVisibleNode(List<Node> nodes)
	{
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes)
		{
			if (node.isParentExpand())
			{
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * 由注解读出每个 bean 的值生成节点，并按 id 和 pId 连接父子
	 */
	private static <T> List<Node> convetData2Node(List<T> datas)
			throws IllegalArgumentException, IllegalAccessException
	{
		List<Node> nodes = new ArrayList<Node>();
		Map<Integer, Node> byId = new HashMap<Integer, Node>();
		for (T t : datas)
		{
			// These defaults remain when the bean lacks the matching annotated field: id and pId
			// stay -1 and the texts stay null.
			int id = -1;
			int pId = -1;
			String label = null;
			String headImg = null, nameTv = null, positionTv = null, industryTv = null;
			Boolean leaf = null;
			// Only fields declared on the bean's own class are read, not inherited ones. A field
			// with several of these annotations matches only the first in this chain.
			for (Field f : t.getClass().getDeclaredFields())
			{
				// Lets private bean fields be read.
				f.setAccessible(true);
				if (f.getAnnotation(TreeNodeId.class) != null)
				{
					// getInt accepts only int or narrower primitive fields; other types throw
					// IllegalArgumentException, which the method declares.
					id = f.getInt(t);
				} else if (f.getAnnotation(TreeNodePid.class) != null)
				{
					pId = f.getInt(t);
				} else if (f.getAnnotation(TreeNodeLabel.class) != null)
				{
					// The label field must hold a String or be null, or the cast throws.
					label = (String) f.get(t);
				} else if (f.getAnnotation(TreeNodeHeadImg.class) != null)
				{
					headImg = (String) f.get(t);
				} else if (f.getAnnotation(TreeNodeNameTv.class) != null)
				{
					nameTv = (String) f.get(t);
				} else if (f.getAnnotation(TreeNodePositionTv.class) != null)
				{
					positionTv = (String) f.get(t);
				} else if (f.getAnnotation(TreeNodeIndustryTv.class) != null)
				{
					industryTv = (String) f.get(t);
				} else if (f.getAnnotation(TreeNodeIsLeaf.class) != null)
				{
					leaf = f.getBoolean(t);
				}
			}
			Node n = new Node(id, pId, label);
			n.setHeadImgChild(headImg);
			n.setNameTvChild(nameTv);
			n.setPositionTvChild(positionTv);
			n.setIndustryTvChild(industryTv);
			// Set only when the bean declares the flag, so otherwise Node.leaf stays null and
			// isLeaf falls back to the children.
			if (leaf != null)
			{
				n.setLeaf(leaf);
			}
			nodes.add(n);
			// A later bean with the same id replaces the earlier one here, so children link to the
			// last of them.
			byId.put(id, n);
		}
		for (Node n : nodes)
		{
			// A second pass lets a child come before its parent in the input. Example: beans (id
			// 2, pId 1) then (id 1, pId 0): node 2 links under node 1, and node 1 finds no id 0
			// and stays a root.
			Node parent = byId.get(n.getpId());
			// A node whose pId equals its own id is not made its own child and stays a root, which
			// keeps getLevel and isParentExpand from looping on it.
			if (parent != null && parent != n)
			{
				n.setParent(parent);
				parent.getChildren().add(n);
			}
		}
		return nodes;
	}
}
