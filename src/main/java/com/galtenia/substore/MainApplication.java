/*
 * Holds app-wide state: the guide list, the loaded guide with its session tree and current
 * session, and the library's sync listener. unpackData extracts the bundled data, loadApps builds
 * the guide list once the apps folder exists, and startSync then runs a SyncThread at most once.
 * loadStudy parses a guide's session tree, after which selectStudy and setCurrentStudy move the
 * current session within it and load that session's content.
 */
package com.galtenia.substore;

import android.app.Application;
import android.os.Handler;

import com.a.a.a.a_2;
import com.galtenia.substore.model.Guide;
import com.galtenia.substore.model.GuideList;
import com.galtenia.substore.model.Session;
import com.galtenia.substore.util.XmlLoader;
import com.galtenia.substore.util.ZipArchive;
import com.nordetro.app.peg0.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainApplication extends Application {
	private Session currentStudy;
	private Session rootStudy;
	private Guide currentGuide;
	private boolean loaded = false;
	private GuideList guides = null;
	private boolean ready = false;
	private String baseUrl = "";
	private boolean syncStarted = false;
	private boolean subscribed = false;

	SyncListener syncListener;
	
	/**
	 * Starts only after loadApps has loaded the guides, and only once until setSyncStarted(false).
	 * The Handler is created on the calling thread, so anything posted to it runs there.
	 */
	public void startSync(a_2 store) {
		if ((!syncStarted) && (loaded)) {
			syncStarted = true;
			
			Handler callbackHandler = new Handler();
			
			SyncThread thread = new SyncThread(this, store, callbackHandler);
			thread.start();
		}
	}
	
	public void setSyncListener(SyncListener listener) {
		syncListener = listener;
	}
	
	void setBaseUrl(String url) {
		baseUrl = url;
	}
	
	void setReady(boolean val) {
		ready = val;
	}
	
	public void setSyncStarted(boolean val) {
		syncStarted = val;
	}
	
	public String getBaseUrl() {
		return baseUrl;
	}
	
	public Guide getGuide(int id) {
		return (guides == null) ? null : guides.getGuide(id);
	}
	
	/**
	 * Builds a session from the node's id, title, content_type and content_id attributes, then
	 * recurses into each child node. Every child must be an element and every number must parse,
	 * or the exception reaches loadStudy's catch.
	 */
	private Session parseStudy(Element fromNode, Session parentStudy, int guideId) {
		Session resultSession = new Session(Integer.parseInt(fromNode.getAttribute("id")), 
				fromNode.getAttribute("title"), 
				Integer.parseInt(fromNode.getAttribute("content_type")), 
				Integer.parseInt(fromNode.getAttribute("content_id")));
		
		if (parentStudy != null) {
			resultSession.setParent(parentStudy);
		}
		
		NodeList children = fromNode.getChildNodes();
		for(int i = 0; i < children.getLength() ; i++){
			Element child = (Element)children.item(i);
			resultSession.addChild(parseStudy(child, resultSession, guideId));
		}
		
		return resultSession;
	}
	
	/**
	 * The XML is read on every call, even when the guide is already parsed and only the current
	 * session gets reset.
	 */
	public void loadStudy(int guideId) {
		Document doc = XmlLoader.load(AppPaths.getDataPath(this) + "p" + guideId + File.separator + "main");
		
		// The tree is parsed only when the guide changes. A parse exception is printed and leaves
		// no guide loaded, so currentStudy is null and the next load parses again.
		if ((currentGuide == null) 
			|| (currentGuide.getId() != guideId)) {
			currentGuide = getGuide(guideId);
			
			try {
				currentStudy = parseStudy((Element) doc.getDocumentElement().getFirstChild(), null, guideId);
				rootStudy = currentStudy;
			} catch (Exception e) {
				e.printStackTrace();
				currentGuide = null;
				currentStudy = null;
				rootStudy = null;
			}
		}
		
		// Every call ends on the root: if the current session was a sub-session with id 12 under
		// root 1, currentStudy goes back to root 1.
		if ((currentStudy == null) || (currentStudy.getId() != rootStudy.getId())) {
			currentStudy = rootStudy;
		}
	}
	
	/**
	 * Loads the guide list at most once, and only after unpackData has created the apps folder;
	 * the listener refresh lets an open library show the new list.
	 */
	public void loadApps() {
		// Load library
        if ((!loaded)
        		&& (new File(AppPaths.getDataPath(this.getApplicationContext()) + "apps").exists())) {
        	loaded = true;
            guides = new GuideList(this.getApplicationContext());
            if (syncListener != null) {
            	syncListener.refreshLibrary();
            }
        }
	}

	/**
	 * Wipes and recreates the data path, copies the raw resource to data.zip, unpacks it there and
	 * deletes it, then renames apps_add to apps, the folder loadApps checks for. An exception is
	 * printed and skips the remaining steps.
	 */
	public void unpackData() {
		try {
			ZipArchive zipArchive = new ZipArchive(AppPaths.getDataPath(this));

			zipArchive.clear();
			zipArchive.mkdirs();

			InputStream stream = getResources().openRawResource(R.raw.data);
			byte[] data = new byte[stream.available()];
			stream.read(data);
			stream.close();

			String dataPath = AppPaths.getDataPath(this) + "data.zip";

			FileOutputStream fos = new FileOutputStream(dataPath);
			fos.write(data);
			fos.close();

			ZipArchive archive = new ZipArchive(dataPath);

			archive.unzip();

			archive.delete();

			new File(AppPaths.getDataPath(this) + "apps_add").renameTo(new File(AppPaths.getDataPath(this) + "apps"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null argument returns false and leaves the current session as it was; otherwise a guide
	 * must already be loaded, since its id goes to loadContent.
	 */
	public boolean setCurrentStudy(Session val) {
		if (val != null) {
			currentStudy = val;
			currentStudy.loadContent(this.getApplicationContext(), getCurrentGuide().getId());
		}
		
		return (val != null);
	}
	
	public boolean selectStudy(int sessionId) {
		// currentStudy takes whatever findById returns even when the result is false, so a failed
		// selection does not keep the previous session.
		currentStudy = rootStudy.findById(sessionId);
		boolean result = (currentStudy != null && currentStudy.getId() == sessionId);
		if (result) {
			currentStudy.loadContent(this.getApplicationContext(), getCurrentGuide().getId());
		}
		
		return result;
	}
	
	public Guide getCurrentGuide() {
		return currentGuide;
	}
	
	public Session getCurrentStudy() {
		return currentStudy;
	}

	public GuideList getGuides() {
		return guides;
	}
	
	public SyncListener getSyncListener() {
		return syncListener;
	}
	
	public boolean isReady() {
		return ready;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean val) {
		subscribed = val;
	}

	/**
	 * The store's price text of the subscription, null while the store has none.
	 */
	public String getSubscriptionPrice() {
		return (AppPaths.mHelper == null) ? null : AppPaths.mHelper.getPlaySubscriptionText();
	}
}
