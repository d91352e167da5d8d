/*
 * Extracts a zip archive by reading its records directly with RandomAccessFile. upZipFileDir
 * locates the end record, walks the central directory, and jumps to each entry's local header to
 * reach the data. It then decrypts and inflates the data as needed, checks the CRC-32 and writes
 * the file. The little-endian readers, the key update and the byte-wise CRC step are shared
 * helpers, and the first failure stops the whole run.
 */
package com.telletro.showvideo.http.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 解压 zip 包（存储或 deflate 压缩的条目；有密码时按 zip 传统加密解密）。
 * 按包尾的中央目录找条目，不支持 zip64 和分卷。
 */
public class ZipUtil {

	/**
	 * Little-endian signatures of the end-of-central-directory record, a central directory header
	 * and a local file header.
	 */
	private static final int SIG_END = 0x06054b50;
	private static final int SIG_CENTRAL = 0x02014b50;
	private static final int SIG_LOCAL = 0x04034b50;

	/**
	 * 把 zipFile 解压到 folderPath 下，password 为 null 时只能解未加密的包。
	 * 全部条目解压成功返回 true，任何一条失败返回 false（已解出的文件保留）。
	 */
	public static boolean upZipFileDir(File zipFile, String folderPath, String password) {
		RandomAccessFile raf = null;
		try {
			File folder = new File(folderPath);
			if (!folder.exists() && !folder.mkdirs()) {
				return false;
			}
			// The trailing separator makes the prefix check exact; without it, a folder /a/out
			// would also match /a/outside.
			String folderCanonical = folder.getCanonicalPath() + File.separator;
			raf = new RandomAccessFile(zipFile, "r");
			long endPos = findEndOfCentralDirectory(raf);
			if (endPos < 0) {
				return false;
			}
			// Offset 10 of the end record holds the total entry count. The 4 skipped bytes are the
			// directory size, followed by the directory's start offset.
			raf.seek(endPos + 10);
			int entryCount = readShort(raf);
			raf.skipBytes(4);
			// Masked into a long so that offsets and sizes of 2 GB or more stay positive;
			// 0x80000000 read as an int would be negative.
			long centralPos = readInt(raf) & 0xffffffffL;
			for (int i = 0; i < entryCount; i++) {
				// Seeks back on every pass, because the previous entry moved the file pointer to
				// its local header.
				raf.seek(centralPos);
				if (readInt(raf) != SIG_CENTRAL) {
					return false;
				}
				// Skips the version-made-by and version-needed fields. After method, modTime is
				// kept for the password check and the mod date is skipped.
				raf.skipBytes(4);
				int flags = readShort(raf);
				int method = readShort(raf);
				int modTime = readShort(raf);
				raf.skipBytes(2);
				long crc = readInt(raf) & 0xffffffffL;
				long compressedSize = readInt(raf) & 0xffffffffL;
				long size = readInt(raf) & 0xffffffffL;
				int nameLength = readShort(raf);
				int extraLength = readShort(raf);
				int commentLength = readShort(raf);
				// Skips the disk number, internal attributes and external attributes, landing on
				// the local header offset.
				raf.skipBytes(8);
				long localPos = readInt(raf) & 0xffffffffL;
				byte[] nameBytes = new byte[nameLength];
				raf.readFully(nameBytes);
				// General-purpose bit 11 (0x800) marks UTF-8 names; otherwise the name is decoded
				// as GBK.
				String name = new String(nameBytes, (flags & 0x800) != 0 ? "UTF-8" : "GBK");
				// The next header follows the 46-byte fixed part, the name, the extra field and
				// the comment. The pointer is already past the name, so only extra and comment are
				// added.
				centralPos = raf.getFilePointer() + extraLength + commentLength;

				File target = new File(folder, name);
				// An entry that resolves outside the target folder, such as "../x.txt", ends the
				// run with false.
				if (!(target.getCanonicalPath() + File.separator).startsWith(folderCanonical)) {
					return false;
				}
				// Names ending in "/" are directories and have no data to write.
				if (name.endsWith("/")) {
					target.mkdirs();
					continue;
				}
				raf.seek(localPos);
				if (readInt(raf) != SIG_LOCAL) {
					return false;
				}
				// The local header keeps its own name and extra lengths at offset 26, and these
				// can differ from the central copy. The data therefore starts at localPos + 30 +
				// name + extra; for example, name 8 and extra 0 give localPos + 38.
				raf.seek(localPos + 26);
				int localNameLength = readShort(raf);
				int localExtraLength = readShort(raf);
				raf.seek(localPos + 30 + localNameLength + localExtraLength);
				// The size comes from the central directory, since a local header written with a
				// data descriptor may hold zeros there.
				byte[] data = new byte[(int) compressedSize];
				raf.readFully(data);

				// Bit 0 marks an encrypted entry, and without a password such an entry fails the
				// run.
				if ((flags & 0x1) != 0) {
					if (password == null) {
						return false;
					}
					// When bit 3 (data descriptor) is set, the check byte is the high byte of the
					// mod time; otherwise it is the high byte of the CRC. For example, CRC
					// 0xA1B2C3D4 gives 0xA1.
					int check = (flags & 0x8) != 0 ? (modTime >> 8) & 0xff : (int) (crc >>> 24);
					data = decrypt(data, password, check);
					if (data == null) {
						return false;
					}
				}
				byte[] content;
				// Method 0 is stored and 8 is deflate; any other method fails the run.
				if (method == 0) {
					content = data;
				} else if (method == 8) {
					content = inflate(data, (int) size);
				} else {
					return false;
				}
				CRC32 crc32 = new CRC32();
				crc32.update(content);
				// The CRC check also catches a wrong password that happened to pass the one-byte
				// header check.
				if (crc32.getValue() != crc) {
					return false;
				}
				// Parent folders are created here because an entry's directory may not be listed
				// as an entry of its own, or may be listed after it.
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				// An existing file at the target, or an earlier entry with the same name, is
				// overwritten.
				FileOutputStream out = new FileOutputStream(target);
				try {
					out.write(content);
				} finally {
					out.close();
				}
			}
			// Reached only after every counted entry has been written or created.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static long findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
		long length = raf.length();
		// The end record is at least 22 bytes and can be followed by a comment of up to 0xffff
		// bytes, so the scan runs backward from length - 22 no further than that. For example, a
		// 1000-byte file with no comment matches at 978 on the first read.
		long stop = Math.max(0, length - 22 - 0xffff);
		for (long pos = length - 22; pos >= stop; pos--) {
			raf.seek(pos);
			if (readInt(raf) == SIG_END) {
				return pos;
			}
		}
		return -1;
	}

	private static byte[] inflate(byte[] data, int size) throws DataFormatException {
		// true selects raw deflate data without a zlib header, which is how zip stores entries.
		Inflater inflater = new Inflater(true);
		try {
			// nowrap 模式的 Inflater 需要多给一个字节
			byte[] input = new byte[data.length + 1];
			System.arraycopy(data, 0, input, 0, data.length);
			inflater.setInput(input);
			byte[] out = new byte[size];
			int total = 0;
			// Stops when the expected size is reached or the stream ends. A zero-byte step that
			// needs input or a dictionary breaks out instead of looping forever.
			while (total < size && !inflater.finished()) {
				int n = inflater.inflate(out, total, size - total);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				total += n;
			}
			// Any shortfall throws DataFormatException, which upZipFileDir turns into false.
			if (total != size) {
				throw new DataFormatException("size mismatch");
			}
			return out;
		} finally {
			// end() releases the Inflater's native memory on every path.
			inflater.end();
		}
	}

	/**
	 * zip 传统加密（PKWARE）：用密码初始化三个密钥，解开 12 字节的头并核对校验字节，再解数据。
	 * 校验字节不符（密码不对）时返回 null。
	 */
	private static byte[] decrypt(byte[] data, String password, int check) throws IOException {
		// Data shorter than the 12-byte encryption header cannot hold a valid entry, and the
		// caller treats null as failure.
		if (data.length < 12) {
			return null;
		}
		// Starting keys of the traditional zip cipher, then updated with each password byte. The
		// password is taken as UTF-8 bytes, so the archive must have been encrypted with the same
		// encoding.
		int[] keys = {0x12345678, 0x23456789, 0x34567890};
		for (byte b : password.getBytes("UTF-8")) {
			updateKeys(keys, b & 0xff);
		}
		// The output drops the 12-byte header; for example, 112 stored bytes give 100 bytes.
		byte[] out = new byte[data.length - 12];
		int last = 0;
		for (int i = 0; i < data.length; i++) {
			// The keystream byte is computed from t, the low 16 bits of keys[2] with bit 1 set: (t
			// * (t ^ 1)) >>> 8, keeping the low byte. The decrypted byte c, not the stored byte,
			// then updates the keys.
			int temp = (keys[2] | 2) & 0xffff;
			int c = (data[i] & 0xff) ^ (((temp * (temp ^ 1)) >>> 8) & 0xff);
			updateKeys(keys, c);
			if (i < 12) {
				last = c;
			} else {
				out[i - 12] = (byte) c;
			}
			// Only the last header byte is compared with check, so a wrong password fails here
			// about 255 times in 256.
			if (i == 11 && last != check) {
				return null;
			}
		}
		return out;
	}

	private static void updateKeys(int[] keys, int c) {
		// keys[0] and keys[2] each take one CRC step. keys[1] adds the low byte of keys[0], then
		// takes the multiply-and-add step, with int overflow wrapping modulo 2^32.
		keys[0] = crc32(keys[0], c);
		keys[1] = keys[1] + (keys[0] & 0xff);
		keys[1] = keys[1] * 134775813 + 1;
		keys[2] = crc32(keys[2], (keys[1] >>> 24) & 0xff);
	}

	private static int crc32(int crc, int b) {
		// One CRC-32 step for a single byte, worked bit by bit with the reversed polynomial
		// 0xedb88320 and no table. No pre- or post-inversion is applied, since the cipher needs
		// the raw step.
		int c = (crc ^ b) & 0xff;
		for (int k = 0; k < 8; k++) {
			c = (c & 1) != 0 ? (c >>> 1) ^ 0xedb88320 : c >>> 1;
		}
		return (crc >>> 8) ^ c;
	}

	private static int readShort(RandomAccessFile raf) throws IOException {
		int b0 = raf.read();
		int b1 = raf.read();
		// Little-endian: the bytes 0x50 0x4b read as 0x4b50.
		return (b1 << 8) | b0;
	}

	private static int readInt(RandomAccessFile raf) throws IOException {
		int b0 = raf.read();
		int b1 = raf.read();
		int b2 = raf.read();
		int b3 = raf.read();
		// Little-endian: the bytes 50 4b 05 06 read as 0x06054b50, the end record signature.
		return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
	}
}
