package valvadex.agent.proxy;

/**
 * The valvadex agent's interface to an HTTP client adapter, written here in its place with the
 * methods the adapter implements: the agent itself is not part of this build.
 */
public interface IHttpClient {

	String getHost(Object o);

	int getPort(Object o);

	void addHeader(Object o, String key, String value);

	String getHeader(Object o, String key);

	int getStatus(Object o);

	String getStatusReason(Object o);

	String getURI(Object o);

}
