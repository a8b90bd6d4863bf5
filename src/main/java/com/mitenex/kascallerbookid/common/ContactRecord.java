/*
 * Holds the title, number, type, image and body strings of one entry, all set by the constructor
 * and never changed afterwards; title, number, type and body are read back through getters.
 */
package com.mitenex.kascallerbookid.common;

public class ContactRecord {
    private String title;
    private String number;
    private String type;
    private String image;
    private String body;

    public ContactRecord(String title, String number, String type, String image, String body) {
        this.title = title;
        this.number = number;
        this.type = type;
        this.image = image;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }
}
