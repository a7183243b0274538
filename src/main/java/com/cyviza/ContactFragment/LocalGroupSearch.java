/*
 * Filters a list of groups by a search query and returns matches in the input order. Queries
 * starting with "0", "1" or "+" are matched as a plain, case-sensitive substring of the group
 * name. Other queries are converted with the shared CharacterParser and tested by contains, first
 * against the name's first character, then against the name's CharacterParser spelling.
 */
package com.cyviza.ContactFragment;

import android.text.TextUtils;

import com.cyviza.modle.group.GroupChatList;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalGroupSearch {
    public static ArrayList<GroupChatList> searchGroup(
            CharSequence query, ArrayList<GroupChatList> date) {
        ArrayList<GroupChatList> groupList = new ArrayList<GroupChatList>();
        // A null query throws here, and a null list throws in the loops.
        if (query.toString().startsWith("0") ||
                query.toString().startsWith("1") ||
                query.toString().startsWith("+")) {
            for (GroupChatList group : date) {
                if (!TextUtils.isEmpty(getGroupName(group))) {
                    if (group.getGroup_name().contains(
                            query))
                        groupList.add(group);
                }

            }

        } else {
            CharacterParser finder = CharacterParser.getInstance();
            for (GroupChatList group : date) {
                // setResource is called again on every pass because contains resets the same
                // singleton to the group name.
                finder.setResource(query.toString());
                String result = finder.getSpelling();
                if (contains(group, result)) {

                    groupList.add(group);
                }
            }
        }

        return groupList;

    }


    /**
     * Pattern.quote makes regex characters in the query match literally.
     */
    private static boolean contains(GroupChatList group, String string) {
        boolean inGroup = false;
        // 名字存在
        if (TextUtils.isEmpty(group.getGroup_name())) {
            return false;
        }
        // The pattern is searched in a one-character string, so only a one-character spelling can
        // match here. For example, "a" against "Apple" takes "A" and matches case-insensitively.
        if (string.length() < 6) {
            String first = getFirst(getGroupName(group));
            Pattern pattern = Pattern.compile(Pattern.quote(string),
                    Pattern.CASE_INSENSITIVE);

            Matcher matcher = pattern.matcher(first);// 进行首字母匹配
            inGroup = matcher.find();
        }
        if (inGroup) {
            return true;
        }

        CharacterParser finder = CharacterParser.getInstance();
        finder.setResource(getGroupName(group));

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
     * Callers must pass a non-empty string; contains returns early for empty names.
     */
    private static String getFirst(String pinyin) {
        String first = pinyin.substring(0, 1);
        return first;
    }


    /**
     * Returns "" for a null or empty name.
     */
    private static String getGroupName(GroupChatList group) {
        String name = "";
        if (!TextUtils.isEmpty(group.getGroup_name())) {
            name = group.getGroup_name();

        }
        return name;

    }



}
