/*
 * Collects text pieces as HTML markup in a buffer that is created on first use, then shows them on
 * a TextView. Each addText overload appends only non-blank text and returns the builder so calls
 * can be chained. into parses the whole accumulated buffer with Html.fromHtml.
 */
package com.cyviza.utils;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public class TextBuilder {
	
	/**
	 * 文字Builder
	 */
	public TextBuilder() {
		super();
	}
	
	private StringBuilder texts ;
	
	public TextBuilder addText(String txt,String value){
		if (txt != null && txt.trim().length() > 0 && value.trim().length() > 0) {
			getTxtColors().append("<font color=\"").append(value).append("\">").append(txt).append("</font>");
		}
		return this;
	}
	
	public TextBuilder addText(String txt){
		if (txt != null && txt.trim().length() > 0) {
			// Newlines become <br/> because HTML parsing would otherwise fold them into plain
			// spaces.
			txt = txt.replace("\n", "<br/>");
			getTxtColors().append(txt);
		}
		return this;
	}
	
	public TextBuilder addText(String txt,int num){
		if (txt != null && txt.trim().length() > 0 && num != 0) {
			txt = txt.replace("\n", "<br/>");
			// The int is written in decimal, so 255 yields color="255"; zero is skipped by the
			// check above.
			getTxtColors().append("<font color=\"").append(num).append("\">").append(txt).append("</font>");
		}
		return this;
	}
	
	private StringBuilder getTxtColors(){
		if (texts == null) {
			texts = new StringBuilder();
		}
		return texts;
	}
	
	private Spanned build(){
		return Html.fromHtml(getTxtColors().toString());
	}
	
	public void into(TextView textView){
		textView.setText(build());
	}

}
