// Stand-in for the base64convert library: the app only declares one.
package com.simplysoftware.base64convert;

public class base64convert {
}
