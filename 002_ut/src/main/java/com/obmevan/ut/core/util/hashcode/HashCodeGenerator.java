/*
 * Fingerprints files and strings in two ways: a SHA-256 hex digest of a file with its whitespace
 * removed, and an xor-multiply hash kept below 2^64. generate runs readFile, writes that text to
 * the file's path with .tmp appended, reads the bytes back through getFileContents, hashes them
 * with getHashcode and deletes the temporary file. getFileHash and getFileNameHash pass file text
 * or a plain name to getFNV1.
 */
package com.obmevan.ut.core.util.hashcode;

import com.obmevan.ut.core.util.file.UtFileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class HashCodeGenerator {
	public static byte[] getFileContents(String filePath) throws IOException {
		BufferedInputStream stream = new BufferedInputStream(new FileInputStream(filePath));
		// The buffer is sized once from available(), and the loop fills it until it is full or the
		// stream ends, so an empty file gives a zero-length array.
		byte[] contents = new byte[stream.available()];
		int offset = 0;
		int read;
		while (offset < contents.length
				&& (read = stream.read(contents, offset, contents.length - offset)) != -1) {
			offset += read;
		}
		stream.close();

		return contents;
	}

	public static String getHashcode(byte[] digestBytesSrc) throws NoSuchAlgorithmException {

		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(digestBytesSrc);
		byte[] digestBytes = md.digest();

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digestBytes.length; ++i) {
			// OR-ing 0x100 forces three hex digits so that substring(1, 3) keeps two with a
			// leading zero: byte 0x0A becomes 10a, then 0a, and the 32 digest bytes give 64
			// lowercase characters.
			sb.append(Integer.toHexString((digestBytes[i] & 0xFF) | 0x100).substring(1, 3));
		}

		return sb.toString();
	}

	public static BigInteger getFNV1(String input) {
		BigInteger m1 = new BigInteger("16777619");
		BigInteger m2 = new BigInteger("2166136261");
		// m3 is 2^64, so the hash stays below 2^64; only the low 8 bits of each char are mixed in,
		// and empty input returns the start value 2166136261.
		BigInteger m3 = new BigInteger("18446744073709551616");

		BigInteger hash = m2;
		for (int i = 0; i < input.length(); i++) {
			hash = hash.xor(BigInteger.valueOf(input.substring(i, i + 1).charAt(0) & 0xff)).multiply(m1).mod(m3);
		}

		return hash;
	}

	private static String fileToString(String file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String line = null;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} finally {
			reader.close();
		}

		return stringBuilder.toString();
	}

	public static String generate(String file) throws NoSuchAlgorithmException, IOException {
		String hashcode = null;
		// Because readFile drops spaces, tabs and line breaks, files that differ only in
		// whitespace give the same digest.
		UtFileUtils.fileWrite(readFile(file), file + ".tmp");
		hashcode = getHashcode(getFileContents(file + ".tmp"));
		new File(file + ".tmp").delete();
		return hashcode;
	}

	public static String readFile(String file) throws IOException {
		List<String> lines = FileUtils.readLines(new File(file));

		StringBuffer sb = new StringBuffer();
		for (String line : lines) {
			String substr = line.replace(" ", "").replace("\t", "");
			substr.trim();
			sb.append(substr);
		}
		return sb.toString();
	}
	
	public static BigInteger getFileHash(String file) throws IOException {
		return getFNV1(fileToString(file));
	}

	public static BigInteger getFileNameHash(String fileName) throws IOException {
		return getFNV1(fileName);
	}
}
