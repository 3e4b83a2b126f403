/*
 * Lists the result codes of a request, each with an int value, and maps an int or an enum name
 * back to a constant. Both lookups return null for anything they don't know, so a caller such as
 * ResponseInfo.fromJson can keep its own default.
 */
package com.bririvan.sdk.ads;

/**
 * 请求结果码。
 */
public enum ResultCode {
  OK(0),
  HTTP_RECEIVE_FAILED(1),
  CONTENT_PARSE_FAILED(2),
  REQUIRED_FILED_MISS_ERROR(3),
  INTERNAL_ERROR(4),
  /**
   * Its value -1 has no matching _VALUE constant, so neither lookup ever returns it.
   */
  UNRECOGNIZED(-1);

  /**
   * Compile-time copies of each value, which switch case labels need because they can't use the
   * enum's value field.
   */
  public static final int OK_VALUE = 0;
  public static final int HTTP_RECEIVE_FAILED_VALUE = 1;
  public static final int CONTENT_PARSE_FAILED_VALUE = 2;
  public static final int REQUIRED_FILED_MISS_ERROR_VALUE = 3;
  public static final int INTERNAL_ERROR_VALUE = 4;

  public final int value;

  ResultCode(int value) {
    this.value = value;
  }

  /**
   * Returns null rather than UNRECOGNIZED for any unlisted number, including -1.
   */
  public static ResultCode fromValue(int value) {
    switch (value) {
      case OK_VALUE:
        return OK;
      case HTTP_RECEIVE_FAILED_VALUE:
        return HTTP_RECEIVE_FAILED;
      case CONTENT_PARSE_FAILED_VALUE:
        return CONTENT_PARSE_FAILED;
      case REQUIRED_FILED_MISS_ERROR_VALUE:
        return REQUIRED_FILED_MISS_ERROR;
      case INTERNAL_ERROR_VALUE:
        return INTERNAL_ERROR;
      default:
        return null;
    }
  }

  /**
   * 按枚举名字符串（如 "OK"、"HTTP_RECEIVE_FAILED"）解析。未知返回 null。
   */
  public static ResultCode fromName(String name) {
    // Matching is exact and case-sensitive, so "ok" returns null.
    if (name == null) return null;
    switch (name) {
      case "OK": return OK;
      case "HTTP_RECEIVE_FAILED": return HTTP_RECEIVE_FAILED;
      case "CONTENT_PARSE_FAILED": return CONTENT_PARSE_FAILED;
      case "REQUIRED_FILED_MISS_ERROR": return REQUIRED_FILED_MISS_ERROR;
      case "INTERNAL_ERROR": return INTERNAL_ERROR;
      default: return null;
    }
  }
}
