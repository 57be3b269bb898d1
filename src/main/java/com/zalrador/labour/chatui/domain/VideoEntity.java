/*
 * Mutable video record with public fields: id, title, path, duration, size.
 */
package com.zalrador.labour.chatui.domain;

/** * 视频实体 */
public class VideoEntity {
    public int ID;
    public String title;
    /** * 视频文件所存放的路径 */
    public String filePath;
    /** * 时长 */
    public int duration;
    /** * 大小 */
    public int size;

}
