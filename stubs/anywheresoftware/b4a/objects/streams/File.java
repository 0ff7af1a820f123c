// Stand-in for the B4J runtime's File: maps are kept in java.util.Properties format.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.objects.collections.Map;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class File {
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	/**
	 * DirApp here is the user.dir property, whereas in B4J it is the program's own folder.
	 */
	public static String getDirApp() {
		return System.getProperty("user.dir");
	}

	public static Map ReadMap(String dir, String fileName) throws IOException {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(new java.io.File(dir, fileName))) {
			p.load(in);
		}
		Map m = new Map();
		m.Initialize();
		m.getObject().putAll(p);
		return m;
	}

	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		map.getObject().forEach((k, v) -> p.setProperty(String.valueOf(k), String.valueOf(v)));
		try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
			p.store(out, null);
		}
	}
}
