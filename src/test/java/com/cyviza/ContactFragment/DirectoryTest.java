/*
 * Drives the directory screen end to end: three users are created and certified through server
 * calls, the third opens the contacts tab and then the directory, and the test waits until all six
 * trees hold their expected rows. It then checks each member's chain of ancestor labels in its
 * tree, and checks that tapping a member starts the profile screen with his friend id. The private
 * helpers read the trees straight from their ListView adapters. rows turns every adapter item into
 * its shown text, and parents walks one node's parent chain back to the root. Server calls,
 * navigation and waiting come from the inherited ContactTest helpers.
 */
package com.cyviza.ContactFragment;

import static org.junit.Assert.assertEquals;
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
import java.util.List;

/**
 * J21: the directory's trees show the uncertified users and each certified member under his own chamber, company
 * city and industry, and school and degree; a member opens his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest extends ContactTest {

	@Test
	public void treesPutEachMemberUnderHisOwnNodes() throws Exception {
		// Each user is certified twice, once per tree he must appear in, and both certify calls
		// pass the same born city code, so the profile stays consistent between them.
		User b = newUser("黄广商", false);
		certify(b, "440300", "1", "2", "cert_position_id", "4");
		certify(b, "440300", "3", "8", "cert_position_id", "6", "cert_industry_id", "3");
		User c = newUser("吴福大", false);
		certify(c, "350100", "2", "4", "cert_edu_id", "3", "cert_major_id", "1");
		certify(c, "350100", "3", "7", "cert_position_id", "6", "cert_industry_id", "1");
		User d = newUser("许厦大", false);
		certify(d, "350200", "2", "5", "cert_edu_id", "4", "cert_major_id", "2");
		certify(d, "350200", "3", "7", "cert_position_id", "8", "cert_industry_id", "4");
		MainActivity main = contactsTab(d);
		click(main, R.id.tv_business_company);
		BusinessCompanyActivity directory = (BusinessCompanyActivity) next(main);
		// The trees fill asynchronously, so the test polls until every condition holds at once.
		// Only contains checks are made, so extra rows do not stop the wait. Names not created in
		// this test must already be on the server.
		await(() -> rows(directory, R.id.id_tree_shanghui).containsAll(List.of("陈建华", "黄广商"))
				&& rows(directory, R.id.id_tree_business).containsAll(List.of("陈建华", "吴福大", "许厦大"))
				&& rows(directory, R.id.id_tree_school).containsAll(List.of("林小梅", "吴福大", "许厦大"))
				&& rows(directory, R.id.id_tree_unrenzheng).contains("王强")
				&& rows(directory, R.id.id_tree_unbusiness).contains("制造业")
				&& rows(directory, R.id.id_tree_unshanghui).contains("非闽籍商会"));
		// Each expected path has one label per ancestor, root first. The chamber tree has two
		// levels, the business and school trees have three, and the unbusiness row sits under two.
		assertEquals("闽籍商会/深圳市福建商会", parents(directory, R.id.id_tree_shanghui, "陈建华"));
		assertEquals("闽籍商会/广州市福建商会", parents(directory, R.id.id_tree_shanghui, "黄广商"));
		assertEquals("闽籍企业/福州市/商贸物流", parents(directory, R.id.id_tree_business, "陈建华"));
		assertEquals("闽籍企业/福州市/信息技术", parents(directory, R.id.id_tree_business, "吴福大"));
		assertEquals("闽籍企业/厦门市/房地产", parents(directory, R.id.id_tree_business, "许厦大"));
		assertEquals("高校学生/厦门大学/本科", parents(directory, R.id.id_tree_school, "林小梅"));
		assertEquals("高校学生/福州大学/硕士", parents(directory, R.id.id_tree_school, "吴福大"));
		assertEquals("高校学生/厦门大学/博士", parents(directory, R.id.id_tree_school, "许厦大"));
		assertEquals("非闽籍企业/深圳市", parents(directory, R.id.id_tree_unbusiness, "制造业"));

		// The index comes from rows, which reads the adapter in position order, so it matches the
		// item position that the tree is tapped at.
		int member = rows(directory, R.id.id_tree_shanghui).indexOf("陈建华");
		clickRow(directory, R.id.id_tree_shanghui, member);
		// Only the intent is inspected; the profile screen itself is never started. The friend_id
		// extra belongs to the member who was already on the server.
		Intent profile = shadowOf(directory).getNextStartedActivity();
		assertEquals(PersonalDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("1", profile.getStringExtra("friend_id"));
	}

	/** Born in the city, the user holds an approved certification of the type at the organisation. */
	private static void certify(User user, String bornCity, String type, String orgId, String... more) throws Exception {
		// The profile call runs before the two certification calls. certify and make_certify
		// receive the very same array, so any extra arguments in more must come as key, value
		// pairs after the three fixed pairs.
		call("user/complete_info", "user_id", user.userId, "user_name", user.name, "born_city", bornCity);
		// Arguments form a flat key, value list. With more set to cert_position_id, 4, the array
		// holds 6 + 2 = 8 strings.
		List<String> cert = new ArrayList<>(List.of("user_id", user.userId, "cert_type", type, "cert_org_id", orgId));
		cert.addAll(List.of(more));
		call("user/certify", cert.toArray(new String[0]));
		call("user/make_certify", cert.toArray(new String[0]));
	}

	/** The labels of the nodes above the row, from the tree's root down. */
	private static String parents(BusinessCompanyActivity directory, int treeId, String row) {
		// The node is found by the row's first index in rows. If the row is absent, indexOf gives
		// -1, so callers pass only rows they have already awaited.
		ListView tree = (ListView) directory.findViewById(treeId);
		Node node = (Node) tree.getItemAtPosition(rows(directory, treeId).indexOf(row));
		List<String> names = new ArrayList<>();
		// The walk starts at the parent, so the row's own label is left out. Inserting at 0 turns
		// the leaf-to-root walk into root-first order: a leaf under A, with A under root B, gives
		// [B, A] and "B/A".
		for (Node parent = node.getParent(); parent != null; parent = parent.getParent()) {
			names.add(0, parent.getName());
		}
		// A row with no parent yields the empty string.
		return String.join("/", names);
	}

	/** The shown rows of a tree: a member's name, or the label of the other nodes. */
	private static List<String> rows(BusinessCompanyActivity directory, int treeId) {
		ListView tree = (ListView) directory.findViewById(treeId);
		List<String> rows = new ArrayList<>();
		// The adapter null check sits in the loop condition, so a tree whose adapter is not set
		// yet yields an empty list, and the await can keep polling instead of failing.
		for (int i = 0; tree.getAdapter() != null && i < tree.getAdapter().getCount(); i++) {
			Node node = (Node) tree.getAdapter().getItem(i);
			// Nodes whose icon is -1 are read through getNameTvChild and all others through
			// getName; this is how member rows and label rows both become the strings the test
			// expects.
			rows.add(node.getIcon() == -1 ? node.getNameTvChild() : node.getName());
		}
		return rows;
	}
}
