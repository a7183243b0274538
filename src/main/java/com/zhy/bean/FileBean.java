/*
 * Tree node data like Bean, with an added head-image string and a leaf flag. Every field is marked
 * @Expose, so Gson set to exclude fields without that annotation still serialises all of them.
 */
package com.zhy.bean;

import com.google.gson.annotations.Expose;
import com.zhy.tree.bean.TreeNodeHeadImg;
import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeIndustryTv;
import com.zhy.tree.bean.TreeNodeIsLeaf;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodeNameTv;
import com.zhy.tree.bean.TreeNodePid;
import com.zhy.tree.bean.TreeNodePositionTv;

public class FileBean
{

    @Expose
    @TreeNodeId
    private int _id;
    @Expose
    @TreeNodePid
    private int parentId;
    @Expose
    @TreeNodeLabel
    private String name;

    @Expose
    @TreeNodeHeadImg
    private String headImgChild;//头像
    @Expose
    @TreeNodeNameTv
    private String nameTvChild;//姓名
    @Expose
    @TreeNodePositionTv
    private String positionTvChild;//职位
    @Expose
    @TreeNodeIndustryTv
    private String industryTvChild;//行业

    /**
     * No accessors are declared, so every field is set only through the constructor.
     */
    @Expose
    @TreeNodeIsLeaf
    private boolean isLeaf;

    /**
     * The argument order differs from the field order: headImgChild comes third, before name, so
     * callers must pass the image before the label.
     */
    public FileBean(int _id, int parentId, String headImgChild, String name, String nameTvChild, String positionTvChild, String industryTvChild, boolean isLeaf)
    {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
        this.headImgChild = headImgChild;
        this.nameTvChild = nameTvChild;
        this.positionTvChild = positionTvChild;
        this.industryTvChild = industryTvChild;
        this.isLeaf = isLeaf;
    }
}
