/*
 * Wraps one path, used either as a zip file to unpack next to itself or as a folder to create,
 * empty or delete. unzip writes each entry under the zip's parent folder and creates folders as it
 * goes. clear removes a folder's contents depth-first and keeps the folder itself.
 */
package com.galtenia.substore.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A zip file, or a folder, at the given path.
 */
public class ZipArchive {

	private final File file;

	public ZipArchive(String path) {
		file = new File(path);
	}

	/**
	 * Deletes everything inside the folder.
	 */
	public void clear() {
		deleteContents(file);
	}

	/**
	 * Recurses before deleting each child because File.delete fails on a folder that still has
	 * contents. listFiles gives null for a plain file or an unreadable path, which ends the
	 * recursion.
	 */
	private static void deleteContents(File folder) {
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteContents(child);
				child.delete();
			}
		}
	}

	public void mkdirs() {
		file.mkdirs();
	}

	/**
	 * Unpacks the zip into the folder that holds it.
	 */
	public void unzip() throws IOException {
		File target = file.getParentFile();
		ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
		try {
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Entry names are resolved against the parent folder, so an entry "p2/ic.png"
				// lands in <parent>/p2/ic.png.
				File out = new File(target, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// A file entry can come without an entry for its folder, so the folders above it
				// are created first.
				out.getParentFile().mkdirs();
				OutputStream stream = new FileOutputStream(out);
				int read;
				// read returns -1 at the end of the current entry, so this loop copies exactly one
				// entry before getNextEntry moves on.
				while ((read = zip.read(buffer)) > 0) {
					stream.write(buffer, 0, read);
				}
				stream.close();
			}
		} finally {
			// Closing in finally releases the zip file even when an entry fails part way.
			zip.close();
		}
	}

	public void delete() {
		file.delete();
	}
}
