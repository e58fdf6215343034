package com.fenvonor.utils.filing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.XZInputStream;
import org.tukaani.xz.XZOutputStream;

public class FileHelper {
	/**
	 * Same as {@link #loadRawFile(File, boolean)}
	 */
	public static String loadRawFile(File f) throws IOException {
		return loadRawFile(f, false);
	}

	/**
	 * Loads a text file, ideally from JSON or YAML
	 * @param f - The file that is being opened (can be compressed, but you must specify)
	 * @param decompress - If it should decompress the file using LZMA2
	 * @return - Returns the file as a String
	 * @throws IOException
	 */
	public static String loadRawFile(File f, boolean decompress) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			if (decompress) {
				long start = System.currentTimeMillis();
				in = new XZInputStream(in);
				long end = System.currentTimeMillis();
				System.out.println("Decompression took " + (end - start) + " ms");
			}
			return loadRawFile(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Loads an uncompressed text stream, ideally from JSON or YAML
	 * @param in - The stream that is being read
	 * @return - Returns the content as a String
	 * @throws IOException
	 */
	public static String loadRawFile(InputStream in) throws IOException {
		InputStreamReader isr = new InputStreamReader(in);
		BufferedReader reader = new BufferedReader(isr);
		StringBuilder text = new StringBuilder();
		String line = null;
		while((line = reader.readLine()) != null) {
			text.append(line);
			text.append("\n");
		}
		isr.close();
		return text.toString();
	}

	/**
	 * Loads an uncompressed file as raw byte data
	 * @param f - the file being loaded
	 * @return - the file as a byte array
	 * @throws IOException
	 */
	public static byte[] loadBytes(File f) throws IOException {
		int size = (int) f.length();
		byte[] b = new byte[size];
		FileInputStream in = new FileInputStream(f);
		in.read(b);
		in.close();
		for (int i = 0; i < size; i++) {
			System.out.print((char) b[i]);
		}
		return b;
	}

	public static void writeRawFile(File f, String data) throws IOException {
		writeRawFile(f, data, false);
	}

	public static void writeRawFile(File f, String data, boolean createDirsRecursively) throws IOException {
		writeRawFile(f, data, createDirsRecursively, false);
	}

	public static void main(String arg[]) {
		File oldFile = new File("/home/user/Desktop/GameDBTest/JSONSavegames/JavaTest", "testState.json.xz");
		String rawData;
		try {
			rawData = loadRawFile(oldFile, true);
			writeRawFile(new File("/home/user/Desktop/GameDBTest/JSONSavegames/JavaTest", "testState.json"), rawData);
			writeRawFile(new File("/home/user/Desktop/GameDBTest/JSONSavegames/JavaTest", "testCompress.json.xz"),
					rawData, false, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes raw data to a specified file. It can compress from .json to .json.xz
	 * NOTE: Just making a new file won't take the extension into affect.
	 * @param f - The file that is being written (must be fully specified: /home/user/test.json.xz)
	 * @param data - The data that is being written
	 * @param createDirsRecursively - Whether or not it should create directories along the path to f
	 * @param compress - Whether the file should be compressed (using LZMA2)
	 * @throws IOException
	 */
	public static void writeRawFile(File f, String data, boolean createDirsRecursively, boolean compress) throws IOException {
		File dirs = f.getAbsoluteFile().getParentFile();
		if (!dirs.exists() && !dirs.isFile() && createDirsRecursively) {
			if (!dirs.mkdirs()) {
				throw new IOException("Couldn't create directories recursively (" + dirs.getAbsolutePath() + ")");
			}
		}
		if (compress) {
			try (FileOutputStream out = new FileOutputStream(f);
					OutputStream xzOut = new XZOutputStream(out, new LZMA2Options())) {
				long start = System.currentTimeMillis();
				xzOut.write(data.getBytes(StandardCharsets.UTF_8));
				long end = System.currentTimeMillis();
				System.out.println("Compression took " + (end - start) + " ms");
			}
		} else {
			try (FileWriter writer = new FileWriter(f)) {
				writer.write(data);
			}
		}
	}

	public static void saveObject(File f, Object o) throws IOException {
		FileOutputStream fileOut = new FileOutputStream(f);
		ObjectOutputStream out = new ObjectOutputStream(fileOut);
		out.writeObject(o);
		out.close();
		fileOut.close();
	}

	public static Object loadObject(File f) throws IOException, ClassNotFoundException {
		FileInputStream fileIn = new FileInputStream(f);
		ObjectInputStream in = new ObjectInputStream(fileIn);
		Object input = in.readObject();
		in.close();
		fileIn.close();
		return input;
	}

	/**
	 * Gets a file's size in bytes
	 * @param f - The file to get the size of
	 * @return The size in bytes
	 */
	public static float sizeInBytes(File f) {
		return f.length();
	}

	/**
	 * Gets a file's size in kilobytes
	 * @param f - The file to get the size of
	 * @return The size in kilobytes
	 */
	public static float sizeInKiloBytes(File f) {
		return f.length() / 1024f;
	}

	/**
	 * Gets a file's size in megabytes
	 * @param f - The file to get the size of
	 * @return The size in megabytes
	 */
	public static float sizeInMegaBytes(File f) {
		return f.length() / 1048576f;
	}

	/**
	 * Extracts a path to a file minus its name.
	 * Example: path: /home/user/Desktop/OtherCode/test.txt
	 * result: /home/user/Desktop/OtherCode/
	 */
	public static String extractPath(String path) {
		if (path.contains("/")) {
			return path.substring(0, path.lastIndexOf("/") + 1);
		} else {
			return path.substring(0, path.lastIndexOf("\\") + 1);
		}
	}

	public static String extractPathWithoutSlash(String path) {
		if (path.contains("/")) {
			return path.substring(0, path.lastIndexOf("/"));
		} else {
			return path.substring(0, Math.max(0, path.lastIndexOf("\\")));
		}
	}
}
