// Stand-in for the HttpUtils2 library's job class (a library module that compiles into the app's
// package): one POST of a text body; when it ends, jobdone(job) is raised on the target module.
package it.meldanex.rgi;

import anywheresoftware.b4a.BA;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	public String _url;
	public String _text;
	public String _response;
	private final Request request = new Request();

	/** The request's settings, set after _poststring and before the job is sent. */
	public static class Request {
		public String contentType = "text/plain";
		public int timeout = 30000;

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
	}

	public String _initialize(BA ba, String name, Object target) {
		_jobname = name;
		_target = target;
		return "";
	}

	public String _poststring(String url, String text) {
		_url = url;
		_text = text;
		httputils2service._submitjob(this);
		return "";
	}

	public Request _getrequest() {
		return request;
	}

	public String _getstring() {
		return _response;
	}

	public String _release() {
		_response = null;
		return "";
	}
}
