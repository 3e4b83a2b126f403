// Stand-in for the vivo ad SDK's ErrorCodeMapper.
package com.vivo.mobilead.unified.base.error;

public class ErrorCodeMapper {
    public static Object mapVideoError(int value) {
        return null;
    }
}
