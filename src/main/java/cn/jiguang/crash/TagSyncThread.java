/*
 * Runs on a background thread to compare tag names saved in a private app file with the current
 * entries from TagStore, report the difference, and then rewrite the file. run reads the file and
 * parses it into a set; syncTags removes every name still present, so what is left in the set was
 * removed and what is left in a copied list was added. Both groups go to ReportCache as one JSON
 * array. If there is no usable file, the current entries are saved as a starting point and nothing
 * is reported. A static runLock lets one instance sync at a time, and a static fileLock orders
 * writes.
 */
package cn.jiguang.crash;

import android.content.Context;

import cn.jiguang.cache.ReportCache;
import cn.jiguang.core.config.ConfigManager;
import cn.jiguang.log.Logger;
import cn.jiguang.util.JsonUtils;
import cn.jiguang.util.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TagSyncThread
  extends Thread
{
  /**
   * Entries are decoded once in the static block. Index 1 is the log tag for every message, 8 is
   * the file name, 10 is the charset name, 4 is the name separator and 17 is a config key.
   */
  private static final String[] strings;
  private static final Object runLock;
  private static final Object fileLock;
  private Context context;
  private String alias;

  static
  {
    String[] arrayOfString = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    for (int i = 0; i < arrayOfString.length; i++)
      arrayOfString[i] = decode(arrayOfString[i]);
    strings = arrayOfString;
    runLock = new Object();
    fileLock = new Object();
  }

  // Reverses the XOR obfuscation of the string table, cycling through five key values.
  private static String decode(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++)
    {
      int j;
      switch (i % 5)
      {
      case 0:
        j = 51;
        break;
      case 1:
        j = 109;
        break;
      case 2:
        j = 76;
        break;
      case 3:
        j = 68;
        break;
      default:
        j = 1;
      }
      arrayOfChar[i] = (char) (j ^ arrayOfChar[i]);
    }
    return new String(arrayOfChar).intern();
  }

  /**
   * The alias is kept out of both reported groups, and a non-empty alias forces the file to be
   * rewritten.
   */
  public TagSyncThread(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.alias = paramString;
  }

  /**
   * Returns null on a null context, a missing or unreadable file, an unknown charset or empty
   * content; run treats all of these as a first run.
   */
  private static String readSavedTags(Context paramContext)
  {
    if (paramContext == null)
    {
      Logger.warn(strings[1], strings[9]);
      return null;
    }
    FileInputStream localFileInputStream = null;
    byte[] arrayOfByte;
    try
    {
      localFileInputStream = paramContext.openFileInput(strings[8]);
      arrayOfByte = new byte[localFileInputStream.available() + 1];
      localFileInputStream.read(arrayOfByte);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Logger.info(strings[1], new StringBuilder(strings[11]).append(localFileNotFoundException.getMessage()).toString());
      return null;
    }
    catch (IOException localIOException)
    {
      Logger.info(strings[1], new StringBuilder(strings[6]).append(localIOException.getMessage()).toString());
      return null;
    }
    finally
    {
      ReportCache.closeQuietly(localFileInputStream);
    }
    try
    {
      String str = new String(arrayOfByte, strings[10]);
      if (StringUtils.isEmpty(str))
      {
        Logger.info(strings[1], strings[7]);
        return null;
      }
      return str;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      Logger.info(strings[1], new StringBuilder(strings[5]).append(localUnsupportedEncodingException.getMessage()).toString());
    }
    return null;
  }

  /**
   * Splits on the same separator saveTags joins with, so the round trip restores the names.
   * Duplicate names collapse into one set element. A null input returns null, which syncTags logs
   * as a warning.
   */
  private static HashSet<String> parseTags(String paramString)
  {
    HashSet<String> localHashSet;
    if (paramString == null)
    {
      Logger.debug(strings[1], strings[26]);
      localHashSet = null;
    }
    else
    {
      String[] arrayOfString = paramString.replace("", "").split(strings[4]);
      localHashSet = new HashSet<String>();
      int j = arrayOfString.length;
      for (int i = 0; i < j; i++)
      {
        String str = arrayOfString[i];
        localHashSet.add(str);
      }
    }
    return localHashSet;
  }

  /**
   * Joins the names with no trailing separator, so [a, b, c] becomes a, separator, b, separator,
   * c. A null or empty list writes nothing and leaves the old file in place.
   */
  private void saveTags(ArrayList<TagEntry> paramArrayList)
  {
    if ((paramArrayList == null) || (paramArrayList.isEmpty()))
    {
      Logger.debug(strings[1], strings[2]);
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    for (int i = 0; i < paramArrayList.size(); i++)
    {
      localStringBuilder.append(paramArrayList.get(i).name);
      if (i != paramArrayList.size() - 1)
        localStringBuilder.append(strings[4]);
    }
    Logger.info(strings[1], new StringBuilder(strings[0]).append(localStringBuilder.toString()).toString());
    if (writeTagsFile(this.context, localStringBuilder.toString()))
      Logger.info(strings[1], strings[3]);
  }

  /**
   * Mutates the set it is given, leaving it holding only the removed names.
   */
  private void syncTags(HashSet<String> paramHashSet)
  {
    if (this.context == null)
    {
      Logger.warn(strings[1], strings[9]);
    }
    else if ((paramHashSet != null) && (!paramHashSet.isEmpty()))
    {
      Logger.info(strings[1], new StringBuilder(strings[15]).append(paramHashSet.size()).toString());
      JSONArray localJSONArray = new JSONArray();
      ArrayList<TagEntry> localArrayList1 = TagStore.loadEntries(this.context, true);
      ArrayList<TagEntry> localArrayList2 = new ArrayList<TagEntry>();
      // Removals happen on this copy while looping over the original list, so the loop never
      // modifies the list it iterates.
      localArrayList2.addAll(localArrayList1);
      // Afterwards the set holds only saved names that are no longer present,
      // and the list holds only current entries that were not saved before.
      for (TagEntry localTagEntry : localArrayList1)
      {
        // remove returns true only if the name was saved before, so one call both drops it from
        // the set and marks the entry as unchanged. Example: saved {a, b, c} and current [b, c, d]
        // leave set {a} as removed and list [d] as added.
        if (paramHashSet.remove(localTagEntry.name))
          localArrayList2.remove(localTagEntry);
        if ((!StringUtils.isEmpty(this.alias)) && (localTagEntry.name.equals(this.alias)))
          localArrayList2.remove(localTagEntry);
      }
      // Also drops the alias from the saved names in case it is no longer among the current
      // entries.
      if (!StringUtils.isEmpty(this.alias))
        paramHashSet.remove(this.alias);
      Logger.info(strings[1], new StringBuilder(strings[12]).append(paramHashSet.toString()).append(strings[13]).append(localArrayList2.toString()).toString());
      for (String str : paramHashSet)
      {
        JSONObject localJSONObject = JsonUtils.toRemovedJson(str);
        if (localJSONObject != null)
          localJSONArray.put(localJSONObject);
      }
      for (TagEntry localTagEntry : localArrayList2)
      {
        JSONObject localJSONObject = JsonUtils.toAddedJson(localTagEntry.name);
        if (localJSONObject != null)
          localJSONArray.put(localJSONObject);
      }
      if (localJSONArray.length() > 0)
        ReportCache.reportData(this.context, localJSONArray);
      // The full current list is saved, alias included, whenever something was reported or an
      // alias is set, so the next run compares against it.
      if ((localJSONArray.length() > 0) || (!StringUtils.isEmpty(this.alias)))
        saveTags(localArrayList1);
    }
    else
    {
      Logger.warn(strings[1], strings[14]);
    }
  }

  /**
   * Returns true only after the bytes are written. The finally block closes the stream before that
   * return takes effect, and every caught failure falls through to false.
   */
  private static boolean writeTagsFile(Context paramContext, String paramString)
  {
    boolean bool = false;
    if (paramContext == null)
    {
      Logger.warn(strings[1], strings[9]);
      return bool;
    }
    // Because the lock is static, writes from separate instances run one after another.
    synchronized (fileLock)
    {
      if (paramString == null)
      {
        Logger.info(strings[1], strings[22]);
        return bool;
      }
      try
      {
        Logger.debug(strings[1], new StringBuilder(strings[25]).append(paramString).toString());
      }
      catch (Exception localException)
      {
        Logger.infoWithThrowable(strings[1], strings[19], localException);
      }
      FileOutputStream localFileOutputStream = null;
      try
      {
        // Mode 0 is Context.MODE_PRIVATE, which replaces the previous contents instead of
        // appending.
        localFileOutputStream = paramContext.openFileOutput(strings[8], 0);
        localFileOutputStream.write(paramString.getBytes(strings[10]));
        return true;
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        Logger.info(strings[1], new StringBuilder(strings[20]).append(localFileNotFoundException.getMessage()).toString());
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        Logger.info(strings[1], new StringBuilder(strings[21]).append(localUnsupportedEncodingException.getMessage()).toString());
      }
      catch (IOException localIOException)
      {
        Logger.info(strings[1], new StringBuilder(strings[24]).append(localIOException.getMessage()).toString());
      }
      catch (NullPointerException localNullPointerException)
      {
        Logger.info(strings[1], new StringBuilder(strings[23]).append(localNullPointerException.getMessage()).toString());
      }
      finally
      {
        ReportCache.closeQuietly(localFileOutputStream);
      }
    }
    return bool;
  }

  @Override
  public final void run()
  {
    try
    {
      // Because the lock is static, threads started together run their read, compare and save
      // steps one after another.
      synchronized (runLock)
      {
        if (this.context == null)
        {
          Logger.warn(strings[1], strings[9]);
        }
        else
        {
          String str = readSavedTags(this.context);
          Logger.info(strings[1], new StringBuilder(strings[16]).append(str).toString());
          if (str == null)
          {
            // Without a readable saved file there is nothing to compare with, so the current
            // entries are written as the baseline and no report is sent.
            saveTags(TagStore.loadEntries(this.context, true));
          }
          else if (ConfigManager.isEnabled())
          {
            // The time is recorded before the sync, so it is stored even if the sync then fails.
            ConfigManager.put(strings[17], Long.valueOf(System.currentTimeMillis()));
            syncTags(parseTags(str));
          }
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Logger.info(strings[1], new StringBuilder(strings[18]).append(localException.getMessage()).toString());
    }
  }
}
