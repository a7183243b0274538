package com.cyviza.ContactFragment;

import android.text.TextUtils;

import com.cyviza.modle.group.GroupChatList;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalGroupSearch {
    /**
     * Returns a new list and leaves the input unchanged. A query starting with "0", "1" or "+" is
     * matched as a plain substring of the name. Any other query is first converted by
     * CharacterParser.
     */
    public static ArrayList<GroupChatList> searchGroup(
            CharSequence query, ArrayList<GroupChatList> date) {
        ArrayList<GroupChatList> friendList = new ArrayList<GroupChatList>();
        if (query.toString().startsWith("0") ||
                query.toString().startsWith("1") ||
                query.toString().startsWith("+")) {
            for (GroupChatList friend : date) {
                if (!TextUtils.isEmpty(getGroupName(friend))) {
                    if (friend.getGroup_name().contains(
                            query))
                        friendList.add(friend);
                }

            }

        } else {
            CharacterParser finder = CharacterParser.getInstance();
            for (GroupChatList friend : date) {
                finder.setResource(query.toString());
                String result = finder.getSpelling();
                if (contains(friend, result)) {

                    friendList.add(friend);
                }
            }
        }

        return friendList;

    }


    private static boolean contains(GroupChatList friend, String string) {
        boolean inFriend = false;
        // 名字存在
        if (TextUtils.isEmpty(friend.getGroup_name())) {
            return false;
        }
        // Only spellings shorter than 6 characters are tried against the raw first character of
        // the name. Pattern.quote makes regex symbols in the query literal.
        if (string.length() < 6) {
            String first = getFirst(getGroupName(friend));
            Pattern pattern = Pattern.compile(Pattern.quote(string),
                    Pattern.CASE_INSENSITIVE);

            Matcher matcher = pattern.matcher(first);// 进行首字母匹配
            inFriend = matcher.find();
        }
        if (inFriend) {
            return true;
        }

        // Otherwise, matches anywhere in the group name's spelling, ignoring case.
        CharacterParser finder = CharacterParser.getInstance();
        finder.setResource(getGroupName(friend));

        Pattern pattern = Pattern.compile(Pattern.quote(string),
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(finder.getSpelling()); // 进行拼音匹配

        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects a non-empty string; contains returns early for empty names, so substring does not
     * throw there.
     */
    private static String getFirst(String pinyin) {
        String first = pinyin.substring(0, 1);
        return first;
    }


    private static String getGroupName(GroupChatList friend) {
        String name = "";
        if (!TextUtils.isEmpty(friend.getGroup_name())) {
            name = friend.getGroup_name();

        }
        return name;

    }



}
