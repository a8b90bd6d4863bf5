/*
 * Holds three public strings, headline, subheadline and footer, with plain getters and setters,
 * and is Serializable so it can be written out whole.
 */
package com.mitenex.kascallerbookid.model;

import com.mitenex.kascallerbookid.StringDecoder;

import java.io.Serializable;

public class TextTriple implements Serializable {

    public String headline;
    public String subheadline;
    public String footer;
    
    public String getHeadline(){
        return headline;
    }

    public String getSubheadline(){
        return subheadline;
    }

    public String getFooter(){
        return footer;
    }

    public void setHeadline(String name){
        this.headline=name;
    }

    public void setSubheadline(String name){
        this.subheadline=name;
    }

    public void setFooter(String name){
        this.footer=name;
    }

    @Override
    public String toString() {
        // Prints subheadline before headline and leaves footer out; each label comes from
        // StringDecoder.decode.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + subheadline + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + headline + '\'' +
                '}';
    }
}
