/*
 * Wraps one FriendInfo; Data binds each element of its "992" list to this type, and getFriendInfo
 * returns the wrapped entry, possibly null.
 */
package com.cyviza.modle.contact;

public class _992 {

    private FriendInfo friend_info;

    public _992(FriendInfo friendInfo) {
        this.friend_info = friendInfo;
    }

    @Override
    public String toString() {
        return "_992 [friendInfo=" + friend_info + "]";
    }

    public FriendInfo getFriendInfo() {
        return friend_info;
    }

    public void setFriendInfo(FriendInfo friendInfo) {
        this.friend_info = friendInfo;
    }

}
