/*
 * Defines the columns of the CallerInfo table, where xUtils maps each annotated field by its
 * column name. CallerRepository.findByNumber queries tel_number by that name and then loads the
 * full row through findById on the id column. Renaming any column string points the field at a
 * different column than rows already stored use. The accessors only read and write the fields.
 */
package com.mitenex.kascallerbookid.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A caller saved after a lookup.
 */
@Table(name = "CallerInfo")
public class CallerItem {

    /**
     * The key is generated by the database on insert. No accessor is declared for it, so xUtils
     * reads and fills it through the annotation.
     */
    @Column(name = "id", isId = true, autoGen = true, property = "NOT NULL")
    private int id;
    /**
     * This column name is written out in the raw SQL of CallerRepository.findByNumber. That query
     * must change along with this name.
     */
    @Column(name = "tel_number")
    private String tel_number;
    @Column(name = "type_label")
    private String type_label;
    @Column(name = "type")
    private String type;
    /**
     * Stored as an int, so it reads back as 0 for a caller that never set it.
     */
    @Column(name = "faild_error_log")
    private int faild_error_log;
    @Column(name = "name")
    private String name;
    /**
     * The column name is spelled "searchNmae", which differs from the field name. Rows are stored
     * and found under that spelling.
     */
    @Column(name = "searchNmae")
    private String searchName;
    @Column(name = "old_tel_number")
    private String old_tel_number;
    @Column(name = "operator")
    private String operator;
    @Column(name = "format_tel_number")
    private String format_tel_number;
    @Column(name = "t_p")
    private String t_p;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "report_count")
    private String report_count;
    @Column(name = "belong_area")
    private String belong_area;
    @Column(name = "soft_comments")
    private String soft_comments;
    @Column(name = "country")
    private String country;
    @Column(name = "address")
    private String address;
    /**
     * Only setters are declared for this field and the ones below it. Their values are written to
     * the table, but nothing here reads them back.
     */
    @Column(name = "searched")
    private boolean searched;
    /**
     * Stored as a long.
     */
    @Column(name = "search_time")
    private long search_time;
    @Column(name = "comment_tags")
    private String comment_tags;
    @Column(name = "name_tags")
    private String name_tags;
    @Column(name = "type_tags")
    private String type_tags;
    @Column(name = "cc")
    private String cc;

    public String getTel_number() {
        return tel_number;
    }

    public void setTel_number(String tel_number) {
        this.tel_number = tel_number;
    }

    public String getType_label() {
        return type_label;
    }

    public void setType_label(String type_label) {
        this.type_label = type_label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFaild_error_log() {
        return faild_error_log;
    }

    public void setFaild_error_log(int faild_error_log) {
        this.faild_error_log = faild_error_log;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getOld_tel_number() {
        return old_tel_number;
    }

    public void setOld_tel_number(String old_tel_number) {
        this.old_tel_number = old_tel_number;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getFormat_tel_number() {
        return format_tel_number;
    }

    public void setFormat_tel_number(String format_tel_number) {
        this.format_tel_number = format_tel_number;
    }

    public String getT_p() {
        return t_p;
    }

    public void setT_p(String t_p) {
        this.t_p = t_p;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReport_count() {
        return report_count;
    }

    public void setReport_count(String report_count) {
        this.report_count = report_count;
    }

    public String getBelong_area() {
        return belong_area;
    }

    public void setBelong_area(String belong_area) {
        this.belong_area = belong_area;
    }

    public String getSoft_comments() {
        return soft_comments;
    }

    public void setSoft_comments(String soft_comments) {
        this.soft_comments = soft_comments;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSearched(boolean searched) {
        this.searched = searched;
    }

    public void setSearch_time(long search_time) {
        this.search_time = search_time;
    }

    public void setComment_tags(String comment_tags) {
        this.comment_tags = comment_tags;
    }

    public void setName_tags(String name_tags) {
        this.name_tags = name_tags;
    }

    public void setType_tags(String type_tags) {
        this.type_tags = type_tags;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }
}
