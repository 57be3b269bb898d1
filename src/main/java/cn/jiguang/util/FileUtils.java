/*
 * Reads text from a stream into a list of trimmed, non-blank lines, and packs files and directory
 * trees into a zip archive. Both helpers rely on stringTable, which the static initializer fills
 * once before any method runs. readLines takes its charset name and log tag from that table, and
 * addToZip takes the two charset names it uses to re-encode entry names. zipFiles opens the
 * archive and hands each top-level item to the recursive addToZip. addToZip walks directories
 * depth-first and writes one entry per regular file, and zipFiles closes the archive at the end.
 */
package cn.jiguang.util;

import cn.jiguang.log.Logger;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件处理
 */
public final class FileUtils {

    /**
     * Four strings: readLines uses slots 0 and 1 as a charset name and a log tag, and addToZip
     * uses slots 2 and 3 as charset names.
     */
    private static final String[] stringTable;

    // 解密字符串表
    static {
        String[] strings = new String[4];
        String s = "";
        int i = -1;
        int j = 0;
        outer:
        while (true) {
            // Each pass of the outer loop turns the current source string into a char array and
            // transforms it in place. index alternates between transforming the next character (0)
            // and checking whether every character is done (1).
            char[] ch = s.toCharArray();
            int length = ch.length;
            int len;
            int index;
            if (length <= 1) {
                len = 0;
                index = 0;
            } else {
                len = 0;
                index = 1;
            }
            while (true) {
                if (index == 0) {
                    int pos = len;
                    char[] saved = ch;
                    while (true) {
                        char encoded = ch[pos];
                        int key;
                        // The key cycles through five fixed values by character position, so
                        // characters 0 and 5 share one key, characters 1 and 6 the next, and so
                        // on.
                        switch (len % 5) {
                            case 0:
                                key = 106;
                                break;
                            case 1:
                                key = 61;
                                break;
                            case 2:
                                key = 83;
                                break;
                            case 3:
                                key = 37;
                                break;
                            default:
                                key = 116;
                                break;
                        }
                        ch[pos] = (char) (key ^ encoded);
                        len++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                        ch = saved;
                    }
                    ch = saved;
                    index = 1;
                    continue;
                }
                if (length <= len) {
                    String decoded = new String(ch).intern();
                    // i starts at -1, so the default case fills slot 0 first. Cases 0, 1 and 2
                    // then fill slots 1, 2 and 3, and only case 2 publishes the array and leaves
                    // the loop.
                    switch (i) {
                        case 0:
                            strings[j] = decoded;
                            s = "";
                            i = 1;
                            j = 2;
                            continue outer;
                        case 1:
                            strings[j] = decoded;
                            j = 3;
                            s = "";
                            i = 2;
                            continue outer;
                        case 2:
                            strings[j] = decoded;
                            stringTable = strings;
                            break outer;
                        default:
                            strings[j] = decoded;
                            s = "";
                            i = 0;
                            j = 1;
                            continue outer;
                    }
                }
                index = 0;
            }
        }
    }

    /**
     * 将输入流逐行读取，去空格后存进List集合中
     * @param is 输入流
     * @return 集合
     */
    public static ArrayList<String> readLines(InputStream is) {
        ArrayList<String> list = new ArrayList<String>();
        InputStreamReader reader = null;
        try {
            // Slot 0 names the charset. An unsupported name throws here and lands in the catch, so
            // the method returns an empty list.
            reader = new InputStreamReader(is, stringTable[0]);
            BufferedReader br = new BufferedReader(reader, 2 * 1024);// 2K
            String str;
            while ((str = br.readLine()) != null) {
                str = str.trim();
                // Lines that are empty after trimming are dropped, so a stream holding only blank
                // lines yields an empty list.
                if (!"".equals(str)) {
                    list.add(str);
                }
            }
            br.close();
        } catch (Exception ex) {
            // 读取异常时记录日志
            Logger.i(stringTable[1], ex.getMessage());
        } finally {
            if(reader != null){
                try {
                    // Closing the reader also closes the caller's stream, whether or not reading
                    // succeeded.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The list is never null. When reading fails partway, the caller still gets every
        // non-blank line read before the error, and the error is only logged under slot 1.
        return list;
    }

    /**
     * 添加进zip压缩包
     *
     * @param file 要添加的文件或目录
     * @param zOutputStream zip输出流
     * @param dir 条目所在的父路径
     * @throws IOException
     */
    private static void addToZip(File file, ZipOutputStream zOutputStream, String dir) throws IOException {
        // Example: dir "" and file a.txt give a.txt, while dir logs gives logs, then the platform
        // separator, then a.txt. A blank dir adds no separator, so top-level items sit at the
        // archive root.
        String filePath = dir + (dir.trim().length() == 0 ? "" : File.separator) + file.getName();
        // The name's bytes are taken in the slot 3 charset and decoded as slot 2, and the result
        // also becomes the prefix for all children.
        filePath = new String(filePath.getBytes(stringTable[3]), stringTable[2]);// 按指定字符集重新编码条目名
        // Directories get no entry of their own, so an empty directory leaves nothing in the
        // archive.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed, and such a directory is
            // skipped without error.
            if (files != null) {
                for (File f : files) {
                    addToZip(f, zOutputStream, filePath);
                }
            }
        } else {
            byte buffer[] = new byte[1 * 1024 * 1024];// 1M
            BufferedInputStream bInputStream = new BufferedInputStream(new FileInputStream(file), 1 * 1024 * 1024);// 1M
            ZipEntry entry = new ZipEntry(filePath);
            // putNextEntry throws a ZipException if an entry with the same name was already
            // written, for example two top-level files that are both named a.txt.
            zOutputStream.putNextEntry(entry);
            int len;
            // Copies in chunks of up to 1 MB until read returns -1 at end of file.
            while ((len = bInputStream.read(buffer)) != -1) {
                zOutputStream.write(buffer, 0, len);
            }
            bInputStream.close();
            zOutputStream.flush();
            // Ends this entry so that the next putNextEntry can start a fresh one.
            zOutputStream.closeEntry();
        }
    }

    /**
     * 将文件或目录打包成zip
     *
     * @param files 要打包的文件或目录
     * @param zipFile 生成的zip文件
     * @throws IOException
     */
    public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
        // Creates or overwrites the zip file. zipFiles owns this stream and closes it only after
        // the last item has been added.
        ZipOutputStream zOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1 * 1024 * 1024));// 1M
        for (File file : files) {
            addToZip(file, zOutputStream, "");
        }
        // Closing writes the archive's central directory, without which the file cannot be read as
        // a zip.
        zOutputStream.close();
    }

}
