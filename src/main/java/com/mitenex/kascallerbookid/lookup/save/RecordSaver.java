/*
 * Stores looked-up caller data in the local caller repository on a background thread. save starts
 * a SaveTask, which finds any stored CallerItem for the number and then either builds a new record
 * from the CallerBookItem or merges the CallerBookItem into the stored one before saving it.
 * CallerBookItem getters map onto differently named CallerItem setters, the reverse of the mapping
 * ContactLookup uses when it reads a record back. Failures are caught and logged, and no result
 * reaches the caller.
 */
package com.mitenex.kascallerbookid.lookup.save;

import android.os.AsyncTask;

import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.data.CallerRepository;
import com.mitenex.kascallerbookid.model.CallerBookItem;
import com.mitenex.kascallerbookid.model.CallerItem;
import com.mitenex.kascallerbookid.util.DebugHelper;

/**
 * The record saver class which helps to store the caller data.
 */
public class RecordSaver {

    /**
     * Does the record saving.
     * @param contact The data to save.
     * @param number The number to look up the stored record by.
     * @param inco The flag passed to the task.
     */
    public static void save(CallerBookItem contact, String number, boolean inco) {
        // Returns at once; the save runs later on AsyncTask's shared thread pool, so saves for the
        // same number can overlap.
        new SaveTask(contact, number, inco).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The save task to perform the working.
     */
    public static class SaveTask extends AsyncTask<String, String, String> {

        private CallerBookItem contact;
        private String number;
        /**
         * Holds the stored record once doInBackground has looked it up, or the new record built in
         * its place.
         */
        private CallerItem existing;
        boolean searchOnly;

        public SaveTask(CallerBookItem contact, String number, boolean flag) {
            this.contact = contact;
            this.number = number;
            this.searchOnly = flag;
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The number passed to save picks the stored record, while a new record's own
                // number comes from contact.
                existing = CallerRepository.getInstance().findByNumber(number);
                if (DebugHelper.debuggable) {
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), contact.toString());
                }
                // With no stored record, every field is filled from contact, and several are left
                // unset when contact's value is null or empty.
                if (existing == null) {
                    if (DebugHelper.debuggable) {
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    existing = new CallerItem();
                    existing.setTel_number(contact.getSubtitle());
                    existing.setType_label(contact.getAvatar());
                    existing.setType(contact.getCallerName());
                    existing.setFaild_error_log(contact.getPageCount());
                    existing.setName(contact.getPublisher());
                    existing.setSearchName(contact.getSeries());
                    existing.setOld_tel_number(contact.getIsbn());

                    String operator = contact.getLanguage();
                    if (operator != null && !"".equals(operator)) {
                        existing.setOperator(operator);
                    }
                    String category = contact.getCategory();
                    if (category != null && !"".equals(category)) {
                        existing.setFormat_tel_number(category);
                    }
                    // Replaces the number set from getSubtitle above, so the saved tel_number is
                    // the rating text, even when that is null.
                    existing.setTel_number(contact.getRatingText());
                    existing.setT_p(contact.getSortTitle());
                    String claimer = contact.getAuthor();
                    if (claimer != null && !"".equals(claimer)) {
                        existing.setAvatar(claimer);
                    }
                    // Both branches store the genre as given. A null genre fails the first test,
                    // takes the else branch and is stored as null.
                    String lookup_count = contact.getGenre();
                    if ("".equals(lookup_count)) {
                        existing.setReport_count("");
                    } else {
                        existing.setReport_count(lookup_count);
                    }
                    // Unlike the fields around it, belong_area is always set, to an empty string
                    // when the cover is null or empty.
                    String cover = contact.getCover();
                    if (cover != null && !"".equals(cover)) {
                        existing.setBelong_area(cover);
                    } else {
                        existing.setBelong_area("");
                    }
                    String summary = contact.getSummary();
                    if (summary != null && !"".equals(summary)) {
                        existing.setSoft_comments(summary);
                    }
                    String country = contact.getUrl();
                    if (country != null && !"".equals(country)) {
                        existing.setCountry(country);
                    }
                    String address = contact.getTitle();
                    if (address != null && !"".equals(address)) {
                        existing.setAddress(address);
                    }
                    if (DebugHelper.debuggable) {
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), existing.toString());
                    }
                    // Saves the new record only after every field has been filled.
                    CallerRepository.getInstance().save(existing);
                } else {
                    // With a stored record, the type, type_label, operator, name and search name
                    // are filled only when the stored value is null or empty, so existing values
                    // outrank the new lookup.
                    if (existing.getType() == null || "".equals(existing.getType())) {
                        String callerName = contact.getCallerName();
                        if (callerName != null && !"".equals(callerName)) {
                            existing.setType(callerName);
                        }
                    }
                    if (existing.getType_label() == null || "".equals(existing.getType_label())) {
                        String ringtone = contact.getAvatar();
                        if (ringtone != null && !"".equals(ringtone)) {
                            existing.setType_label(ringtone);
                        }
                    }
                    if (existing.getOperator() == null || "".equals(existing.getOperator())) {
                        String operator = contact.getLanguage();
                        if (operator != null && !"".equals(operator)) {
                            existing.setOperator(operator);
                        }
                    }
                    if (existing.getName() == null || "".equals(existing.getName())) {
                        String publisher = contact.getPublisher();
                        if (publisher != null && !"".equals(publisher)) {
                            existing.setName(publisher);
                        }
                    }
                    if (existing.getSearchName() == null || "".equals(existing.getSearchName())) {
                        String series = contact.getSeries();
                        if (series != null && !"".equals(series)) {
                            existing.setSearchName(series);
                        }
                    }
                    // The report count and the failure count are always overwritten, even with
                    // null or zero from contact.
                    existing.setReport_count(contact.getGenre());
                    int failedTime = contact.getPageCount();
                    existing.setFaild_error_log(failedTime);
                    // A page count of exactly 1 marks the record as searched. Any other value, for
                    // example 0 or 2, stamps the current time as the search time instead.
                    if (failedTime == 1) {
                        existing.setSearched(true);
                    } else {
                        existing.setSearch_time(System.currentTimeMillis());
                    }

                    // In this branch the summary goes to comment_tags; soft_comments is set
                    // separately further down.
                    String summary = contact.getSummary();
                    if (summary != null && !"".equals(summary)) {
                        existing.setComment_tags(summary);
                    }

                    String introduction = contact.getIntroduction();
                    if (introduction != null && !"".equals(introduction)) {
                        existing.setName_tags(introduction);
                    }

                    String type_tags = contact.getBackgroundUrl();
                    if (type_tags != null && !"".equals(type_tags)) {
                        existing.setType_tags(type_tags);
                    }

                    String category = contact.getCategory();
                    if (category != null && !"".equals(category)) {
                        existing.setFormat_tel_number(category);
                    }

                    String rating = contact.getRatingText();
                    if (rating != null && !"".equals(rating)) {
                        existing.setTel_number(rating);
                    }

                    // These fields are copied as they are, so a null or empty value in contact
                    // clears the stored one.
                    existing.setBelong_area(contact.getCover());
                    existing.setAddress(contact.getTitle());
                    existing.setAvatar(contact.getAuthor());
                    existing.setT_p(contact.getSortTitle());
                    existing.setCc(contact.getPageUrl());
                    // soft_comments receives the summary even when it is null or empty, unlike the
                    // guarded comment_tags copy above.
                    existing.setSoft_comments(contact.getSummary());
                    if (DebugHelper.debuggable) {
                        DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), existing.toString());
                    }
                    CallerRepository.getInstance().save(existing);
                }
            } catch (Exception e) {
                // Any exception is printed and logged, and the task ends quietly. A throw before
                // the save call leaves the stored record unchanged.
                e.printStackTrace();
                DebugHelper.log(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + e.getMessage());
            }
            return null;
        }

        /**
         * Nothing is reported back, so callers of save get no sign of success or failure.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }
}
