/*
 * Adapts Apache HttpCore 5 host, request and response objects to the IHttpClient interface, so
 * callers holding untyped objects can read host, port, headers, status and URI, and can add
 * request headers. Each method tests the object against the core 5 types with instanceof. When
 * nothing matches it returns null, 0 or does nothing. Port lookups fall back to 80 or 443 by
 * scheme when no explicit port is set.
 */
package valvadex.xtra.httpc;

import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.message.BasicClassicHttpResponse;
import org.apache.hc.core5.http.message.BasicHttpRequest;
import org.apache.hc.core5.http.message.BasicHttpResponse;
import org.apache.hc.core5.net.URIAuthority;

import valvadex.agent.proxy.IHttpClient;

public class HttpClient50 implements IHttpClient {

	@Override
	public String getHost(Object o) {
		if (o == null)
			return null;

		// An exception in this branch is swallowed, and the method then ends in null.
		if (o instanceof HttpHost) {
			try {
				HttpHost host = (HttpHost) o;
				return host.getHostName();
			} catch (Exception e) {
			}
		}

		if (o instanceof HttpRequest) {
			try {
				HttpRequest req = (HttpRequest) o;
				// The host comes only from the request's authority, so a request without one
				// yields null.
				URIAuthority authority = req.getAuthority();
				if (authority == null)
					return null;

				return authority.getHostName();
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	@Override
	public int getPort(Object o) {
		if (o == null)
			return 0;

		if (o instanceof HttpHost) {
			try {
				HttpHost host = (HttpHost) o;
				int port = host.getPort();
				// A non-positive port means none was given and the default follows the scheme:
				// port -1 with "https" gives 443, while "http", any other scheme or a null scheme
				// gives 80.
				if (port > 0)
					return port;

				if (!"https".equals(host.getSchemeName())) {
					return 80;
				}
				return 443;
			} catch (Exception e) {
			}
		}

		if (o instanceof HttpRequest) {
			try {
				HttpRequest req = (HttpRequest) o;
				URIAuthority authority = req.getAuthority();
				if (authority != null) {
					int port = authority.getPort();
					if (port > 0) {
						return port;
					}
				}

				// Reached when the authority is absent or carries no positive port; the same
				// scheme default as for HttpHost applies.
				String scheme = req.getScheme();
				if (!"https".equals(scheme)) {
					return 80;
				}
				return 443;
			} catch (Exception e) {
				// 0 means no port could be found, the same as for null or unmatched objects.
				return 0;
			}
		}

		return 0;
	}

	@Override
	public void addHeader(Object o, String key, String value) {
		// Objects that are not requests are ignored, so a header added to a response is silently
		// dropped.
		if (o instanceof HttpRequest) {
			HttpRequest req = (HttpRequest) o;
			req.addHeader(key, value);
		}
	}

	@Override
	public String getHeader(Object o, String key) {
		if (o instanceof HttpRequest) {
			HttpRequest req = (HttpRequest) o;
			// Only the first header with this name is read; later headers with the same name are
			// never returned.
			Header h = req.getFirstHeader(key);
			if (h != null) {
				return h.getValue();
			}
		} else if (o instanceof BasicHttpResponse) {
			BasicHttpResponse res = (BasicHttpResponse) o;
			Header h = res.getFirstHeader(key);
			if (h != null) {
				return h.getValue();
			}
		} else if (o instanceof BasicClassicHttpResponse) {
			BasicClassicHttpResponse res = (BasicClassicHttpResponse) o;
			Header h = res.getFirstHeader(key);
			if (h != null) {
				return h.getValue();
			}
		} else if (o instanceof HttpResponse) {
			HttpResponse res = (HttpResponse) o;
			Header h = res.getFirstHeader(key);
			if (h != null) {
				return h.getValue();
			}
		}

		return null;
	}

	@Override
	public int getStatus(Object o) {
		if (o instanceof BasicHttpResponse) {
			BasicHttpResponse res = (BasicHttpResponse) o;
			return res.getCode();
		} else if (o instanceof BasicClassicHttpResponse) {
			BasicClassicHttpResponse res = (BasicClassicHttpResponse) o;
			return res.getCode();
		} else if (o instanceof HttpResponse) {
			HttpResponse res = (HttpResponse) o;
			return res.getCode();
		}
		// 0 stands for an object that is not a response, including null.
		return 0;
	}

	@Override
	public String getStatusReason(Object o) {
		if (o instanceof BasicHttpResponse) {
			BasicHttpResponse res = (BasicHttpResponse) o;
			return res.getReasonPhrase();
		} else if (o instanceof BasicClassicHttpResponse) {
			BasicClassicHttpResponse res = (BasicClassicHttpResponse) o;
			return res.getReasonPhrase();
		} else if (o instanceof HttpResponse) {
			HttpResponse res = (HttpResponse) o;
			return res.getReasonPhrase();
		}
		return null;
	}

	@Override
	public String getURI(Object o) {
		if (o instanceof ClassicHttpRequest) {
			ClassicHttpRequest req = (ClassicHttpRequest) o;
			return req.getRequestUri();
		} else if (o instanceof BasicHttpRequest) {
			BasicHttpRequest req = (BasicHttpRequest) o;
			return req.getRequestUri();
		} else if (o instanceof HttpRequest) {
			HttpRequest req = (HttpRequest) o;
			return req.getRequestUri();
		}
		// Non-request objects are described by toString(); null gives null.
		return o == null ? null : o.toString();
	}

}
