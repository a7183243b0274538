package com.cyviza.modle.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one group entry. Each field binds to the snake_case key in its SerializedName, so
 * a field can be renamed freely but the key string must stay exactly as the JSON sends it.
 */
public class PublicGroup {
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
	/**
	 * The key "owener_id" is matched literally; changing its spelling here stops the value from
	 * being read.
	 */
	@Expose
	@SerializedName("owener_id")
	private String owenerId;
	/**
	 * Boxed Integer, so a missing or null "in_group" key leaves null rather than 0; callers that
	 * unbox it must check for null first.
	 */
	@Expose
	@SerializedName("in_group")
	private Integer inGroup;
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

}
