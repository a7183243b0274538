/*
 * Converts a string into lowercase pinyin without tone marks, using one shared instance. Callers
 * set the text with setResource and then read getSpelling. getSpelling turns each character into
 * its first pinyin reading and keeps any character that has no reading as it is.
 */
package com.cyviza.ContactFragment;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：setResource 设置要转换的文字，getSpelling 取整串的拼音（小写、不带声调），
 * 非汉字原样保留
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	private String resource;

	private CharacterParser() {
		// Lowercase and no tone marks, so "张" comes out as zhang and not as Zhang or with a tone
		// digit.
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getSpelling() {
		StringBuilder buffer = new StringBuilder();
		// setResource must have been called with a non-null string first; an empty string gives an
		// empty result.
		for (char c : resource.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyin != null && pinyin.length > 0) {
				// A character with several readings keeps only the first one; for example "ab张"
				// gives "abzhang".
				buffer.append(pinyin[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
