package com.galtenia.substore.model;

import android.content.Context;

import com.galtenia.substore.AppPaths;
import com.galtenia.substore.util.XmlLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The library: one guide for each file of the data folder's apps/, in id order. A file holds
 * &lt;guide id title sku price premium&gt; with the description as its text.
 */
public class GuideList extends ArrayList<Guide> {

	public GuideList(Context context) {
		File[] files = new File(AppPaths.getDataPath(context) + "apps").listFiles();
		for (File file : files) {
			Document doc = XmlLoader.load(file.getPath());
			if (doc == null) {
				continue;
			}
			Element guide = doc.getDocumentElement();
			add(new Guide(Integer.parseInt(guide.getAttribute("id")),
					guide.getAttribute("title"),
					guide.getTextContent().trim(),
					guide.hasAttribute("price") ? guide.getAttribute("price") : null,
					guide.getAttribute("sku"),
					"1".equals(guide.getAttribute("premium"))));
		}
		Collections.sort(this, new Comparator<Guide>() {
			public int compare(Guide first, Guide second) {
				return first.getId() - second.getId();
			}
		});
	}

	/**
	 * The guide with that id, or null.
	 */
	public Guide getGuide(int id) {
		for (Guide guide : this) {
			if (guide.getId() == id) {
				return guide;
			}
		}
		return null;
	}
}
