/*
 * Plain data holder for a tree node whose fields are tagged with TreeNode marker annotations. id
 * and pId identify the node and its parent, and label holds its text. Three more strings hold the
 * name, position and industry for a child row.
 */
package com.zhy.bean;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeIndustryTv;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodeNameTv;
import com.zhy.tree.bean.TreeNodePid;
import com.zhy.tree.bean.TreeNodePositionTv;

public class Bean
{
    @TreeNodeId
    private int id;
    /**
     * The getter and setter for this field are spelled getpId and setpId.
     */
    @TreeNodePid
    private int pId;
    @TreeNodeLabel
    private String label;
    @TreeNodeNameTv
    private String nameTvChild;//姓名
    @TreeNodePositionTv
    private String positionTvChild;//职位
    @TreeNodeIndustryTv
    private String industryTvChild;//行业

    /**
     * Leaves both ints at 0 and all strings null, so the fields must be filled through the
     * setters.
     */
    public Bean() {
    }

    /**
     * Stores the arguments in the given order without checks, so any null is kept as passed.
     */
    public Bean(int id, int pId, String label, String nameTvChild, String positionTvChild, String industryTvChild) {
        this.id = id;
        this.pId = pId;
        this.label = label;
        this.nameTvChild = nameTvChild;
        this.positionTvChild = positionTvChild;
        this.industryTvChild = industryTvChild;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNameTvChild() {
        return nameTvChild;
    }

    public void setNameTvChild(String nameTvChild) {
        this.nameTvChild = nameTvChild;
    }

    public String getPositionTvChild() {
        return positionTvChild;
    }

    public void setPositionTvChild(String positionTvChild) {
        this.positionTvChild = positionTvChild;
    }

    public String getIndustryTvChild() {
        return industryTvChild;
    }

    public void setIndustryTvChild(String industryTvChild) {
        this.industryTvChild = industryTvChild;
    }

}
