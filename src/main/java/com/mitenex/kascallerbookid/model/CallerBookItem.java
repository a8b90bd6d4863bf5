/*
 * Holds one lookup result as a flat set of strings, ints and flags that Android can pass between
 * components as a Parcelable. Callers fill it through setters named after book fields, and the
 * caller-facing getters such as getNumber and getCity read those same fields back under other
 * names. writeToParcel and the protected Parcel constructor move the fields in one fixed order,
 * and CREATOR rebuilds items through that constructor, so the two lists must stay in step.
 * toString builds a debug line from labels returned by StringDecoder.decode.
 */
package com.mitenex.kascallerbookid.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.mitenex.kascallerbookid.StringDecoder;

import java.util.Date;

public class CallerBookItem implements Parcelable {

    /**
     * The no-argument constructor keeps the field initialisers, so a new item starts visible, not
     * favorite and with an empty sortTitle; the Parcel constructor overwrites all three with
     * whatever was written.
     */
    public CallerBookItem() {
    }

    private String callerName;
    private int version;
    private String publisher;
    private String subtitle;
    private String source;
    private String logo;
    private int rank;
    private int volume;
    private boolean visible = true;
    private boolean favorite = false;
    private String label;
    private String extra;

    private boolean starred;

    private boolean hidden;
    private boolean locked;
    private String tagLine;
    private int sortIndex;
    private String isbn;
    /**
     * Public, so other classes assign it directly rather than through a setter; getCoverImage
     * returns coverLarge.
     */
    public String coverThumb;
    public String coverLarge;
    private String backgroundUrl;

    private String introduction;
    private String summary;
    private String url;

    private long createdTime;
    private boolean finished;

    public String shareUrl;
    public String pageUrl;
    private String sourceName;
    private String origin;

    private boolean downloaded;
    private String ratingText;
    private String category;
    private String language;
    private String edition;
    private String ringtone;
    private String avatar;
    private String genre;
    private String series;

    private String hash;

    private String sortTitle = "";
    private String title;
    private String cover;
    private int pageCount;
    private String author;
    private String chapterTitle;
    private String md5;

    private String fileName;

    /**
     * Kept as a Date in memory but parcelled as its millisecond value, with null allowed.
     */
    private Date updateDate;
    private String remark;
    /**
     * Parcelled with writeParcelable, and shown in toString through the Uri's own string form.
     */
    private Uri imageUri;
    /**
     * Public and parcelled like the other fields, but toString leaves it out.
     */
    public boolean selected;

    public String uploaderName;
    public String uploaderId;
    public boolean recommended;
    public String recommendReason;
    /**
     * Written by setMatchedName and the Parcel constructor and read back by getDisplayName;
     * toString leaves it out.
     */
    private String matchedName;

    /**
     * Reads callerName, which setCallerName writes and which the Parcel carries as its last value.
     */
    public String getCallerName() {
        return this.callerName;
    }

    public String getRingtone(){
        return this.ringtone;
    }

    public String getAvatar(){
        return this.avatar;
    }

    public String getBackgroundUrl(){
        return this.backgroundUrl;
    }

    public void setTitle(String name){
        this.title=name;
    }

    public void setAuthor(String name){
        this.author=name;
    }

    public void setCover(String name){
        this.cover=name;
    }

    public void setSummary(String name){
        this.summary=name;
    }

    public void setUrl(String name){
        this.url=name;
    }

    public void setPageCount(int num){
        this.pageCount=num;
    }

    public void setCategory(String name){
        this.category=name;
    }

    public void setPublisher(String name) {
        this.publisher = name;
    }

    /**
     * Stores the value that getNumber returns, e.g. setSubtitle("5551234") makes getNumber return
     * "5551234".
     */
    public void setSubtitle(String name) {
        this.subtitle = name;
    }

    public void setIsbn(String name) {
        this.isbn = name;
    }

    public void setLanguage(String name) {
        this.language = name;
    }

    public void setGenre(String name) {
        this.genre = name;
    }

    public void setSeries(String name) {
        this.series = name;
    }

    public void setEdition(String name){this.edition=name;}
    
    /**
     * Can replace the empty-string default with null, and writeString followed by readString
     * carries that null through the Parcel.
     */
    public void setSortTitle(String name){
        this.sortTitle=name;
    }
    public void setRatingText(String text){
        this.ratingText=text;
    }
    public void setCallerName(String name) {
        this.callerName = name;
    }

    public void setRingtone(String name) {
        this.ringtone = name;
    }
    

    public void setAvatar(String name) {
        this.avatar = name;
    }

    
    
    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getCategory() {
        return category;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getLanguage() {
        return language;
    }

    public String getGenre() {
        return genre;
    }

    public String getSeries() {
        return series;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    

    public String getSortTitle(){
        return sortTitle;
    }

    public String getRatingText(){ return ratingText;}

    // Names the callers read: the number is in subtitle, the found name in publisher, the formatted number in
    // category, the picture in author, the area in cover and the line type in edition.
    public String getName() {
        return publisher;
    }

    /**
     * Returns matchedName rather than publisher, so it can differ from getName.
     */
    public String getDisplayName() {
        return matchedName;
    }

    public String getNumber() {
        return subtitle;
    }

    public String getFormattedNumber() {
        return category;
    }

    public String getThumbnail() {
        return author;
    }

    /**
     * Returns the same author field as getThumbnail, so the two always agree and setAuthor changes
     * both.
     */
    public String getImageUrl() {
        return author;
    }

    public String getCity() {
        return cover;
    }

    public String getLineType() {
        return edition;
    }

    /**
     * Reads isbn, so the value given to setIsbn comes back here.
     */
    public String getSearchQuery() {
        return isbn;
    }

    /**
     * Reads ratingText, the value given to setRatingText and also returned by getRatingText.
     */
    public String getDisplayText() {
        return ratingText;
    }

    public String getCoverImage() {
        return coverLarge;
    }

    /**
     * Reads ringtone, the same field getRingtone returns and setRingtone writes.
     */
    public String getAudioFilePath() {
        return ringtone;
    }

    /**
     * Reads fileName, which the Parcel constructor fills in.
     */
    public String getBookPath() {
        return fileName;
    }

    public void setMatchedName(String name) {
        this.matchedName = name;
    }

    @Override
    public String toString() {
        // Each label comes from StringDecoder.decode and is followed by one field value; string
        // fields get a closing apostrophe and the text ends with a brace. callerName, matchedName
        // and selected are not included, and a null field prints as the word null through string
        // concatenation.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + version +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + publisher + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + subtitle + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + source + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + logo + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + rank +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + volume +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + favorite +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + label + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + extra + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + starred +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + hidden +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + locked +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + tagLine + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + sortIndex +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isbn + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + coverThumb + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + coverLarge + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + backgroundUrl + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + introduction + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + summary + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + url + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + createdTime +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + finished +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + shareUrl + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + pageUrl + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + origin + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + visible +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + downloaded +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + ratingText + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + category + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + language + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + edition + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + ringtone + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + avatar + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + genre + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + series + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + hash + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + sortTitle + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + cover + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + pageCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + author + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + chapterTitle + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + md5 + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + updateDate +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + remark + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + imageUri +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + uploaderName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + uploaderId + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + recommended +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + recommendReason + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors among the written
        // values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data carries no field names, so this write order must match the read order in the
        // Parcel constructor exactly; inserting, removing or reordering one write without the
        // matching read shifts every later value into the wrong field. A new field belongs at the
        // same position in both methods.
        dest.writeInt(this.version);
        dest.writeString(this.publisher);
        dest.writeString(this.subtitle);
        dest.writeString(this.source);
        dest.writeString(this.logo);
        dest.writeInt(this.rank);
        dest.writeInt(this.volume);
        // Each flag goes out as one byte, 1 for true and 0 for false, and the constructor turns it
        // back with != 0.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
        dest.writeString(this.extra);
        dest.writeByte(this.starred ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeString(this.tagLine);
        dest.writeInt(this.sortIndex);
        dest.writeString(this.isbn);
        dest.writeString(this.coverThumb);
        dest.writeString(this.coverLarge);
        dest.writeString(this.backgroundUrl);
        dest.writeString(this.introduction);
        dest.writeString(this.summary);
        dest.writeString(this.url);
        // Written as a long so the full millisecond value survives; the constructor reads it with
        // readLong at the same position.
        dest.writeLong(this.createdTime);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
        dest.writeString(this.pageUrl);
        dest.writeString(this.sourceName);
        dest.writeString(this.origin);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeString(this.ratingText);
        dest.writeString(this.category);
        dest.writeString(this.language);
        dest.writeString(this.edition);
        dest.writeString(this.ringtone);
        dest.writeString(this.avatar);
        dest.writeString(this.genre);
        dest.writeString(this.series);
        dest.writeString(this.hash);
        dest.writeString(this.sortTitle);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeInt(this.pageCount);
        dest.writeString(this.author);
        dest.writeString(this.chapterTitle);
        dest.writeString(this.md5);
        dest.writeString(this.fileName);
        // -1 marks a missing date
        dest.writeLong(this.updateDate != null ? this.updateDate.getTime() : -1);
        dest.writeString(this.remark);
        // The Uri is written with its creator information, and a null imageUri is written as null
        // as well.
        dest.writeParcelable(this.imageUri, flags);
        dest.writeString(this.uploaderName);
        dest.writeString(this.uploaderId);
        dest.writeByte(this.recommended ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendReason);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.matchedName);
        // callerName goes out last here and is read last in the constructor.
        dest.writeString(this.callerName);
    }

    /**
     * Protected so that instances come from CREATOR or subclasses. It reads each type in the
     * sequence writeToParcel wrote it, e.g. readInt for version first, then readString for
     * publisher.
     */
    protected CallerBookItem(Parcel in) {
        this.version = in.readInt();
        this.publisher = in.readString();
        this.subtitle = in.readString();
        this.source = in.readString();
        this.logo = in.readString();
        this.rank = in.readInt();
        this.volume = in.readInt();
        // Any nonzero byte counts as true, so only a written 0 gives false.
        this.favorite = in.readByte() != 0;
        this.label = in.readString();
        this.extra = in.readString();
        this.starred = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.tagLine = in.readString();
        this.sortIndex = in.readInt();
        this.isbn = in.readString();
        this.coverThumb = in.readString();
        this.coverLarge = in.readString();
        this.backgroundUrl = in.readString();
        this.introduction = in.readString();
        this.summary = in.readString();
        this.url = in.readString();
        this.createdTime = in.readLong();
        this.finished = in.readByte() != 0;
        this.shareUrl = in.readString();
        this.pageUrl = in.readString();
        this.sourceName = in.readString();
        this.origin = in.readString();
        this.visible = in.readByte() != 0;
        this.downloaded = in.readByte() != 0;
        this.ratingText = in.readString();
        this.category = in.readString();
        this.language = in.readString();
        this.edition = in.readString();
        this.ringtone = in.readString();
        this.avatar = in.readString();
        this.genre = in.readString();
        this.series = in.readString();
        this.hash = in.readString();
        // Can set sortTitle to null when null was written, replacing the empty-string default.
        this.sortTitle = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.pageCount = in.readInt();
        this.author = in.readString();
        this.chapterTitle = in.readString();
        this.md5 = in.readString();
        this.fileName = in.readString();
        long tmpUpdateDate = in.readLong();
        // Reverses the -1 marker: a stored 1000 gives new Date(1000) and -1 gives null, so a Date
        // holding exactly -1 milliseconds also comes back as null.
        this.updateDate = tmpUpdateDate == -1 ? null : new Date(tmpUpdateDate);
        this.remark = in.readString();
        // Uri's class loader is passed so readParcelable can find the Uri creator; the result is
        // null when a null Uri was written.
        this.imageUri = in.readParcelable(Uri.class.getClassLoader());
        this.uploaderName = in.readString();
        this.uploaderId = in.readString();
        this.recommended = in.readByte() != 0;
        this.recommendReason = in.readString();
        this.selected = in.readByte() != 0;
        this.matchedName = in.readString();
        this.callerName = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild items, and
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<CallerBookItem> CREATOR = new Parcelable.Creator<CallerBookItem>() {
        @Override
        public CallerBookItem createFromParcel(Parcel source) {
            return new CallerBookItem(source);
        }

        @Override
        public CallerBookItem[] newArray(int size) {
            // Returns an array of the given size whose slots are all null, as the Creator contract
            // requires.
            return new CallerBookItem[size];
        }
    };
}
