/*
 * Sends one GET to the URL given as first argument and prints what the adapter reads from the
 * target, the request and the response. With a name and value also given, it adds that header to
 * the request through the adapter and reads it back before sending.
 */
package valvadex.xtra.httpc;

import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.impl.bootstrap.HttpRequester;
import org.apache.hc.core5.http.impl.bootstrap.RequesterBootstrap;
import org.apache.hc.core5.http.io.support.ClassicRequestBuilder;
import org.apache.hc.core5.http.protocol.HttpCoreContext;
import org.apache.hc.core5.util.Timeout;

import valvadex.agent.proxy.IHttpClient;

/**
 * Does the agent's part: sends one GET and reads its target, request and response through the
 * adapter.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// With no URL there is nothing to build, so usage is printed and main returns before any
		// adapter call.
		if (args.length == 0) {
			System.out.println("usage: Example URL [HEADER VALUE]");
			return;
		}
		IHttpClient client = new HttpClient50();
		ClassicHttpRequest request = ClassicRequestBuilder.get(args[0]).build();
		// The target is taken from the request's own URI, so both always name the same host.
		HttpHost target = HttpHost.create(request.getUri());
		System.out.println("target " + client.getHost(target) + ":" + client.getPort(target));
		System.out.println("request " + client.getHost(request) + ":" + client.getPort(request) + " "
				+ client.getURI(request));
		// Two arguments, a header name without a value, add nothing.
		if (args.length >= 3) {
			client.addHeader(request, args[1], args[2]);
			System.out.println(args[1] + ": " + client.getHeader(request, args[1]));
		}

		// Try-with-resources closes the response before the requester, in reverse order of
		// declaration.
		try (HttpRequester requester = RequesterBootstrap.bootstrap().create();
				ClassicHttpResponse response = requester.execute(target, request, Timeout.ofSeconds(5),
						HttpCoreContext.create())) {
			System.out.println("status " + client.getStatus(response) + " " + client.getStatusReason(response));
			System.out.println("Content-Type: " + client.getHeader(response, "Content-Type"));
		}
	}

}
