package com.cyviza.modle.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Same keys as PublicGroup plus a nested "owener_info" object. The two classes share no parent, so
 * a key added to one must be added to the other by hand.
 */
public class PublicGroupDetail {
	@Expose
	@SerializedName("list_id")
	private String listId;
	@Expose
	@SerializedName("group_id")
	private String groupId;
	@Expose
	@SerializedName("group_name")
	private String groupName;
	@Expose
	@SerializedName("group_type")
	private String groupType;
	@Expose
	@SerializedName("group_intro")
	private String groupIntro;
	@Expose
	@SerializedName("group_image")
	private String groupImage;
	@Expose
	@SerializedName("owener_id")
	private String owenerId;
	/**
	 * Integer rather than int, so an absent "in_group" stays null; callers that unbox it must
	 * check for null.
	 */
	@Expose
	@SerializedName("in_group")
	private Integer inGroup;
	/**
	 * Parsed as a nested OwenerInfo object; if the key is absent or null, this field stays null.
	 */
	@Expose
	@SerializedName("owener_info")
	private OwenerInfo owenerInfo;
	public String getListId() {
		return listId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}
	
	/**
	 * 
	 * @return
	 *     The groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * 
	 * @param groupId
	 *     The group_id
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * 
	 * @return
	 *     The groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * 
	 * @param groupName
	 *     The group_name
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * 
	 * @return
	 *     The groupType
	 */
	public String getGroupType() {
		return groupType;
	}

	/**
	 * 
	 * @param groupType
	 *     The group_type
	 */
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	/**
	 * 
	 * @return
	 *     The groupIntro
	 */
	public String getGroupIntro() {
		return groupIntro;
	}

	/**
	 * 
	 * @param groupIntro
	 *     The group_intro
	 */
	public void setGroupIntro(String groupIntro) {
		this.groupIntro = groupIntro;
	}

	/**
	 * 
	 * @return
	 *     The groupImage
	 */
	public String getGroupImage() {
		return groupImage;
	}

	/**
	 * 
	 * @param groupImage
	 *     The group_image
	 */
	public void setGroupImage(String groupImage) {
		this.groupImage = groupImage;
	}

	/**
	 * 
	 * @return
	 *     The owenerId
	 */
	public String getOwenerId() {
		return owenerId;
	}

	/**
	 * 
	 * @param owenerId
	 *     The owener_id
	 */
	public void setOwenerId(String owenerId) {
		this.owenerId = owenerId;
	}

	/**
	 * 
	 * @return
	 *     The inGroup
	 */
	public Integer getInGroup() {
		return inGroup;
	}

	/**
	 * 
	 * @param inGroup
	 *     The in_group
	 */
	public void setInGroup(Integer inGroup) {
		this.inGroup = inGroup;
	}

	public OwenerInfo getOwenerInfo() {
		return owenerInfo;
	}

	public void setOwenerInfo(OwenerInfo owenerInfo) {
		this.owenerInfo = owenerInfo;
	}

	
}
