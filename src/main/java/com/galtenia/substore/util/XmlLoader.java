package com.galtenia.substore.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XmlLoader {

	/**
	 * Parses the XML file at path; null, with the error printed, when it can't be read.
	 */
	public static Document load(String path) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
