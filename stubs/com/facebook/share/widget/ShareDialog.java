// Stand-in for the Facebook SDK's ShareDialog: the project only declares a field of this type.
package com.facebook.share.widget;

public class ShareDialog {
}
