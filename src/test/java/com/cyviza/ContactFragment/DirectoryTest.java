package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.solnofen.mszj.R;
import com.zhy.tree.bean.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * J21: the directory's trees show the uncertified users and the certified members by chamber, company (city,
 * industry) and school; a member opens his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest extends ContactTest {

	@Test
	public void treesShowMembersAndOpenProfile() throws Exception {
		User a = newUser("郑目录", false);
		MainActivity main = contactsTab(a);
		click(main, R.id.tv_business_company);
		BusinessCompanyActivity directory = (BusinessCompanyActivity) next(main);
		await(() -> rows(directory, R.id.id_tree_shanghui).contains("陈建华")
				&& rows(directory, R.id.id_tree_business).contains("陈建华")
				&& rows(directory, R.id.id_tree_school).contains("林小梅")
				&& rows(directory, R.id.id_tree_unrenzheng).contains("王强")
				&& rows(directory, R.id.id_tree_unshanghui).contains("非闽籍商会"));
		assertTrue(rows(directory, R.id.id_tree_shanghui).containsAll(List.of("闽籍商会", "深圳市福建商会", "广州市福建商会")));
		assertTrue(rows(directory, R.id.id_tree_business).containsAll(List.of("闽籍企业", "福州市", "商贸物流")));
		assertTrue(rows(directory, R.id.id_tree_school).containsAll(List.of("高校学生", "福州大学", "厦门大学", "华侨大学", "本科")));
		assertFalse(rows(directory, R.id.id_tree_unrenzheng).contains("郑目录"));
		for (int tree : new int[] { R.id.id_tree_shanghui, R.id.id_tree_business, R.id.id_tree_school }) {
			List<Integer> ids = new ArrayList<>();
			ListView list = (ListView) directory.findViewById(tree);
			for (int i = 0; i < list.getCount(); i++) {
				ids.add(((Node) list.getItemAtPosition(i)).getId());
			}
			assertEquals("node ids collide", ids.size(), new HashSet<>(ids).size());
		}

		int member = rows(directory, R.id.id_tree_shanghui).indexOf("陈建华");
		clickRow(directory, R.id.id_tree_shanghui, member);
		Intent profile = shadowOf(directory).getNextStartedActivity();
		assertEquals(PersonalDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("1", profile.getStringExtra("friend_id"));
	}

	/** The shown rows of a tree: a member's name, or the label of the other nodes. */
	private static List<String> rows(BusinessCompanyActivity directory, int treeId) {
		ListView tree = (ListView) directory.findViewById(treeId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; tree.getAdapter() != null && i < tree.getAdapter().getCount(); i++) {
			Node node = (Node) tree.getAdapter().getItem(i);
			rows.add(node.getIcon() == -1 ? node.getNameTvChild() : node.getName());
		}
		return rows;
	}
}
