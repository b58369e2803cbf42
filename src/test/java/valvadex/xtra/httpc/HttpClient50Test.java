/*
 * Checks the HttpClient50 adapter through IHttpClient against HttpCore 5 messages built in memory,
 * with no network. JUnit 4 creates a new instance per test, so each test gets a fresh request and
 * headers never carry over.
 */
package valvadex.xtra.httpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.io.support.ClassicRequestBuilder;
import org.apache.hc.core5.http.message.BasicClassicHttpResponse;
import org.apache.hc.core5.http.message.BasicHttpRequest;
import org.junit.Test;

import valvadex.agent.proxy.IHttpClient;

public class HttpClient50Test {

	private final IHttpClient client = new HttpClient50();
	/**
	 * The request-target of this URL is "/a?b=1", which readsURIOfRequest expects.
	 */
	private final ClassicHttpRequest request = ClassicRequestBuilder.get("http://example.org/a?b=1").build();

	@Test
	public void readsHostAndPortOfTargetAndRequest() {
		HttpHost target = new HttpHost("http", "localhost", 8080);
		assertEquals("localhost", client.getHost(target));
		assertEquals(8080, client.getPort(target));
		assertEquals("example.org", client.getHost(request));
		// No port in the URL, so the scheme decides.
		assertEquals(80, client.getPort(request));
	}

	@Test
	public void addsHeaderToRequest() {
		// The result is read straight from the request, so the write is checked apart from the
		// adapter's getHeader.
		client.addHeader(request, "X-Trace", "42");
		assertEquals("42", request.getFirstHeader("X-Trace").getValue());
	}

	@Test
	public void readsHeaderOfRequest() {
		request.addHeader("Accept", "text/html");
		assertEquals("text/html", client.getHeader(request, "Accept"));
	}

	@Test
	public void readsStatusReasonAndHeaderOfResponse() {
		// Built directly, so status and reason come from the constructor.
		BasicClassicHttpResponse response = new BasicClassicHttpResponse(404, "Not Found");
		response.addHeader("Content-Type", "text/plain");
		assertEquals(404, client.getStatus(response));
		assertEquals("Not Found", client.getStatusReason(response));
		assertEquals("text/plain", client.getHeader(response, "Content-Type"));
	}

	@Test
	public void readsURIOfRequest() {
		assertEquals("/a?b=1", client.getURI(request));
	}

	@Test
	public void fallsBackOnMissingPartsAndOtherTypes() {
		// A path-only request has no authority, so the host is null while the port falls back to
		// 80.
		BasicHttpRequest bare = new BasicHttpRequest("GET", "/x");
		assertNull(client.getHost(bare));
		assertEquals(80, client.getPort(bare));
		assertEquals(443, client.getPort(new HttpHost("https", "example.org")));

		// A String and null stand for unknown input: reads give null or 0, and addHeader must not
		// throw.
		for (Object o : new Object[] { "other", null }) {
			assertNull(client.getHost(o));
			assertEquals(0, client.getPort(o));
			assertNull(client.getHeader(o, "Accept"));
			assertEquals(0, client.getStatus(o));
			assertNull(client.getStatusReason(o));
			client.addHeader(o, "Accept", "text/html");
		}
		// Unlike the other reads, getURI gives "other" for the string "other", but null still
		// gives null.
		assertEquals("other", client.getURI("other"));
		assertNull(client.getURI(null));

		assertNull(client.getHeader(request, "Accept"));
		// Adding the same name twice keeps both headers, and getHeader returns the first,
		// "text/html".
		client.addHeader(request, "Accept", "text/html");
		client.addHeader(request, "Accept", "text/plain");
		assertEquals(2, request.getHeaders("Accept").length);
		assertEquals("text/html", client.getHeader(request, "Accept"));
	}

}
