/*
 * Mutable holder for one content item: plain text, a url, html and a list of strings, any of which
 * may be null; toString prints html after text_array.
 */
package com.talvario.drivewell.types;

import java.util.List;

public class MarketingMaterial {
	public String text;
	public String url;
	public String html;
	public List<String> text_array;
	
	public MarketingMaterial(String text, String url, String html, List<String> textArray) {
		this.text = text;
		this.url = url;
		this.html = html;
		this.text_array = textArray;
	}
	
	@Override
	public String toString() {
		return "MarketingMaterial [text=" + text + ", url=" + url
				+ ", text_array=" + text_array + ", html=" + html + "]";
	}
}
