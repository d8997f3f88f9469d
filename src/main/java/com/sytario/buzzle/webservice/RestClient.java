package com.sytario.buzzle.webservice;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One request to the web service. GET sends the parameters URL-encoded in the query string, POST
 * as a form body. Execute throws when the server can't be reached or answers with an error
 * status, so the callers' catch reports the failure.
 */
public class RestClient {
    private final String url;
    private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    public void AddParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public String getResponse() {
        return response;
    }

    public void Execute(RequestMethod method) throws Exception {
        HttpUriRequest request;
        if (method == RequestMethod.POST) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            request = post;
        } else if (params.isEmpty()) {
            request = new HttpGet(url);
        } else {
            request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
        }
        HttpResponse httpResponse = new DefaultHttpClient().execute(request);
        int status = httpResponse.getStatusLine().getStatusCode();
        response = httpResponse.getEntity() == null ? "" : EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        if (status >= 400) {
            throw new IOException(url + " answered " + status);
        }
    }
}
