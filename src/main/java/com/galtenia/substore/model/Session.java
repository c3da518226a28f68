package com.galtenia.substore.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.galtenia.substore.AppPaths;
import com.galtenia.substore.game.GameSet;
import com.galtenia.substore.util.XmlLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * One study of a guide's tree. Its content type says what its content file holds: 1 text, 2 a
 * test, 3 flash cards, 4 the word-fall game; 0 is a menu of sub-studies without content.
 */
public class Session {

	private final int id;
	private final String title;
	private final int contentType;
	private final int contentId;
	private Session parent;
	private final List<Session> children = new ArrayList<Session>();
	private Object content;
	private int guideId;
	private Context context;

	public Session(int id, String title, int contentType, int contentId) {
		this.id = id;
		this.title = title;
		this.contentType = contentType;
		this.contentId = contentId;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getContentType() {
		return contentType;
	}

	public List<Session> getChildren() {
		return children;
	}

	public Object getContent() {
		return content;
	}

	public void setParent(Session parent) {
		this.parent = parent;
	}

	public void addChild(Session child) {
		children.add(child);
	}

	/**
	 * This study or the descendant with that id, or null.
	 */
	public Session findById(int sessionId) {
		if (id == sessionId) {
			return this;
		}
		for (Session child : children) {
			Session found = child.findById(sessionId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Reads the content file &lt;data&gt;p&lt;guideId&gt;/&lt;contentId&gt;.
	 */
	public void loadContent(Context context, int guideId) {
		this.context = context;
		this.guideId = guideId;
		if (contentType < 1 || contentType > 4) {
			return;
		}
		Element root = XmlLoader.load(AppPaths.getDataPath(context) + "p" + guideId + File.separator + contentId).getDocumentElement();
		if (contentType == 1) {
			content = new TextContent(root.getTextContent());
		}
		else if (contentType == 2) {
			content = new TestSet(root);
		}
		else if (contentType == 3) {
			content = new CardDeck(root);
		}
		else {
			content = new GameSet(root, guideId);
		}
	}

	/**
	 * Keeps the points of this study's test under RESULT_&lt;guideId&gt;_&lt;id&gt;.
	 */
	public void saveResult() {
		int points = 0;
		for (TestAnswer question : ((TestSet) content).getQuestions()) {
			points += question.getPoints();
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("RESULT_" + guideId + "_" + id, points).commit();
	}
}
