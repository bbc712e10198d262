/*
 * Converts between bytes and standard Base64 text that uses the A–Z, a–z, 0–9, '+', '/' alphabet
 * and '=' padding. Two lookup tables, built in the static block, drive both directions. Encode
 * turns each 3 bytes into 4 characters and pads the tail. Decode first strips whitespace in place,
 * then maps each 4 characters back to 3 bytes, and treats only the last group as possibly padded.
 * Malformed text gives null rather than an exception.
 */
package com.cyvevo.drinktea.payment;

public final class Base64 {
	private static final byte[] decodeTable = new byte[128];
	private static final char[] encodeTable = new char[64];

	/**
	 * Returns null for null input, for a whitespace-stripped length not divisible by 4, for any
	 * character outside the alphabet, or for padding whose unused bits are not zero; an empty or
	 * all-whitespace string gives an empty array.
	 */
	public static byte[] decode(String s) {
		byte[] result = null;
		if (s != null) {
			char[] chars = s.toCharArray();
			int length = filterBase64Chars(chars);
			if (length % 4 == 0) {
				int quadCount = length / 4;
				if (quadCount != 0) {
					byte[] decoded = new byte[quadCount * 3];
					int charIndex = 0;
					int quad = 0;
					int byteIndex = 0;
					do {
						// Stops one group early so the last group goes through the padding checks
						// after the loop.
						if (quad >= quadCount - 1)
							break;
						char c1 = chars[charIndex++];
						if (!isBase64Char(c1))
							return result;
						char c2 = chars[charIndex++];
						if (!isBase64Char(c2))
							return result;
						char c3 = chars[charIndex++];
						if (!isBase64Char(c3))
							return result;
						char c4 = chars[charIndex++];
						if (!isBase64Char(c4))
							return result;
						byte b1 = decodeTable[c1];
						byte b2 = decodeTable[c2];
						byte b3 = decodeTable[c3];
						byte b4 = decodeTable[c4];
						// Each character holds 6 bits: the first byte takes all of c1 and the top
						// 2 bits of c2, the second the low 4 of c2 and top 4 of c3, the third the
						// low 2 of c3 and all of c4.
						decoded[byteIndex++] = (byte) (b1 << 2 | b2 >> 4);
						decoded[byteIndex++] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
						decoded[byteIndex++] = (byte) (b3 << 6 | b4);
						quad++;
					} while (true);
					// the last quad may carry padding
					char c1 = chars[charIndex++];
					if (isBase64Char(c1)) {
						char c2 = chars[charIndex++];
						if (isBase64Char(c2)) {
							byte b1 = decodeTable[c1];
							byte b2 = decodeTable[c2];
							char c3 = chars[charIndex++];
							char c4 = chars[charIndex++];
							if (isBase64Char(c3) && isBase64Char(c4)) {
								byte b3 = decodeTable[c3];
								byte b4 = decodeTable[c4];
								decoded[byteIndex++] = (byte) (b1 << 2 | b2 >> 4);
								decoded[byteIndex++] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
								decoded[byteIndex] = (byte) (b3 << 6 | b4);
								result = decoded;
							} else if (isPadding(c3) && isPadding(c4)) {
								// Example: "TQ==" gives b1 = 19 and b2 = 16; the low 4 bits of 16
								// are zero, so the single byte is 19 << 2 | 16 >> 4 = 77.
								if ((b2 & 0xf) == 0) {
									result = new byte[quad * 3 + 1];
									System.arraycopy(decoded, 0, result, 0, quad * 3);
									result[byteIndex] = (byte) (b1 << 2 | b2 >> 4);
								}
							} else if (!isPadding(c3) && isPadding(c4)) {
								byte b3 = decodeTable[c3];
								// With one '=' the low 2 bits of the third value carry no data and
								// must be zero.
								if ((b3 & 3) == 0) {
									result = new byte[quad * 3 + 2];
									System.arraycopy(decoded, 0, result, 0, quad * 3);
									result[byteIndex] = (byte) (b1 << 2 | b2 >> 4);
									result[byteIndex + 1] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
								}
							}
						}
					}
				} else {
					result = new byte[0];
				}
			}
		}
		return result;
	}

	public static String encode(byte[] data) {
		String s;
		if (data == null) {
			s = null;
		} else {
			// Works in bits: a remainder of 8 or 16 means one or two bytes are left after the full
			// 3-byte groups, and the leftover adds one padded 4-character group.
			int bitCount = data.length * 8;
			if (bitCount == 0) {
				s = "";
			} else {
				int remainder = bitCount % 24;
				int groupCount = bitCount / 24;
				char[] chars = new char[groupCount * 4 + (remainder != 0 ? 4 : 0)];
				int group = 0;
				int dataIndex = 0;
				int charIndex = 0;
				while (group < groupCount) {
					byte b1 = data[dataIndex++];
					byte b2 = data[dataIndex++];
					byte b3 = data[dataIndex++];
					byte low2 = (byte) (b2 & 0xf);
					byte low1 = (byte) (b1 & 3);
					byte high1;
					byte high2;
					byte high3;
					// The XOR clears the sign-extended high bits of a negative byte, so the result
					// equals the unsigned shift; for 0x80, -128 >> 2 is -32, and XOR 0xc0 leaves
					// 32.
					if ((b1 & 0xffffff80) == 0)
						high1 = (byte) (b1 >> 2);
					else
						high1 = (byte) (b1 >> 2 ^ 0xc0);
					if ((b2 & 0xffffff80) == 0)
						high2 = (byte) (b2 >> 4);
					else
						high2 = (byte) (b2 >> 4 ^ 0xf0);
					if ((b3 & 0xffffff80) == 0)
						high3 = (byte) (b3 >> 6);
					else
						high3 = (byte) (b3 >> 6 ^ 0xfc);
					chars[charIndex++] = encodeTable[high1];
					chars[charIndex++] = encodeTable[high2 | low1 << 4];
					chars[charIndex++] = encodeTable[high3 | low2 << 2];
					chars[charIndex++] = encodeTable[b3 & 0x3f];
					group++;
				}
				// Example: the single byte 77 gives high1 = 19 and low1 = 1, so the output is
				// "TQ==".
				if (remainder == 8) {
					byte b1 = data[dataIndex];
					byte low1 = (byte) (b1 & 3);
					byte high1;
					if ((b1 & 0xffffff80) == 0)
						high1 = (byte) (b1 >> 2);
					else
						high1 = (byte) (b1 >> 2 ^ 0xc0);
					chars[charIndex++] = encodeTable[high1];
					chars[charIndex++] = encodeTable[low1 << 4];
					chars[charIndex] = '=';
					chars[charIndex + 1] = '=';
				} else if (remainder == 16) {
					byte b1 = data[dataIndex];
					byte b2 = data[dataIndex + 1];
					byte low2 = (byte) (b2 & 0xf);
					byte low1 = (byte) (b1 & 3);
					byte high1;
					byte high2;
					if ((b1 & 0xffffff80) == 0)
						high1 = (byte) (b1 >> 2);
					else
						high1 = (byte) (b1 >> 2 ^ 0xc0);
					if ((b2 & 0xffffff80) == 0)
						high2 = (byte) (b2 >> 4);
					else
						high2 = (byte) (b2 >> 4 ^ 0xf0);
					chars[charIndex++] = encodeTable[high1];
					chars[charIndex++] = encodeTable[high2 | low1 << 4];
					chars[charIndex++] = encodeTable[low2 << 2];
					chars[charIndex] = '=';
				}
				s = new String(chars);
			}
		}
		return s;
	}

	// Removes whitespace in place and returns the remaining length
	private static int filterBase64Chars(char[] chars) {
		int count = 0;
		if (chars != null) {
			int length = chars.length;
			int index = 0;
			while (index < length) {
				int next;
				// Kept characters are shifted left over removed ones; characters past the returned
				// count keep their old values, and decode never reads them.
				if (!isWhitespace(chars[index])) {
					next = count + 1;
					chars[count] = chars[index];
				} else {
					next = count;
				}
				index++;
				count = next;
			}
		}
		return count;
	}

	private static boolean isBase64Char(char c) {
		boolean valid = false;
		// Characters at or above 128 are rejected before indexing the 128-entry table; '=' maps to
		// -1, so it does not count as a Base64 character.
		if (c < '\200') {
			byte value = decodeTable[c];
			valid = false;
			if (value != -1)
				valid = true;
		}
		return valid;
	}

	private static boolean isPadding(char c) {
		return c == '=';
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	static {
		// Every entry starts at -1, so any character not set below is rejected by isBase64Char.
		for (int i = 0; i < 128; i++)
			decodeTable[i] = -1;
		for (int i = 90; i >= 65; i--)
			decodeTable[i] = (byte) (i - 65);
		for (int i = 122; i >= 97; i--)
			decodeTable[i] = (byte) ((i - 97) + 26);
		for (int i = 57; i >= 48; i--)
			decodeTable[i] = (byte) ((i - 48) + 52);

		decodeTable[43] = 62;
		decodeTable[47] = 63;
		int upper = 0;
		while (upper <= 25) {
			encodeTable[upper] = (char) (upper + 65);
			upper++;
		}
		int lowerIndex = 26;
		int lowerOffset = 0;
		while (lowerIndex <= 51) {
			encodeTable[lowerIndex] = (char) (lowerOffset + 97);
			lowerIndex++;
			lowerOffset++;
		}
		int digitIndex = 52;
		int digitOffset = 0;
		while (digitIndex <= 61) {
			encodeTable[digitIndex] = (char) (digitOffset + 48);
			digitIndex++;
			digitOffset++;
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

}
