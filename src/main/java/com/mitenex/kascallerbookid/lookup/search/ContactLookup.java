/*
 * Looks up a phone number in the local caller repository on a background thread and hands a
 * CallerBookItem to the callback on the main thread. lookup starts a LookupTask, which strips
 * spaces and a decoded substring from the number, reads the stored CallerItem and copies its
 * fields into the book item, adding display labels from CallerLabels. When nothing is stored, the
 * item carries only the cleaned number as its subtitle.
 */
package com.mitenex.kascallerbookid.lookup.search;

import android.os.AsyncTask;

import com.mitenex.kascallerbookid.FlashApplication;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.data.CallerRepository;
import com.mitenex.kascallerbookid.model.CallerBookItem;
import com.mitenex.kascallerbookid.model.CallerItem;
import com.mitenex.kascallerbookid.util.PhoneNumberFormatter;
import com.mitenex.kascallerbookid.util.labels.CallerLabels;

/**
 * Class to help lookup the number information in the background.
 */
public class ContactLookup {
	
	/**
	 * Performs a lookup of the number and calls back with the result.
	 * @param number The number to lookup.
	 * @param callerId The caller id call back.
	 */
	public static void lookup(String number, LookupCallback callerId) {
		// Returns immediately; the callback runs later from onPostExecute.
		new LookupTask(number, callerId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * AsyncTask used to do the lookup.
	 */
	private static class LookupTask extends AsyncTask<String, Void, CallerBookItem> {
		
		private LookupCallback callback;
		private String number;

		LookupTask(String number, LookupCallback callback) {
			this.number = number;
			this.callback = callback;
		}

		@Override
		public CallerBookItem doInBackground(String... params) {
			// A null number skips the lookup, and the callback receives null.
			if (number == null) return null;
			// Spaces go first, so "555 1234" is looked up as "5551234", and then the decoded
			// substring is removed as well.
			CallerItem local = CallerRepository.getInstance().findByNumber(
					number.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
			CallerBookItem item = new CallerBookItem();
			item.setSubtitle(number.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
			if (local != null) {
				// The subtitle is replaced here by the stored number, and again below by the old
				// number when one is stored.
				item.setSubtitle(local.getTel_number());
				item.setAvatar(local.getType_label());
				item.setRingtone(CallerLabels.getCategoryLabel(FlashApplication.getInstance(), local.getType_label()));
				String caller_type = local.getType();
				// The line-type label is set only for two decoded type values. Other types leave
				// the edition unset but are still copied to callerName.
				if (caller_type != null && (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(caller_type)
                        || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(caller_type))) {
					item.setEdition(CallerLabels.getLineTypeLabel(FlashApplication.getInstance(), caller_type));
				}
				item.setCallerName(caller_type);
				item.setPageCount(local.getFaild_error_log());
				String op_name = local.getName();
				if (op_name != null && !"".equals(op_name)) {
					item.setPublisher(op_name);
				} else {
					item.setPublisher("");
				}
				String search_name = local.getSearchName();
				if (search_name != null && !"".equals(search_name)) {
					item.setSeries(search_name);
				} else {
					item.setSeries("");
				}
				String old_number = local.getOld_tel_number();
				if (old_number != null && !"".equals(old_number)) {
					item.setIsbn(old_number);
					item.setSubtitle(old_number);
				} else {
					// Without a stored old number, the ISBN field falls back to the same cleaned
					// number used for the lookup.
					item.setIsbn(number.replace(" ", "").replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
				}
				String operator = local.getOperator();
				if (operator != null && !"".equals(operator)) {
					item.setLanguage(operator);
				}
				String category = local.getFormat_tel_number();
				if (category != null && !"".equals(category)) {
					item.setCategory(category);
				} else {
					// Without a stored format, the stored number is formatted on the fly, and a
					// null from the formatter falls back to an empty string.
					String s = PhoneNumberFormatter.formatPhoneNumber(local.getTel_number());
					if (s != null) {
						item.setCategory(s);
					} else {
						item.setCategory("");
					}
				}
				String rating = local.getTel_number();
                item.setRatingText(rating);
				String sort_title = local.getT_p();
				item.setSortTitle(sort_title);
				String claimer = local.getAvatar();
				if (claimer != null && !"".equals(claimer)) {
					item.setAuthor(claimer);
				}
				String lookup_count = local.getReport_count();
				// Both branches copy the report count unchanged; a null count reaches setGenre as
				// null.
				if ("".equals(lookup_count)) {
					item.setGenre("");
				} else {
					item.setGenre(lookup_count);
				}
				String cover = local.getBelong_area();
				if (cover != null && !"".equals(cover)) {
					item.setCover(cover);
				} else {
					item.setCover("");
				}
				String summary = local.getSoft_comments();
				if (summary != null && !"".equals(summary)) {
					item.setSummary(summary);
				}
				String country = local.getCountry();
				if (country != null && !"".equals(country)) {
					item.setUrl(country);
				}
				String address = local.getAddress();
				if (address != null && !"".equals(address)) {
					item.setTitle(address);
				}
			}
            // Never null at this point: a number with no stored record still yields an item
            // holding the cleaned number.
            return item;
		}
		
		@Override
		public void onPostExecute(CallerBookItem result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so the callback can update the UI directly.
			if (callback != null) {
				callback.onResult(result);
			}
		}
	}
}
