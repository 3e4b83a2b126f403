/*
 * Declares a mutable HTTP request description that is read and written through getter and setter
 * pairs. It covers headers, method, URL, params, body, charset, retries, redirects, timeouts, a
 * business id, an extra string and extension properties. Several accessors are marked deprecated
 * and sit beside non-deprecated ones.
 */
package net.ellazo;

import anet.channel.request.BodyEntry;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

public interface Request2 {
    //-----------[Header]
    public void addHeader(Header header);

    public List<Header> getHeaders();
    public void setHeaders(List<Header> headers);

    //-----------[Method]

    public String getMethod();

    public void setMethod(String method);

    public String getUrl();

    public void setExtra(String cacheKey);

    public String getExtra();

    public boolean isFollowRedirects();

    public void setFollowRedirects(boolean followRedirects);

    public int getRetryTimes();

    public Map<String, String> getExtProperties();

    /**
     * Sets the interval between retries. The count is set by setRetryTimes.
     */
    public void setRetryInterval(int retryInterval);

    public void setCharset(String charsetName);

    public String getCharset();


    /** 设置Header */
    public void setHeader(String name ,String value);

    /**
     * Returns an array of matching headers, while getHeader returns one String for a name.
     */
    public Header[] getHeadersByName(final String name);


    //-------[ Header Attribtue ]
    /**
     * @return the value of the header with the specified name.
     */
    public String getHeader(String name);

    /** 手动设置重试 */
    public void setRetryTimes(int retryTimes);

    /**
     * Deprecated; the non-deprecated redirect pair is setFollowRedirects and isFollowRedirects.
     */
    @Deprecated
    public void setRedirectEnabled(boolean redirectEnabled);

    @Deprecated
    public boolean isRedirectEnabled();

    public void removeHeader(Header header);
    //------------------------[ Params ]
    public void addParam(String key, String value);

    public List<Param> getParams();

    public void setParams(List<Param> params);
    //------------------------[ Body ]
    @Deprecated
    public CompletableInputStream getBodyStream();

    /**
     * Deprecated together with getBodyStream; the non-deprecated body accessors are getBodyEntry
     * and setBodyEntry, which use BodyEntry instead of CompletableInputStream.
     */
    @Deprecated
    public void setBodyStream(final CompletableInputStream bodyStream);

    public BodyEntry getBodyEntry();

    public void setBodyEntry(final BodyEntry bodyEntry);
    //------------------------[ BizId ]
    public void setBizId(String bizId);

    public String getBizId();

    //-----------------------[ 设置超时时间 ]
    public int getConnectTimeout();

    public int getReadTimeout();

    /**
     * Only this setter is deprecated; getReadTimeout stays current, as do both connect-timeout
     * accessors.
     */
    @Deprecated
    public void setReadTimeout(int readTimeout);

    public void setConnectTimeout(int connectTimeout);

    //-----------------------[ URI ]
    @Deprecated
    public URL getURL();

    /**
     * The URI and URL object accessors are deprecated, while getUrl returns the address as a
     * String.
     */
    @Deprecated
    public URI getUri();

    @Deprecated
    public void setUri(URI uri);

}
