/*
 * Static HTTP helpers for the SDK's tasks: a multipart POST over HttpURLConnection, JSON POST and
 * GET over Apache DefaultHttpClient, and a raw byte download. Each method opens its own connection
 * and releases it in finally, so no state is shared between calls. The multipart and download
 * methods swallow every failure and return null. The JSON methods return null for a non-200 status
 * and rethrow I/O failures as a new IOException.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpHelper {

    /**
     * Multipart boundary used in the Content-Type header and between parts. The closing delimiter
     * written after the body repeats this literal instead of using the constant, so both must
     * change together.
     */
    private static final String BOUNDARY = "----------V2ymHFg03ehbqgZCaKO6jy";
    /**
     * Connect timeout in milliseconds, used only by postMultipart, which sets no read timeout.
     */
    private static final int CONNECT_TIMEOUT = 10000;	// 10秒

    private HttpHelper() {
    	
    }

    /**
     * Sends each entry of params, then each entry of mediaParams, as a text/plain form-data part.
     * It returns the response body read as UTF-8 lines, or null on any exception; a null params
     * throws inside the try and so also yields null.
     */
    public static String postMultipart(String endpoint, ArrayList<NameValuePair> params, ArrayList<NameValuePair> mediaParams, boolean gzip) {
    	URLConnection conn = null;
    	OutputStream os = null;
    	BufferedReader br = null;
    	StringBuilder sb = new StringBuilder();
    	String ret = null;

    	try {
            // コネクション確立
            URL url = new URL(endpoint);
            conn = url.openConnection();

            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            ((HttpURLConnection) conn).setRequestMethod("POST");
            // POSTメソッド
            conn.setDoOutput(true);
            conn.connect();

            // リクエストボディの送信
            os = conn.getOutputStream();
            StringBuffer print = new StringBuffer();
            // Body layout is an opening boundary line, then for each part its two headers, a blank
            // line, the value and another boundary line; with params a and b this gives --B, part
            // a, --B, part b, --B, then the closing delimiter.
            print.append("--").append(BOUNDARY).append("\r\n");
            for (NameValuePair param : params) {
            	print.append("Content-Disposition: form-data; name=\"").append(param.getName()).append("\"\r\n");
                print.append("Content-Type: text/plain\r\n");
                print.append("\r\n");
                print.append(param.getValue()).append("\r\n");
                print.append("--").append(BOUNDARY).append("\r\n");
            }
            // もしメディアデータがあったら処理
            if (mediaParams != null) {
                for (NameValuePair mediaParam : mediaParams) {
                    print.append("Content-Disposition: form-data; name=\"").append(mediaParam.getName()).append("\"\r\n");
                    print.append("Content-Type: text/plain\r\n");
                    print.append("\r\n");
                    print.append(mediaParam.getValue()).append("\r\n");
                    print.append("--").append(BOUNDARY).append("\r\n");
                }
            }
            // getBytes uses the platform default charset here, while the response is decoded as
            // UTF-8.
            os.write(print.toString().getBytes());
            // Final delimiter with the trailing double dash that ends the multipart body.
            os.write(("\r\n--" + "----------V2ymHFg03ehbqgZCaKO6jy" + "--\r\n").getBytes());

            // レスポンスの読み込み
            br = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), "UTF-8"));

            String line;
            // Every line, including the last, is re-terminated with a single newline.
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }

            ret = sb.toString();
        } catch (Exception e) {
        	e.printStackTrace();
            ret = null;
        } finally {
        	// Each resource is closed in its own try, so a failure closing one does not skip the
        	// rest.
        	if (br != null) {
        		try {
    				br.close();
    			} catch (IOException e) {

    			}
        	}
        	if (os != null) {
        		try {
        			os.close();
        		} catch (IOException e) {

        		}
        	}
        	if (conn != null) {
        		try {
        			((HttpURLConnection) conn).disconnect();
        		} catch (Exception e) {

        		}
        	}
        }
    	return ret;
    }

    public static String postMultipartSimple(String endpoint, ArrayList<NameValuePair> params, boolean gzip) {
    	return postMultipart(endpoint, params, null, gzip);
    }

    /**
     * Posts json as a UTF-8 application/json body and parses a 200 response into a JSONObject; any
     * other status returns null.
     */
    public static JSONObject postJson(String url, JSONObject json) throws IOException, JSONException {
    	HttpEntity entity = null;
    	String result = null;
    	DefaultHttpClient httpClient = new DefaultHttpClient();

		HttpParams params;
		params = httpClient.getParams();
		// 15 s to connect and a 10 s socket read timeout.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 10000);

		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-type", "application/json");

		try {
			httpPost.setEntity(new StringEntity(json.toString(),"UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			final int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				entity=response.getEntity();
				result = org.apache.http.util.EntityUtils.toString(entity);
				entity.consumeContent();
			}
		} catch (IOException ex) {
			// The rethrown exception carries neither the message nor the cause of the original.
			throw new IOException();
		} finally {
			try {
				if (entity != null) {
					entity.consumeContent();
				}
				// A new client is built on every call, so shutting down its connection manager
				// releases all of its connections.
				httpClient.getConnectionManager().shutdown();
			} catch (Exception ex) {
			}
		}
    	if (result != null) {
    		return new JSONObject(result);
    	} else {
    		return null;
    	}
    }

    /**
     * Reads the whole GET response into memory in 1 KB chunks and returns it, with a 5 s connect
     * and a 10 s read timeout. Any exception returns null, including the one getInputStream throws
     * for an error status.
     */
    public static byte[] downloadBytes(String url) {
        HttpURLConnection httpConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteOutStream = null;
        byte[] buf = new byte[1024];
        byte[] ret = null;

        try {
            httpConnection = (HttpURLConnection) (new URL(url)).openConnection();
            httpConnection.setRequestMethod("GET");
            httpConnection.setConnectTimeout(5000);
            httpConnection.setReadTimeout(10000);
            httpConnection.connect();

            inputStream = httpConnection.getInputStream();
            byteOutStream = new ByteArrayOutputStream();

            int length = 0;
            // read returns -1 at end of stream, and the > 0 test also ends the loop on a
            // zero-length read.
            while ((length = inputStream.read(buf)) > 0) {
                byteOutStream.write(buf,0,length);
            }

            // Resources are closed here on success and again in finally, where each close is
            // wrapped so it cannot throw out.
            byteOutStream.close();
            inputStream.close();
            httpConnection.disconnect();

            ret = byteOutStream.toByteArray();
        } catch (Exception e) {
            ret = null;
        } finally {
            try { if (inputStream != null) { inputStream.close(); } } catch (Exception e) {}
            try { if (byteOutStream != null) { byteOutStream.close(); } } catch (Exception e) {}
            try { if (httpConnection != null) { httpConnection.disconnect(); } } catch (Exception e) {}
        }

        return ret;
    }
    
    /**
     * jsonを取得する。
     * @param url　取得先
     * @return　成功時にJSONObject、ステータスが200以外の場合や処理に失敗した場合はnullを返す
     * @throws IOException 通信に失敗した場合
     */
    public static JSONObject getJson(String url) throws IOException, JSONException {
    	// Unlike postJson, non-I/O exceptions during the request are caught and produce a null
    	// result, and both timeouts are 15 s.
    	HttpEntity entity = null;
    	String result = null;
    	HttpClient httpClient = new DefaultHttpClient();

		HttpParams params;
		params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);

		HttpGet httpGet = new HttpGet(url);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			final int status = response.getStatusLine().getStatusCode();
			
			if (status == HttpStatus.SC_OK) {
				entity = response.getEntity();
				result = EntityUtils.toString(entity);
				entity.consumeContent();
			}
		} catch (IOException ex) {
			throw new IOException();
		} catch (Exception ex) {
			result = null;
		} finally {
			try {
				if (entity != null) {
					entity.consumeContent();
				}
				httpClient.getConnectionManager().shutdown();
			} catch (Exception ex) {
			}
		}
    	if (result != null) {
    		// Parsing happens outside the try, so a 200 response with a non-JSON body throws
    		// JSONException to the caller.
    		return new JSONObject(result);
    	} else {
    		return null;
    	}
    }

}
