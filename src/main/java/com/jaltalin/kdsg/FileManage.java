/*
 * Thin static helpers over java.io and java.nio for the game's text files, always as UTF-8. I/O
 * errors are printed and swallowed, so a failed write gives no sign and a missing or unreadable
 * file reads as "".
 */
package com.jaltalin.kdsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files under the game's resource folder. The flag of fileIsExists and deleteFolderFile says that
 * the path names a folder rather than a file.
 */
public class FileManage {
	public static boolean fileIsExists(String path, boolean isFolder) {
		File file = new File(path);
		return isFolder ? file.isDirectory() : file.isFile();
	}

	/** Returns the file's text, or "" when it can't be read. */
	public static String readSDFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Writes the text in place of what the file held. */
	public static void writeSDFile(String path, String text) {
		// FileOutputStream truncates or creates the file, but not its parent folders.
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Deletes the file, or the folder with all it holds. */
	public static void deleteFolderFile(String path, boolean isFolder) {
		File file = new File(path);
		// Children are deleted first, each by its own isDirectory, because File.delete does not
		// remove a folder that still holds entries.
		if (isFolder && file.isDirectory())
			for (File child : file.listFiles())
				deleteFolderFile(child.getPath(), child.isDirectory());
		file.delete();
	}
}
