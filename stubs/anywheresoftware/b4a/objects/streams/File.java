// Stand-in for the B4A runtime's File object: the app's folders, assets and plain file operations.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class File {
	private static final String assetsDir = "AssetsDir";

	public static String getDirAssets() {
		return assetsDir;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String Combine(String dir, String name) {
		return new java.io.File(dir, name).toString();
	}

	public static boolean Exists(String dir, String name) throws IOException {
		if (dir.equals(assetsDir)) {
			try {
				OpenInput(dir, name).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, name).exists();
	}

	public static InputStream OpenInput(String dir, String name) throws IOException {
		if (dir.equals(assetsDir))
			return BA.applicationContext.getAssets().open(name);
		return new FileInputStream(new java.io.File(dir, name));
	}

	public static String ReadString(String dir, String name) throws IOException {
		InputStream in = OpenInput(dir, name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		OutputStream out = new FileOutputStream(new java.io.File(dir, name));
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	public static boolean IsDirectory(String dir, String name) {
		return new java.io.File(dir, name).isDirectory();
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static long LastModified(String dir, String name) {
		return new java.io.File(dir, name).lastModified();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = OpenInput(dirSource, fileSource);
		try {
			Files.copy(in, new java.io.File(dirTarget, fileTarget).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}

	public static List ListFiles(String dir) {
		List l = new List();
		l.Initialize();
		String[] names = new java.io.File(dir).list();
		// An unreadable folder gives an empty, initialized List here, where B4A returns an
		// uninitialized one.
		if (names != null)
			for (String n : names)
				l.Add(n);
		return l;
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(Math.max(startSize, 32)));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}
	}
}
