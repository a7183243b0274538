// Stand-in for the chat UI kit's EaseConstant: the app's Constant class extends it and uses none of its values.
package com.hyphenate.easeui;

public class EaseConstant {
}
