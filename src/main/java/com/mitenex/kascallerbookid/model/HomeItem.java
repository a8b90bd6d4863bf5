/*
 * Describes one home-screen entry that xUtils stores as a row of the HomeInfo table, with the
 * annotated fields as columns and id generated by the database. The type field holds one of the
 * six int codes declared at the top. The fields without @Column, the data values and
 * downloadCount, are held in memory only. isDownloaded derives its answer from path, and toString
 * builds a debug line from labels returned by StringDecoder.decode.
 */
package com.mitenex.kascallerbookid.model;

import com.mitenex.kascallerbookid.StringDecoder;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HomeInfo")
public class HomeItem implements Serializable {

    /**
     * Codes for the type column; type is a plain int, so nothing here rejects a value outside 1 to
     * 6.
     */
    public static final int DIY_ANIMATION = 1;
    public static final int GIF = 2;
    public static final int VIDEO = 3;
    public static final int MORE_DIY = 4;
    public static final int DIY_VIDEO = 5;
    public static final int DIY_IMAGE = 6;

    /**
     * Primary key that the database generates (autoGen), so callers do not set it.
     */
    @Column(name = "id", isId = true, autoGen = true, property = "NOT NULL")
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "type")
    private int type;
    @Column(name = "path")
    private String path;
    @Column(name = "iconid")
    private int iconid;
    @Column(name = "isselect")
    private boolean isselect;
    @Column(name = "phone")
    private String phone;
    @Column(name = "time")
    private long time;
    @Column(name = "isdefault")
    private boolean isdefault;

    private String dataIconUrl;
    private String dataId;
    private long dataSize;
    private long dataTime;
    private String dataUrl;
    private int downloadCount;

    public String getDataIconUrl() {
        return dataIconUrl;
    }

    public String getDataId() {
        return dataId;
    }

    public long getDataSize() {
        return dataSize;
    }

    public long getDataTime() {
        return dataTime;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getIconid() {
        return iconid;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPhone() {
        return phone;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * True only when path is non-null and non-empty: null or "" gives false, while any other text,
     * even a single space, gives true.
     */
    public boolean isDownloaded() {
        return path != null && !"".equals(path);
    }

    public boolean isIsdefault() {
        return isdefault;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setDataIconUrl(String dataIconUrl) {
        this.dataIconUrl = dataIconUrl;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setIconid(int iconid) {
        this.iconid = iconid;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints id, name, type, path, iconid, isselect, phone and isdefault; time and the data fields
     * are left out, and string values get a closing apostrophe.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + id +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + name + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + type +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + path + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + iconid +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isselect +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + phone + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isdefault +
                '}';
    }
}
