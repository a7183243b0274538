// Stand-in for the chat SDK's EMOptions: the app only declares a field of this type.
package com.hyphenate.chat;

public class EMOptions {
}
