/*
 * Fetches a URL over HTTP with bounded retries and returns either the library's response object or
 * the raw body bytes. fetchResponse goes through the library's request helper and stops at the
 * first 200 reply. fetchBytes repeats downloadBytes for up to tryTimes rounds, and each round
 * opens its own connections with its own inner retry loop and growing delay. Both paths replace
 * out-of-range timeouts with 2000 ms, set the same two request headers, and on SDK levels below 8
 * set a system property before connecting. Every log tag, message and header value comes from the
 * STRINGS table built once at class load.
 */
package cn.jpush.android.http;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpDownloader {
	/**
	 * Twenty entries that the methods below read by fixed index, so the position of each entry
	 * must not change.
	 */
	private static final String[] STRINGS;

	// Builds the string table by XOR-decoding each entry.
	static {
		String[] strings = new String[20];
		String encoded = "";
		int step = -1;
		int slot = 0;
		// Keeps the one array reference while each outer pass fills one slot; the array is
		// published to STRINGS only after the last slot is written.
		String[] table = strings;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int xorDone;
			if (length <= 1) {
				pos = 0;
				xorDone = 0;
			} else {
				pos = 0;
				xorDone = 1;
			}
			while (true) {
				if (xorDone == 0) {
					int index = pos;
					char[] original = chars;
					while (true) {
						char c = chars[index];
						int key;
						// The character's position modulo 5 selects one of five fixed keys, so the
						// key sequence repeats every five characters.
						switch (pos % 5) {
							case 0:
								key = 77;
								break;
							case 1:
								key = 79;
								break;
							case 2:
								key = 7;
								break;
							case 3:
								key = 47;
								break;
							default:
								key = 118;
								break;
						}
						chars[index] = (char) (key ^ c);
						pos++;
						if (length != 0) {
							break;
						}
						index = length;
						chars = original;
					}
					chars = original;
					xorDone = 1;
					continue;
				}
				if (length <= pos) {
					String decoded = new String(chars).intern();
					// step records which pass just finished: the default branch handles the first
					// pass (step -1, slot 0), each case stores into the current slot and advances
					// to the next, and case 18 stores slot 19 and leaves.
					switch (step) {
						case 0:
							strings[slot] = decoded;
							encoded = "";
							step = 1;
							slot = 2;
							strings = table;
							continue decode;
						case 1:
							strings[slot] = decoded;
							encoded = "";
							step = 2;
							slot = 3;
							strings = table;
							continue decode;
						case 2:
							strings[slot] = decoded;
							slot = 4;
							encoded = "";
							step = 3;
							strings = table;
							continue decode;
						case 3:
							strings[slot] = decoded;
							slot = 5;
							encoded = "";
							step = 4;
							strings = table;
							continue decode;
						case 4:
							strings[slot] = decoded;
							slot = 6;
							encoded = "";
							step = 5;
							strings = table;
							continue decode;
						case 5:
							strings[slot] = decoded;
							encoded = "";
							step = 6;
							slot = 7;
							strings = table;
							continue decode;
						case 6:
							strings[slot] = decoded;
							slot = 8;
							encoded = "";
							step = 7;
							strings = table;
							continue decode;
						case 7:
							strings[slot] = decoded;
							slot = 9;
							encoded = "";
							step = 8;
							strings = table;
							continue decode;
						case 8:
							strings[slot] = decoded;
							slot = 10;
							encoded = "";
							step = 9;
							strings = table;
							continue decode;
						case 9:
							strings[slot] = decoded;
							slot = 11;
							encoded = "";
							step = 10;
							strings = table;
							continue decode;
						case 10:
							strings[slot] = decoded;
							slot = 12;
							encoded = "";
							step = 11;
							strings = table;
							continue decode;
						case 11:
							strings[slot] = decoded;
							slot = 13;
							encoded = "";
							step = 12;
							strings = table;
							continue decode;
						case 12:
							strings[slot] = decoded;
							slot = 14;
							encoded = "";
							step = 13;
							strings = table;
							continue decode;
						case 13:
							strings[slot] = decoded;
							slot = 15;
							encoded = "";
							step = 14;
							strings = table;
							continue decode;
						case 14:
							strings[slot] = decoded;
							slot = 16;
							encoded = "";
							step = 15;
							strings = table;
							continue decode;
						case 15:
							strings[slot] = decoded;
							slot = 17;
							encoded = "";
							step = 16;
							strings = table;
							continue decode;
						case 16:
							strings[slot] = decoded;
							slot = 18;
							encoded = "";
							step = 17;
							strings = table;
							continue decode;
						case 17:
							strings[slot] = decoded;
							slot = 19;
							encoded = "";
							step = 18;
							strings = table;
							continue decode;
						case 18:
							strings[slot] = decoded;
							STRINGS = table;
							break decode;
						default:
							strings[slot] = decoded;
							encoded = "";
							step = 0;
							slot = 1;
							strings = table;
							continue decode;
					}
				}
				xorDone = 0;
			}
		}
	}

	/**
	 * Makes up to connTimes + 1 GET attempts with a fixed timeout-millisecond pause between them.
	 * It returns the last response, which may be non-200, or null if every attempt threw.
	 * connTimes is not clamped here, so zero or a negative value gives exactly one attempt.
	 */
	public static HttpResponse fetchResponse(String url, int connTimes,
			long timeout) {
		Logger.debug(STRINGS[4], STRINGS[18] + url);
		// For example, 100 or 90000 becomes 2000, while 200 and 60000 are kept as given.
		if (timeout < 200L || timeout > 60000L) {
			timeout = 2000L;
		}
		HttpResponse httpResponse = null;
		int count = 0;
		do {
			try {
				HttpRequest request = new HttpRequest(url);
				request.setRequestProperty(STRINGS[5], STRINGS[16]);
				request.setRequestProperty(STRINGS[3], STRINGS[2]);
				// Build.VERSION.SDK is the API level as a string; if parsing throws, the catch
				// below counts it as a failed attempt.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty(STRINGS[14], STRINGS[17]);
				}
				httpResponse = HttpUtils.httpGet(null, request);
				int responseCode = httpResponse.getResponseCode();
				Logger.verbose(STRINGS[4], STRINGS[8] + responseCode);
				if (responseCode == 200) {
					break;
				}
			} catch (Exception e) {
				Logger.error(STRINGS[4], STRINGS[1], e);
			} catch (AssertionError e) {
				Logger.info(STRINGS[4],
						new StringBuilder().append(STRINGS[19])
								.append(e.toString()).toString());
			}
			// Checking before the sleep means the final failed attempt returns at once, without a
			// trailing pause.
			if (count >= connTimes) {
				break;
			}
			count++;
			try {
				Thread.sleep(timeout);
			} catch (InterruptedException ignored) {
			}
		} while (true);
		return httpResponse;
	}

	/**
	 * Calls downloadBytes up to tryTimes times and stops at the first non-null result; a tryTimes
	 * of zero or less returns null without any request. With tryTimes 2 and connTimes 3, up to 2 ×
	 * 4 = 8 connections can be opened.
	 */
	public static byte[] fetchBytes(String strUrl, int connTimes, long timeout,
			int tryTimes) {
		byte[] bytes = (byte[]) null;
		for (int i = 0; i < tryTimes; ++i)
			if ((bytes = downloadBytes(strUrl, connTimes, timeout)) != null)
				break;
		return bytes;
	}

	/**
	 * Opens a fresh connection on each attempt, reads the whole body on a 200 reply, then checks
	 * its length. Any failure yields null.
	 */
	private static byte[] downloadBytes(String strUrl, int connTimes,
			long timeout) {
		InputStream in = null;
		HttpURLConnection conn = null;
		byte[] bytes = (byte[]) null;
		// Values outside 1..10 become 1, so one call makes between 2 and 11 attempts.
		if (connTimes <= 0 || connTimes > 10)
			connTimes = 1;
		if (timeout < 200L || timeout > 60000L)
			timeout = 2000L;
		Logger.debug(STRINGS[4], STRINGS[13] + strUrl);
		int contentLen = 0;
		int responseCode = 0;
		int n = 0;
		while (true) {
			try {
				URL url = new URL(strUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty(STRINGS[3], STRINGS[2]);
				conn.addRequestProperty(STRINGS[5], STRINGS[16]);
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty(STRINGS[14], STRINGS[17]);
				}
				responseCode = conn.getResponseCode();
				Logger.verbose(STRINGS[4], STRINGS[8] + responseCode);
				if (200 == responseCode) {
					// HttpURLConnection reports -1 when the length is unknown, and -1 never
					// triggers the short-body check below.
					contentLen = conn.getContentLength();
					if ((in = conn.getInputStream()) != null)
						bytes = HttpUtils.readInputStream(in);
					else
						bytes = null;
					// The break runs the finally block first, so the stream is closed and the
					// connection released before the loop exits.
					break;
				}
			} catch (SSLPeerUnverifiedException e) {
				Logger.warn(STRINGS[4], STRINGS[6]);
			} catch (Exception e) {
				Logger.error(STRINGS[4], STRINGS[1], e);
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (IOException ignored) {
					}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Non-200 responses and failures are retried with a growing delay.
			if (n >= connTimes) {
				return null;
			}
			n += 1;
			try {
				// The delay grows linearly: with timeout 2000, the pauses are 2000, 4000, 6000 ms
				// and so on.
				Thread.sleep(n * timeout);
			} catch (InterruptedException ignored) {
			}
		}
		if (200 == responseCode) {
			try {
				// A declared length of zero is treated as no content.
				if (contentLen == 0) {
					Logger.debug(STRINGS[4], STRINGS[11]);
					bytes = null;
				} else if (bytes.length < contentLen) {
					Logger.debug(STRINGS[4], STRINGS[10]);
					bytes = null;
				}
			} catch (Exception e) {
				Logger.error(STRINGS[4], STRINGS[12], e);
				bytes = null;
			}
		} else if (400 == responseCode) {
			Logger.debug(STRINGS[4], STRINGS[0] + strUrl);
			bytes = null;
		} else if (404 == responseCode) {
			Logger.debug(STRINGS[4], STRINGS[9] + strUrl);
			bytes = null;
		} else {
			Logger.debug(STRINGS[4], STRINGS[7] + responseCode + STRINGS[15] + strUrl);
			bytes = null;
		}
		return bytes;
	}
}
