/*
 * One tree entry built from an annotated bean, holding its id, parent id, display texts and expand
 * flag. Level, visibility and leaf state are not stored: each call computes them by walking parent
 * links or reading the children, so they follow any later change to parents or flags at once. The
 * adapter sets parent and children after construction.
 */
package com.zhy.tree.bean;

import com.solnofen.mszj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：由带注解的 bean 生成，记录层级、父节点、子节点和展开状态
 */
public class Node
{

	private int id;
	/**
	 * 根节点的 pId 为 0
	 */
	private int pId = 0;
	private String name;
	private String headImgChild;
	private String nameTvChild;
	private String positionTvChild;
	private String industryTvChild;
	/**
	 * bean 没有 @TreeNodeIsLeaf 时为 null，按有无子节点判断
	 */
	private Boolean leaf;

	private boolean isExpand = false;
	private Node parent;
	/**
	 * Filled by the adapter's linking pass through the mutable list getChildren returns.
	 */
	private List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name)
	{
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public int getpId()
	{
		return pId;
	}

	public String getName()
	{
		return name;
	}

	public String getHeadImgChild()
	{
		return headImgChild;
	}

	public void setHeadImgChild(String headImgChild)
	{
		this.headImgChild = headImgChild;
	}

	public String getNameTvChild()
	{
		return nameTvChild;
	}

	public void setNameTvChild(String nameTvChild)
	{
		this.nameTvChild = nameTvChild;
	}

	public String getPositionTvChild()
	{
		return positionTvChild;
	}

	public void setPositionTvChild(String positionTvChild)
	{
		this.positionTvChild = positionTvChild;
	}

	public String getIndustryTvChild()
	{
		return industryTvChild;
	}

	public void setIndustryTvChild(String industryTvChild)
	{
		this.industryTvChild = industryTvChild;
	}

	/**
	 * Once called, isLeaf uses this flag and no longer looks at children; nothing resets it to
	 * null.
	 */
	public void setLeaf(boolean leaf)
	{
		this.leaf = leaf;
	}

	/**
	 * 是否叶子节点：以 @TreeNodeIsLeaf 为准，没有时看有无子节点
	 */
	public boolean isLeaf()
	{
		// With no explicit flag, a node with no children counts as a leaf.
		return leaf != null ? leaf : children.isEmpty();
	}

	public boolean isRoot()
	{
		return parent == null;
	}

	/**
	 * 父节点是否展开（根节点总是显示）
	 */
	public boolean isParentExpand()
	{
		// Visible only when every ancestor is expanded. Example: root expanded but child
		// collapsed, so the grandchild is hidden because child.isExpand() is false.
		return parent == null || (parent.isExpand() && parent.isParentExpand());
	}

	public boolean isExpand()
	{
		return isExpand;
	}

	public void setExpand(boolean isExpand)
	{
		this.isExpand = isExpand;
	}

	/**
	 * 层级：根节点为 0
	 */
	public int getLevel()
	{
		// Counts parent links on every call. Example: root, then child, then grandchild gives 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public Node getParent()
	{
		return parent;
	}

	public void setParent(Node parent)
	{
		this.parent = parent;
	}

	public List<Node> getChildren()
	{
		return children;
	}

	/**
	 * 叶子节点返回 -1（按成员行显示），其余返回展开或收起的图标
	 */
	public int getIcon()
	{
		if (isLeaf())
		{
			// -1 is not a drawable, so callers must test for it before using the result as an
			// icon.
			return -1;
		}
		// For a non-leaf, tree_ex is used when expanded and tree_ec when collapsed.
		return isExpand ? R.drawable.tree_ex : R.drawable.tree_ec;
	}

}
