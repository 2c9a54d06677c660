/*
 * Sends a form-encoded POST on a background AsyncTask and reports the outcome to a
 * ResponseCallback. post checks connectivity and calls onStart before the task starts. PostTask
 * stores the status code, body and exception in its fields during doInBackground. onPostExecute
 * then turns them into onSuccess or onFailure.
 */
package com.lanretia.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.lanretia.config.constant.ErrorCode;
import com.lanretia.https.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class EMMHttpsUtil {
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds; going over either
	 * ends in ErrorCode.TIMEOUT.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 以表单方式 POST 参数，结果在主线程回调
	 * @return 已开始的请求；网络不可用时不发送，返回 null
	 */
	public static AsyncTask<String, Integer, Boolean> post(Context context, String url,
			Map<String, String> params, ResponseCallback callback) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity manager or no active network nothing is sent: onStart and onFailure
		// both get NETWORK_UNAVAILABLE, the exception is null, and the caller gets null instead of
		// a task.
		if (cm == null || cm.getActiveNetworkInfo() == null) {
			callback.onStart(ErrorCode.NETWORK_UNAVAILABLE);
			callback.onFailure(null, ErrorCode.NETWORK_UNAVAILABLE);
			return null;
		}
		// onStart runs on the calling thread before execute, so it comes before onSuccess or
		// onFailure.
		callback.onStart(0);
		return new PostTask(url, params, callback).execute();
	}

	private static class PostTask extends AsyncTask<String, Integer, Boolean> {
		private final String url;
		private final Map<String, String> params;
		private final ResponseCallback callback;
		/**
		 * Written in doInBackground and read in onPostExecute; code holds the HTTP status or an
		 * ErrorCode constant, and error stays null for a non-200 response.
		 */
		private int code;
		private String content;
		private Throwable error;

		PostTask(String url, Map<String, String> params, ResponseCallback callback) {
			this.url = url;
			this.params = params;
			this.callback = callback;
		}

		@Override
		protected Boolean doInBackground(String... args) {
			HttpURLConnection conn = null;
			try {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					// A null value is sent as empty, and pairs are joined with & in map iteration
					// order; e.g. {a=1, b=x y} gives a=1&b=x+y.
					String value = e.getValue() == null ? "" : e.getValue();
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(value, "UTF-8"));
				}
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
				code = conn.getResponseCode();
				// Any status other than 200, other 2xx codes included, fails with that status as
				// the code and no exception, and the body is not read.
				if (code != HttpURLConnection.HTTP_OK) {
					return false;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
				// The body is decoded as UTF-8 whatever charset the response declares.
				content = body.toString("UTF-8");
				return true;
			} catch (SocketTimeoutException e) {
				// This catch must come before the general one because SocketTimeoutException is an
				// Exception; otherwise timeouts would be reported as CONNECT_FAILED.
				error = e;
				code = ErrorCode.TIMEOUT;
			} catch (Exception e) {
				error = e;
				// Any other exception, such as a refused connection or a malformed URL, maps to
				// CONNECT_FAILED.
				code = ErrorCode.CONNECT_FAILED;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// doInBackground only returns true or false, so unboxing ok never meets null.
			if (ok) {
				callback.onSuccess(content);
			} else {
				callback.onFailure(error, code);
			}
		}
	}
}
