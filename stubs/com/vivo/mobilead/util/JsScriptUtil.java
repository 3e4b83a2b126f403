// Stand-in for the vivo ad SDK's JsScriptUtil.
package com.vivo.mobilead.util;

public class JsScriptUtil {
}
