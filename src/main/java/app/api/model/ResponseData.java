package app.api.model;

/**
 * 该模型为HTTP响应的数据模型
 */
public abstract class ResponseData {
}
