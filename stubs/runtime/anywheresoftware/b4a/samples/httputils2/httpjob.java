// Stand-in for the app runtime's HTTP job: POSTs on a worker thread with HttpURLConnection and raises jobdone(job) on the target module.
package anywheresoftware.b4a.samples.httputils2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	private Object target;
	private HttpRequest request;
	private byte[] reply;

	/** The request a job sends; it can be changed until the calling event returns. */
	public static class HttpRequest {
		final String link;
		final byte[] body;
		String contentType = "application/x-www-form-urlencoded";
		final Map<String, String> headers = new LinkedHashMap<String, String>();

		HttpRequest(String link, byte[] body) {
			this.link = link;
			this.body = body;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}
	}

	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		this.target = target;
		return "";
	}

	public HttpRequest _getrequest() {
		return request;
	}

	/** Sends text to link once the calling event has returned. */
	public String _poststring(String link, String text) {
		request = new HttpRequest(link, text.getBytes(StandardCharsets.UTF_8));
		BA.handler.post(new Runnable() {
			public void run() {
				new Thread(new Runnable() {
					public void run() {
						send();
					}
				}).start();
			}
		});
		return "";
	}

	private void send() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(request.link).openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", request.contentType);
			for (Map.Entry<String, String> h : request.headers.entrySet())
				c.setRequestProperty(h.getKey(), h.getValue());
			OutputStream out = c.getOutputStream();
			out.write(request.body);
			out.close();
			_success = c.getResponseCode() / 100 == 2;
			InputStream in = _success ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n = in == null ? -1 : in.read(buffer); n > 0; n = in.read(buffer))
				bytes.write(buffer, 0, n);
			reply = bytes.toByteArray();
		} catch (Exception e) {
			_success = false;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		BA.handler.post(new Runnable() {
			public void run() {
				BA.callSubDelayed(target, "jobdone", httpjob.this);
			}
		});
	}

	/** The reply as UTF-8 text. */
	public String _getstring() {
		return new String(reply, StandardCharsets.UTF_8);
	}

	public String _release() {
		reply = null;
		return "";
	}
}
