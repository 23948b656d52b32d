// Stand-in for the HttpUtils2 library's service (a library module that compiles into the app's
// package): sends each job on a background thread with HttpURLConnection.
package it.meldanex.rgi;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}

	/** Sends the job once the caller has set its request up, then raises jobdone on its target. */
	public static void _submitjob(final httpjob job) {
		BA.handler.post(new Runnable() {
			public void run() {
				new Thread(new Runnable() {
					public void run() {
						send(job);
						BA.handler.post(new Runnable() {
							public void run() {
								BA.processBAOf(job._target).raiseEvent(job, "jobdone", job);
							}
						});
					}
				}).start();
			}
		});
	}

	private static void send(httpjob job) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(job._url).openConnection();
			c.setConnectTimeout(job._getrequest().timeout);
			c.setReadTimeout(job._getrequest().timeout);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", job._getrequest().contentType);
			OutputStream out = c.getOutputStream();
			out.write(job._text.getBytes(StandardCharsets.UTF_8));
			out.close();
			int code = c.getResponseCode();
			InputStream in = code < 300 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; in != null && (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
			job._success = code < 300;
			if (job._success)
				job._response = text;
			else
				job._errormessage = text.length() > 0 ? text : c.getResponseMessage();
		} catch (Exception e) {
			job._success = false;
			job._errormessage = e.toString();
		}
	}
}
