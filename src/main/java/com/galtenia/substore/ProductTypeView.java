package com.galtenia.substore;

/**
 * The screen that opens a guide of the given product type.
 */
public class ProductTypeView {

	public static Class<?> getClass(String type, int id) {
		if (type.equals("test")) {
			return ActivityAppTest.class;
		}
		if (type.equals("cards")) {
			return ActivityAppCards.class;
		}
		if (type.equals("game")) {
			return ActivityAppGame.class;
		}
		return ActivityAppView.class;
	}
}
