// Stand-in for the chat SDK's EMContactManager: contacts and contact invitations, in memory for the JVM.
// An invitation waits for its addressee: after signing in, he reads getInvitations() (requester -> reason,
// oldest first) and answers with acceptInvitation(requester).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

	private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	private final Map<String, Map<String, String>> invitations = new HashMap<String, Map<String, String>>();

	EMContactManager() {
	}

	/** Sends the signed-in user's invitation, with its reason, to user. */
	public synchronized void addContact(String user, String reason) throws HyphenateException {
		String me = EMClient.getInstance().requireUser();
		if (user == null || user.isEmpty() || user.equals(me)) {
			throw new HyphenateException("cannot invite " + user);
		}
		Map<String, String> pending = invitations.get(user);
		if (pending == null) {
			pending = new LinkedHashMap<String, String>();
			invitations.put(user, pending);
		}
		pending.remove(me);
		pending.put(me, reason == null ? "" : reason);
	}

	/** The invitations waiting for the signed-in user: requester name -> reason, oldest first. */
	public synchronized Map<String, String> getInvitations() throws HyphenateException {
		Map<String, String> pending = invitations.get(EMClient.getInstance().requireUser());
		return pending == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(pending);
	}

	/** Accepts requester's invitation: the two become each other's contacts. */
	public synchronized void acceptInvitation(String requester) throws HyphenateException {
		String me = EMClient.getInstance().requireUser();
		Map<String, String> pending = invitations.get(me);
		if (pending == null || !pending.containsKey(requester)) {
			throw new HyphenateException("no invitation from " + requester);
		}
		pending.remove(requester);
		contactsOf(me).add(requester);
		contactsOf(requester).add(me);
	}

	/** Ends the contact on both sides. */
	public synchronized void deleteContact(String user) throws HyphenateException {
		String me = EMClient.getInstance().requireUser();
		contactsOf(me).remove(user);
		contactsOf(user).remove(me);
	}

	public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
		return new ArrayList<String>(contactsOf(EMClient.getInstance().requireUser()));
	}

	/** Nobody can be blacklisted through the app, so the list is always empty. */
	public List<String> getBlackListUsernames() {
		return new ArrayList<String>();
	}

	private Set<String> contactsOf(String user) {
		Set<String> set = contacts.get(user);
		if (set == null) {
			set = new LinkedHashSet<String>();
			contacts.put(user, set);
		}
		return set;
	}
}
