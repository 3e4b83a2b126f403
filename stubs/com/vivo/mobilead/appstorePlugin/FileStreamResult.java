// Stand-in for the vivo ad SDK's FileStreamResult.
package com.vivo.mobilead.appstorePlugin;

public class FileStreamResult {
    public Object success;
}
