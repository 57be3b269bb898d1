/*
 * Buffers report entries as JSON in an app-private file and uploads them in size-bounded batches.
 * Public entry points queue entries on one background thread, and sendPending merges new entries
 * into the cached object. When offline, sendPending only stores them; otherwise it splits them
 * into chunks, fills each request through populateRequest, sends it with HttpSender and rewrites
 * the file according to the status. The static cachedData object mirrors the file and is changed
 * by sendPending, trimCache and the clear paths, with file writes serialized on one lock. Helpers
 * also build signed ids, the report URL, and Base64 and gzip encodings.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.GlobalConfig;
import cn.jiguang.core.config.AppInfoUtils;
import cn.jiguang.core.config.ConfigManager;
import cn.jiguang.log.Logger;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the cache, address and executor are shared by the whole process;
 * 204800 bytes bounds the stored cache and 40960 bytes bounds each sent chunk.
 */
public class ReportCache {
   private static final String baseUrl;
   /**
    * In-memory copy of the main cache object; null means not loaded or cleared, and sendPending
    * reloads it from the file only when it is null.
    */
   public static JSONObject cachedData = null;
   /**
    * Decoded text table indexed by position: keys, log messages, charset names passed to getBytes,
    * and the cache file name at index 0 whose entry list is stored under index 1.
    */
   static final String[] DECODED_STRINGS;
   /**
    * Report URL chosen by setAddress; it stays as initialised until setAddress gets a non-empty
    * url, which resolveAddress triggers lazily.
    */
   private static String address = "";
   private static String baseUrlSuffix;
   private static String pathSuffix;
   /**
    * Held only inside writeCache, so two threads never write a cache file at the same time.
    */
   private static Object lock = new Object();
   static final String TAG = ReportCache.class.getSimpleName();
   /**
    * A single-thread executor runs queued report tasks one at a time, in the order they were
    * submitted.
    */
   private static ExecutorService executor = Executors.newSingleThreadExecutor();

   static {
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", ""
      };
      // Each entry is decoded in place by index, so positions in DECODED_STRINGS match positions
      // in the encoded table.
      String[] decoded = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
         decoded[i] = decode(encoded[i]);
      }
      DECODED_STRINGS = decoded;
      baseUrlSuffix = decode("");
      pathSuffix = decode("");
      // Must follow the assignment of DECODED_STRINGS, because it reads index 6 of that table.
      baseUrl = new StringBuilder(DECODED_STRINGS[6]).append(baseUrlSuffix).toString();
   }

   // XORs every character with a rolling five-value key
   private static String decode(String value) {
      // The character at index i uses the key i mod 5; for example, index 5 reuses 8 and index 7
      // uses 39. Applying the same XOR twice restores the input, and interning lets equal results
      // share one instance.
      char[] chars = value.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 8;
               break;
            case 1:
               key = 9;
               break;
            case 2:
               key = 39;
               break;
            case 3:
               key = 62;
               break;
            default:
               key = 43;
               break;
         }
         chars[i] = (char) (key ^ chars[i]);
      }
      return new String(chars).intern();
   }

   /**
    * Returns the uid followed by a signature, or null when the uid is 0 or the digest is empty.
    * The signature is the digest of the uid text concatenated with the digest of the secret.
    */
   public static String getUniqueId() {
      long uid = ConfigManager.getUid();
      String result;
      if (uid == 0L) {
         Logger.debug(TAG, DECODED_STRINGS[50]);
         result = null;
      } else {
         String signature = CommonUtils.digest(uid + CommonUtils.digest(ConfigManager.getSecret()));
         StringBuilder builder = new StringBuilder();
         if (StringUtils.isEmpty(signature)) {
            result = null;
         } else {
            String joined = builder.append(uid).append("").append(signature).toString();
            result = joined;
         }
      }

      return result;
   }

   public static String getUrl(int type) {
      // A successful name lookup on this host picks the direct URL; any lookup failure falls back
      // to the configured address.
      String host = DECODED_STRINGS[6];

      try {
         // Only the lookup outcome matters here; the resolved address is discarded, and this call
         // can block on DNS.
         InetAddress.getByName(host);
      } catch (Exception e) {
         Logger.debug(TAG, DECODED_STRINGS[61], e);
         return resolveAddress();
      }

      StringBuilder builder = new StringBuilder();
      return builder.append(DECODED_STRINGS[7]).append(host).append(pathSuffix).toString();
   }

   /**
    * Normalizes url to carry the DECODED_STRINGS[4] prefix and the path suffix before storing it
    * in address. An empty url returns an empty result and leaves address unchanged.
    */
   public static String setAddress(String url) {
      if (StringUtils.isEmpty(url)) {
         Logger.warn(TAG, DECODED_STRINGS[3]);
         url = "";
      } else {
         if (!url.startsWith(DECODED_STRINGS[4])) {
            url = new StringBuilder(DECODED_STRINGS[4]).append(url).toString();
         }

         if (!url.endsWith(pathSuffix)) {
            url = url + pathSuffix;
         }

         address = url;
         Logger.trace(TAG, new StringBuilder(DECODED_STRINGS[2]).append(address).toString());
      }

      return url;
   }

   /**
    * Like getUniqueId, except that the gzip-then-encoded content is appended before the outer
    * digest, so the signature also covers the payload; it returns null for empty content or a zero
    * uid.
    */
   public static String generateSignedId(String content, int type) {
      String result;
      if (StringUtils.isEmpty(content)) {
         Logger.debug(TAG, DECODED_STRINGS[60]);
         result = null;
      } else {
         String compressed = gzipCompress(content);
         long uid = ConfigManager.getUid();
         if (uid == 0L) {
            Logger.debug(TAG, DECODED_STRINGS[59]);
            result = null;
         } else {
            String signature = CommonUtils.digest(new StringBuilder(uid + CommonUtils.digest(ConfigManager.getSecret())).append(compressed).toString());
            StringBuilder builder = new StringBuilder();
            if (StringUtils.isEmpty(signature)) {
               result = null;
            } else {
               result = builder.append(uid).append("").append(signature).toString();
            }
         }
      }

      return result;
   }

   /**
    * Adds the identity fields to request and returns false when the uid is 0 or the client id is
    * empty. Fields put before such a failure, such as the uid, stay in the object. Missing app
    * info or version is only logged and still yields true.
    */
   private static boolean populateRequest(JSONObject request, Context context) throws JSONException {
      request.put(DECODED_STRINGS[13], "");
      long uid = ConfigManager.getUid();
      boolean populated;
      if (uid == 0L) {
         Logger.error(TAG, DECODED_STRINGS[19]);
         populated = false;
      } else {
         request.put(DECODED_STRINGS[16], uid);
         String value = CommonUtils.getClientId(context);
         if (StringUtils.isEmpty(value)) {
            Logger.error(TAG, DECODED_STRINGS[15]);
            populated = false;
         } else {
            request.put(DECODED_STRINGS[12], value);
            // SdkSecrets adds its own fields to the same request before the fixed field and the
            // optional ones.
            SdkSecrets.getInstance().appendTo(request);
            request.put(DECODED_STRINGS[14], DECODED_STRINGS[17]);
            value = AppInfoUtils.getAppInfo("");
            if (!StringUtils.isEmpty(value)) {
               request.put(DECODED_STRINGS[18], value);
            } else {
               Logger.notice(TAG, DECODED_STRINGS[10]);
            }

            if (!StringUtils.isEmpty(GlobalConfig.versionInfo)) {
               request.put(DECODED_STRINGS[11], GlobalConfig.versionInfo);
            } else {
               Logger.notice(TAG, DECODED_STRINGS[9]);
            }

            populated = true;
         }
      }

      return populated;
   }

   /**
    * Walks the array from its last entry to its first, so chunks and the entries inside them run
    * newest first. The chunk bound is the literal 40960 rather than the limit argument.
    */
   private static ArrayList<JSONArray> splitIntoChunks(JSONArray array, int limit) {
      ArrayList<JSONArray> chunks = new ArrayList<>();
      JSONArray chunk = new JSONArray();
      if (array != null && array.length() > 0) {
         int totalSize = 0;
         int chunkSize = 0;

         // newest entries first; stop once the overall size limit is passed
         for (int index = array.length() - 1; index >= 0; --index) {
            JSONObject item = array.optJSONObject(index);
            if (item == null) {
               continue;
            }

            int itemSize;
            try {
               itemSize = item.toString().getBytes(DECODED_STRINGS[5]).length;
               totalSize += itemSize;
               // Once the running total passes 204800 bytes, the entry that crossed it is still
               // added and the list is returned at once. Older entries are then in no chunk, so
               // callers that rebuild the cache from the chunks drop them.
               if (totalSize > 204800) {
                  chunk.put(item);
                  chunks.add(chunk);
                  return chunks;
               }
            } catch (Exception e) {
               Logger.error(TAG, e.getMessage());
               continue;
            }

            // An entry that would overflow the current chunk closes it and starts a new one. With
            // sizes 30000 then 20000, the sum 50000 is over 40960, giving two chunks. A first
            // entry above 40960 closes a still-empty chunk, which is why sendPending skips empty
            // chunks.
            if (chunkSize + itemSize > 40960) {
               try {
                  chunks.add(chunk);
                  chunk = new JSONArray();
                  chunk.put(item);
               } catch (Exception e) {
                  Logger.error(TAG, e.getMessage());
               }
               chunkSize = itemSize;
            } else {
               chunkSize += itemSize;

               try {
                  chunk.put(item);
               } catch (Exception e) {
                  Logger.error(TAG, e.getMessage());
               }
            }
         }

         if (chunk.length() > 0) {
            chunks.add(chunk);
         }
      }

      return chunks;
   }

   /**
    * Returns null when the name is empty, the context is null, the file is missing or unreadable,
    * the text is empty, or the text is not a JSON object. cacheName serves only as a label in log
    * messages.
    */
   public static JSONObject readCache(Context context, String fileName) {
      if (fileName != null && fileName.length() > 0) {
         String cacheName = getCacheFileName(fileName);
         if (context != null) {
            FileInputStream stream = null;
            byte[] content;

            try {
               stream = context.openFileInput(fileName);
               // The buffer is one byte larger than available() and is filled by a single read
               // call.
               content = new byte[stream.available() + 1];
               stream.read(content);
            } catch (FileNotFoundException e) {
               Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[26]).append(cacheName).append(DECODED_STRINGS[46]).append(e.getMessage()).toString());
               return null;
            } catch (IOException e) {
               Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[48]).append(cacheName).append(DECODED_STRINGS[47]).append(e.getMessage()).toString());
               return null;
            } finally {
               closeQuietly(stream);
            }

            try {
               String text = new String(content, DECODED_STRINGS[5]);
               if (StringUtils.isEmpty(text)) {
                  Logger.debug(TAG, cacheName + DECODED_STRINGS[49]);
                  return null;
               }

               return new JSONObject(text);
            } catch (UnsupportedEncodingException e) {
               Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[24]).append(cacheName).append(DECODED_STRINGS[47]).append(e.getMessage()).toString());
               return null;
            } catch (JSONException e) {
               Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[43]).append(cacheName).append(DECODED_STRINGS[45]).append(e.getMessage()).toString());
               return null;
            }
         }

         Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[44]).append(cacheName).toString());
      } else {
         Logger.debug(TAG, DECODED_STRINGS[42]);
      }

      return null;
   }

   /**
    * Empties the file named by index 51, then clears the main cache and memory copy. The final
    * write empties the main file again even if clearCache fell back to deleting it.
    */
   public static void resetCache(Context context) {
      Logger.debug(TAG, DECODED_STRINGS[52]);
      writeCache(context, DECODED_STRINGS[51], null);
      clearCache(context);
      writeCache(context, DECODED_STRINGS[0], null);
   }

   /**
    * Makes room for incomingSize more bytes, but only in a cache already loaded into memory. An
    * incoming size of 204800 or more clears everything. If the cached size cannot be measured it
    * counts as 0.
    */
   public static void trimCache(Context context, int incomingSize) {
      if (cachedData != null) {
         JSONObject data = cachedData;
         if (incomingSize >= 204800) {
            clearCache(context);
         } else {
            int cachedSize = 0;

            try {
               cachedSize = data.toString().getBytes(DECODED_STRINGS[8]).length;
            } catch (UnsupportedEncodingException e) {
            }

            int overflow = cachedSize + incomingSize - 204800;
            if (overflow > 0) {
               JSONArray entries = data.optJSONArray(DECODED_STRINGS[1]);
               if (entries != null && entries.length() > 0) {
                  try {
                     JSONArray kept = new JSONArray();
                     int scannedSize = 0;

                     // drop the oldest entries until the overflow is covered
                     for (int index = 0; index < entries.length(); ++index) {
                        JSONObject entry = entries.getJSONObject(index);
                        if (entry != null) {
                           if (scannedSize >= overflow) {
                              kept.put(entry);
                           }

                           scannedSize += entry.toString().getBytes(DECODED_STRINGS[8]).length;
                        }
                     }

                     if (kept.length() > 0) {
                        data.put(DECODED_STRINGS[1], kept);
                     } else {
                        // Dropping every entry clears the memory copy, and the write below then
                        // empties the file.
                        data = null;
                     }

                     cachedData = data;
                     writeCache(context, DECODED_STRINGS[0], data);
                  } catch (JSONException e) {
                  } catch (UnsupportedEncodingException e) {
                  }
               }
            }
         }
      }
   }

   public static void reportData(Context context, JSONArray array) {
      enqueueReport(context, array, "");
   }

   /**
    * Sends one request on the calling thread without touching the cache. The callback receives 0
    * only for status 200 and -1 for bad input, JSON errors, a failed populateRequest or any other
    * status.
    */
   public static void reportDataWithCallback(Context context, JSONArray array, ReportCallback callback) {
      Logger.trace(TAG, DECODED_STRINGS[62]);
      JSONObject request = new JSONObject();
      if (context != null && array != null && array.length() > 0) {
         try {
            Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[33]).append(array.toString().getBytes(DECODED_STRINGS[8]).length).toString());
         } catch (UnsupportedEncodingException e) {
         }

         try {
            request.put(DECODED_STRINGS[1], array);
         } catch (JSONException e) {
            Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[39]).append(e).toString());
            if (callback != null) {
               callback.onResult(-1);
            }

            return;
         }

         try {
            if (!populateRequest(request, context)) {
               if (callback != null) {
                  callback.onResult(-1);
               }

               return;
            }
         } catch (Exception e) {
            Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[34]).append(e).toString());
            if (callback != null) {
               callback.onResult(-1);
            }

            return;
         }

         try {
            // Tries the indented form first and falls back to the compact form when indenting
            // fails.
            Logger.dump(TAG, new StringBuilder(DECODED_STRINGS[36]).append(request.toString(1)).toString());
         } catch (JSONException e) {
            Logger.dump(TAG, new StringBuilder(DECODED_STRINGS[36]).append(request.toString()).toString());
         }

         int status = HttpSender.send(context, request, true);
         if (callback != null) {
            callback.onResult(status == 200 ? 0 : -1);
         }
      } else {
         Logger.warn(TAG, new StringBuilder(DECODED_STRINGS[63]).append(context).append(DECODED_STRINGS[64]).append(array).toString());
         if (callback != null) {
            callback.onResult(-1);
         }
      }
   }

   /**
    * A null context or an empty array is only logged. Otherwise a ReportTask carrying the array
    * and sdkType is queued on the single background thread.
    */
   public static void enqueueReport(Context context, JSONArray array, String sdkType) {
      if (context == null) {
         Logger.debug(TAG, DECODED_STRINGS[56]);
      } else if (array != null && array.length() > 0) {
         executor.execute(new ReportTask(context, array, sdkType));
      } else {
         Logger.debug(TAG, DECODED_STRINGS[55]);
      }

   }

   public static void reportObject(Context context, JSONObject object) {
      enqueueReport(context, new JSONArray().put(object), "");
   }

   public static void enqueueObject(Context context, JSONObject object, String sdkType) {
      enqueueReport(context, new JSONArray().put(object), sdkType);
   }

   /**
    * Removes the chunk just handled from the list of chunks still pending and writes the rest
    * back. When that list holds only one chunk, it must be the one handled, so the whole cache is
    * cleared instead.
    */
   static void removeSentBatch(Context context, JSONObject data, JSONArray sent, ArrayList<JSONArray> chunks) {
      if (chunks.size() == 1) {
         clearCache(context);
      } else if (sent != null) {
         if (chunks.size() <= 1) {
            return;
         }

         // The caller passes a copy of its chunk list, so this removal does not disturb the
         // caller's loop.
         chunks.remove(sent);
         JSONArray remaining = new JSONArray();

         for (int index = 0; index < chunks.size(); ++index) {
            JSONArray chunk = chunks.get(index);

            for (int item = 0; item < chunk.length(); ++item) {
               if (chunk.optJSONObject(item) != null) {
                  remaining.put(chunk.optJSONObject(item));
               }
            }
         }

         // The entry list in data is replaced by the flattened remainder before it becomes the
         // memory copy and is written out.
         try {
            data.put(DECODED_STRINGS[1], remaining);
         } catch (JSONException e) {
         }

         cachedData = data;
         writeCache(context, DECODED_STRINGS[0], data);
      }

   }

   static void updateCache(Context context, JSONObject data) {
      cachedData = data;
      writeCache(context, DECODED_STRINGS[0], data);
   }

   /**
    * Writes every chunk still pending, including the one that just failed, back as the entry list,
    * so the entries are retried later. With no chunks it clears the cache, then still writes data
    * with an empty entry list.
    */
   private static void persistRemaining(Context context, JSONObject data, ArrayList<JSONArray> chunks) {
      JSONArray remaining = new JSONArray();
      if (chunks.size() <= 0) {
         clearCache(context);
      } else {
         for (int index = 0; index < chunks.size(); ++index) {
            JSONArray chunk = chunks.get(index);

            for (int item = 0; item < chunk.length(); ++item) {
               if (chunk.optJSONObject(item) != null) {
                  remaining.put(chunk.optJSONObject(item));
               }
            }
         }
      }

      try {
         data.put(DECODED_STRINGS[1], remaining);
      } catch (JSONException e) {
      }

      cachedData = data;
      writeCache(context, DECODED_STRINGS[0], data);
   }

   /**
    * Lazily fills address from the configured default on first need; an empty default leaves it
    * empty.
    */
   private static String resolveAddress() {
      if (StringUtils.isEmpty(address)) {
         setAddress(ConfigManager.getDefaultAddress());
      }

      return address;
   }

   /**
    * Drops the memory copy and truncates the main file. It tries deleting by the name from
    * getCacheFileName only when that write reports failure.
    */
   private static void clearCache(Context context) {
      cachedData = null;
      if (!writeCache(context, DECODED_STRINGS[0], null)) {
         try {
            if (context.deleteFile(getCacheFileName(DECODED_STRINGS[0]))) {
               Logger.error(TAG, new StringBuilder(DECODED_STRINGS[57]).append(getCacheFileName(DECODED_STRINGS[0])).toString());
            }
         } catch (IllegalArgumentException e) {
            Logger.error(TAG, new StringBuilder(DECODED_STRINGS[58]).append(e.getMessage()).toString());
         } catch (Exception e) {
            Logger.error(TAG, new StringBuilder(DECODED_STRINGS[58]).append(e.getMessage()).toString());
         }
      }

   }

   /**
    * Appends array to the cached entry list, which mutates the cached object when the list already
    * exists. It stores the result when offline; otherwise it sends the list chunk by chunk and
    * updates the file after each response.
    */
   static void sendPending(Context context, JSONArray array, String sdkType) {
      String cacheKey = DECODED_STRINGS[0];
      if (cachedData == null) {
         cachedData = readCache(context, cacheKey);
      }

      JSONObject data = cachedData;
      if (data == null) {
         data = new JSONObject();
      }

      JSONArray pending = data.optJSONArray(DECODED_STRINGS[1]);
      if (pending == null) {
         pending = new JSONArray();
      }

      // A JSON error while merging is ignored, so sending still goes ahead with whatever was
      // appended.
      try {
         if (array != null && array.length() > 0) {
            for (int index = 0; index < array.length(); index++) {
               pending.put(array.get(index));
            }
         }

         // without a connection only store the entries for later
         if (!CommonUtils.isNetworkConnected(context)) {
            data.put(DECODED_STRINGS[1], pending);
            writeCache(context, DECODED_STRINGS[0], data);
            return;
         }
      } catch (JSONException e) {
      }

      if (pending.length() > 0) {
         ArrayList<JSONArray> chunks = splitIntoChunks(pending, 40960);
         // Tracks the chunks not yet settled. It is a separate list so that removeSentBatch and
         // persistRemaining can shrink or read it while the loop walks the original.
         ArrayList<JSONArray> remaining = new ArrayList<>();
         remaining.addAll(chunks);

         try {
            Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[33]).append(pending.toString().getBytes(DECODED_STRINGS[8]).length).toString());
         } catch (UnsupportedEncodingException e) {
         }

         Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[41]).append(chunks.size()).append(DECODED_STRINGS[35]).toString());
         boolean aborted = false;

         for (int index = 0; index < chunks.size(); index++) {
            JSONArray chunk = chunks.get(index);
            // Set by a 401 on the previous chunk, so the loop stops before sending the next one.
            if (aborted) {
               return;
            }

            if (chunk.length() <= 0) {
               remaining.remove(chunk);
            } else {
               try {
                  // The request object is the cache object itself, and its entry list is swapped
                  // for just this chunk; a chunk that cannot be placed is discarded as if sent.
                  data.put(DECODED_STRINGS[1], chunk);
               } catch (JSONException e) {
                  Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[39]).append(e).toString());
                  removeSentBatch(context, data, chunk, remaining);
                  continue;
               }

               try {
                  if (!populateRequest(data, context)) {
                     persistRemaining(context, data, remaining);
                     return;
                  }
               } catch (Exception e) {
                  Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[34]).append(e).toString());
                  persistRemaining(context, data, remaining);
                  return;
               }

               if (data != null) {
                  try {
                     Logger.dump(TAG, new StringBuilder(DECODED_STRINGS[36]).append(data.toString(1)).toString());
                  } catch (JSONException e) {
                     Logger.dump(TAG, new StringBuilder(DECODED_STRINGS[36]).append(data.toString()).toString());
                  }
               }

               // A 200 or a status from -2 to -5 discards the chunk, and -1, 404, 429 or 500 store
               // every unsettled chunk, then the loop goes on. A 401 wipes the cache and stops,
               // and any other status leaves the chunk in the pending list.
               int status = HttpSender.send(context, data, true);
               // The outcome is logged at info level only for the JANALYTICS sdk type.
               if (!TextUtils.isEmpty(sdkType) && sdkType.equals(SdkType.JANALYTICS.name())) {
                  Logger.info(TAG, new StringBuilder().append(sdkType).append(DECODED_STRINGS[38]).append(status == 200 ? DECODED_STRINGS[37] : DECODED_STRINGS[40]).toString());
               }

               switch (status) {
                  case -5:
                  case -4:
                  case -3:
                  case -2:
                     removeSentBatch(context, data, chunk, remaining);
                     break;
                  case -1:
                  case 404:
                  case 429:
                  case 500:
                     persistRemaining(context, data, remaining);
                     break;
                  case 200:
                     removeSentBatch(context, data, chunk, remaining);
                     break;
                  case 401:
                     clearCache(context);
                     aborted = true;
                     break;
                  default:
                     break;
               }
            }
         }
      }
   }

   /**
    * Close failures are swallowed so that cleanup in finally blocks never throws.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }

   }

   /**
    * Overwrites the named private file, where mode 0 is MODE_PRIVATE. A null data writes zero
    * bytes, which is how the cache is cleared. It returns true only when the write finishes, and
    * false for an empty name, a null context or any I/O, encoding or null-pointer failure.
    */
   public static boolean writeCache(Context context, String fileName, JSONObject data) {
      if (StringUtils.isEmpty(fileName)) {
         Logger.debug(TAG, DECODED_STRINGS[25]);
         return false;
      } else {
         String cacheName = getCacheFileName(fileName);
         if (context == null) {
            Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[28]).append(cacheName).toString());
            return false;
         } else {
            synchronized (lock) {
               String content = "";
               if (data != null) {
                  content = data.toString();
                  // The full cache content is trace-logged only for the main cache file.
                  if (fileName.equals(DECODED_STRINGS[0])) {
                     try {
                        Logger.trace(TAG, new StringBuilder(DECODED_STRINGS[29]).append(data.toString(1)).toString());
                     } catch (Exception e) {
                        Logger.debug(TAG, DECODED_STRINGS[23], e);
                     }
                  }
               }

               FileOutputStream stream = null;

               try {
                  stream = context.openFileOutput(fileName, 0);
                  stream.write(content.getBytes(DECODED_STRINGS[5]));
               } catch (FileNotFoundException e) {
                  Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[26]).append(cacheName).append(DECODED_STRINGS[30]).append(e.getMessage()).toString());
                  return false;
               } catch (UnsupportedEncodingException e) {
                  Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[24]).append(cacheName).append(DECODED_STRINGS[22]).append(e.getMessage()).toString());
                  return false;
               } catch (IOException e) {
                  Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[21]).append(cacheName).append(DECODED_STRINGS[22]).append(e.getMessage()).toString());
                  return false;
               } catch (NullPointerException e) {
                  Logger.debug(TAG, new StringBuilder(DECODED_STRINGS[27]).append(cacheName).append(DECODED_STRINGS[20]).append(e.getMessage()).toString());
                  return false;
               } finally {
                  closeQuietly(stream);
               }

               return true;
            }
         }
      }
   }

   /**
    * Also refreshes address through resolveAddress. It returns false when either side is empty,
    * and otherwise returns exact string equality.
    */
   public static boolean isAddressMatch(String url) {
      address = resolveAddress();
      return !StringUtils.isEmpty(url) && !StringUtils.isEmpty(address) ? url.equals(address) : false;
   }

   /**
    * Same host check and fallback as getUrl, but the caller supplies the path appended after the
    * host.
    */
   public static String getUrlFor(String path) {
      String host = DECODED_STRINGS[6];

      try {
         InetAddress.getByName(host);
      } catch (Exception e) {
         return resolveAddress();
      }

      StringBuilder builder = new StringBuilder();
      return builder.append(DECODED_STRINGS[7]).append(host).append(path).toString();
   }

   public static String base64Encode(String text) {
      String encoded = null;

      try {
         // Flag value 10 is Base64.URL_SAFE with Base64.NO_WRAP. getBytes uses the platform
         // charset, and a null text ends in the catch and returns null.
         encoded = Base64.encodeToString(text.getBytes(), 10);
      } catch (Exception e) {
         Logger.error(DECODED_STRINGS[54], DECODED_STRINGS[53]);
      }

      return encoded;
   }

   private static String gzipCompress(String text) {
      String encoded = null;

      try {
         byte[] bytes = text.getBytes(DECODED_STRINGS[5]);
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         OutputStream gzip = new GZIPOutputStream(buffer);
         gzip.write(bytes);
         // The gzip stream is closed before reading the buffer so the compressed trailer is
         // written; any failure returns null.
         gzip.close();
         byte[] compressed = buffer.toByteArray();
         buffer.close();
         encoded = CommonUtils.encodeBytes(compressed);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return encoded;
   }

   /**
    * Maps the main cache key to the label at index 31 and any other name to index 32. clearCache
    * also passes the result to deleteFile.
    */
   private static String getCacheFileName(String fileName) {
      if (StringUtils.isEmpty(fileName)) {
         Logger.debug(TAG, DECODED_STRINGS[25]);
         return null;
      } else {
         return fileName.equals(DECODED_STRINGS[0]) ? DECODED_STRINGS[31] : DECODED_STRINGS[32];
      }
   }

}
